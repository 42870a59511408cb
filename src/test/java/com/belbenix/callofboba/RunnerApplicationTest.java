/*
 * Checks that starting the application calls RunnerJNILib.Init, counted through its log line, and
 * that an onCreate with the library-load failure flag set logs nothing.
 */
package com.belbenix.callofboba;

import static org.junit.Assert.assertEquals;

import com.yoyogames.runner.RunnerJNILib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RunnerApplicationTest {

    private static long initLines() {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains("runner initialised")).count();
    }

    @Test
    public void appStartInitialisesRunnerOnlyWhenLibraryLoaded() {
        RunnerApplication app = (RunnerApplication) RuntimeEnvironment.getApplication();
        // Robolectric already ran onCreate when it built the application, so exactly one line
        // exists before the test acts.
        assertEquals(1, initLines());

        ShadowLog.clear();
        RunnerJNILib.ms_loadLibraryFailed = true;
        try {
            app.onCreate();
            assertEquals(0, initLines());
        } finally {
            // The flag is static, so it is reset here to keep it from leaking into later tests.
            RunnerJNILib.ms_loadLibraryFailed = false;
        }
    }
}
