// Stand-in for the Huawei game service's UserResult (a signed-in player).
package com.huawei.gameservice.sdk.model;

public class UserResult extends Result {

    public Integer isAuth;
    public Integer isChange;
    public String ts;
    public String playerId;
    public String gameAuthSign;

    @Override
    public String toString() {
        return super.toString() + ", isAuth=" + isAuth + ", isChange=" + isChange
                + ", playerId=" + playerId + ", ts=" + ts + ", gameAuthSign=" + gameAuthSign;
    }
}
