// Stand-in for the Huawei game service's LogUtil; logs to android.util.Log.
package com.huawei.gameservice.sdk.util;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
