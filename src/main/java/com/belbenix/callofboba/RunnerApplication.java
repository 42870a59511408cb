/*
 * Starts the native runner when the process starts, and skips RunnerJNILib.Init() when
 * ms_loadLibraryFailed is set.
 */
package com.belbenix.callofboba;

import androidx.multidex.MultiDexApplication;

import com.yoyogames.runner.RunnerJNILib;

public class RunnerApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        if (!RunnerJNILib.ms_loadLibraryFailed) {
            RunnerJNILib.Init();
        }
    }
}
