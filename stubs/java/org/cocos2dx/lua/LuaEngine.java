// Stand-in for the game's Lua side: records the calls the native library forwards to it.
package org.cocos2dx.lua;

import java.util.ArrayList;
import java.util.List;

public class LuaEngine {

    private static final List<String> calls = new ArrayList<>();

    /** Called from libcocos2dlua with one formatted call, e.g. "setDownloadStatus(-1)". */
    public static void receive(String call) {
        System.out.println("engine <- " + call);
        synchronized (calls) {
            calls.add(call);
        }
    }

    /** A copy of every call received so far, oldest first. */
    public static List<String> received() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }
}
