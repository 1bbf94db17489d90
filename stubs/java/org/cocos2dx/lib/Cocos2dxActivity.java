// Stand-in for the cocos2d-x engine's Cocos2dxActivity (the game's host activity).
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cocos2dxHelper answers paths from this context
        Cocos2dxHelper.init(this);
        // Unlike cocos2d-x, this loads no native library and sets no renderer.
        setContentView(onCreateView());
    }

    /** Subclasses may configure their own view; this one is plain. */
    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
