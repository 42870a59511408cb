// Stand-in for the game engine's runner: the game screen that MainActivity opens.
package com.belbenix.callofboba;

import android.app.Activity;

public class RunnerActivity extends Activity {
}
