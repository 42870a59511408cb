// Stand-in for the game engine's runner: the bridge to its native library, which is not built here.
package com.yoyogames.runner;

import android.util.Log;

public class RunnerJNILib {
    // No native library is loaded by this stand-in, so loading never fails.
    public static boolean ms_loadLibraryFailed = false;

    public static void Init() {
        Log.i("yoyo", "RunnerJNILib: runner initialised");
    }
}
