/*
 * Checks the privacy-agreement gate on the app's launcher activity: on the first launch it shows a
 * dialog titled "隐私协议" over a black view. Agreeing stores "allow" as true in the "allowCache"
 * preferences and opens RunnerActivity, while refusing or pressing back finishes without storing
 * anything. Once the flag is stored, later launches go straight to the runner. Each test starts
 * from launch(), then drives the dialog through click() or back, and checks the outcome with the
 * assert helpers.
 */
package com.belbenix.callofboba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Resolving the package's launcher intent, rather than building one by hand, also proves that
     * MainActivity is the manifest's launcher entry; setup() runs create, start and resume, so the
     * dialog is already showing when this returns.
     */
    private static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * This is the file and key where the tests expect MainActivity to record agreement; each test
     * starts it empty unless the test writes to it first.
     */
    private static SharedPreferences allowCache() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("allowCache", Context.MODE_PRIVATE);
    }

    /**
     * Takes the most recently created dialog and clicks the given button. Idling the main looper
     * runs the queued click handler and dismissal before the final check that the dialog has
     * closed.
     */
    private static void click(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * getNextStartedActivity hands back the next intent that the activity started; finishing as
     * well means back cannot return to the gate.
     */
    private static void assertStartedRunner(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RunnerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * A null intent means nothing was started, and contains() being false means no value was
     * written, not even false.
     */
    private static void assertClosedWithoutAgreeing(MainActivity activity) {
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(allowCache().contains("allow"));
    }

    @Test
    public void firstLaunchShowsPrivacyDialogOverBlackView() {
        MainActivity activity = launch();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("隐私协议", shadowOf(dialog).getTitle().toString());
        ScrollView scroll = (ScrollView) shadowOf(dialog).getView();
        assertTrue(((TextView) scroll.getChildAt(0)).getText().toString().startsWith("温馨提示"));
        assertEquals("同意", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("拒绝", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        ViewGroup root = activity.findViewById(android.R.id.content);
        // The cast requires the first content child's background to be a ColorDrawable; any other
        // drawable fails the test with an exception.
        assertEquals(Color.BLACK, ((ColorDrawable) root.getChildAt(0).getBackground()).getColor());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreeStoresAgreementAndStartsRunner() {
        MainActivity activity = launch();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(allowCache().getBoolean("allow", false));
        assertStartedRunner(activity);
    }

    @Test
    public void refuseFinishesAndDialogReturnsOnNextLaunch() {
        MainActivity activity = launch();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertClosedWithoutAgreeing(activity);

        // Refusing stored nothing, so a second launch must show the dialog again.
        launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backOnDialogFinishesLikeRefusing() {
        MainActivity activity = launch();
        // Back goes to the dialog itself, and idling lets its cancel handling run before the
        // checks.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertClosedWithoutAgreeing(activity);
    }

    @Test
    public void laterLaunchAfterAgreeingSkipsDialog() {
        // commit() writes synchronously, so the flag is already visible when launch() runs
        // onCreate.
        allowCache().edit().putBoolean("allow", true).commit();
        MainActivity activity = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // No content view is set at all when the dialog is skipped.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertStartedRunner(activity);
    }
}
