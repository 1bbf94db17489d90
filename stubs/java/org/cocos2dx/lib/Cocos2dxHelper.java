// Stand-in for the cocos2d-x engine's Cocos2dxHelper (writable path lookup).
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {

    private static volatile Context context;

    /** Called by Cocos2dxActivity.onCreate. */
    static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The app's files folder, as an absolute path. */
    public static String getCocos2dxWritablePath() {
        // cocos2d-x itself has no such check.
        if (context == null) {
            throw new IllegalStateException("no Cocos2dxActivity has been created");
        }
        return context.getFilesDir().getAbsolutePath();
    }
}
