// Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView (the game's GL view).
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    // No renderer is ever set, so no GL thread starts.
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
