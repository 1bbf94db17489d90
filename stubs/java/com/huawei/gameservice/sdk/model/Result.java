// Stand-in for the Huawei game service's Result (a call's answer code and text).
package com.huawei.gameservice.sdk.model;

public class Result {

    public int rtnCode;
    public String description;

    @Override
    public String toString() {
        return "rtnCode=" + rtnCode + ", description=" + description;
    }
}
