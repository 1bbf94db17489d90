// Stand-in for the Huawei game service's PayResult (a payment's answer fields).
package com.huawei.gameservice.sdk.model;

import java.util.Map;

public class PayResult extends Result {

    private final Map<String, String> resultMap;

    public PayResult(Map<String, String> resultMap) {
        this.resultMap = resultMap;
    }

    public Map<String, String> getResultMap() {
        return resultMap;
    }
}
