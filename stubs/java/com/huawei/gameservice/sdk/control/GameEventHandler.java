// Stand-in for the Huawei game service's GameEventHandler callback interface.
package com.huawei.gameservice.sdk.control;

import com.huawei.gameservice.sdk.model.Result;

public interface GameEventHandler {

    /** Asked by init for the game's sign over these values. */
    String getGameSign(String appId, String cpId, String ts);

    /** Every call's answer. */
    void onResult(Result result);
}
