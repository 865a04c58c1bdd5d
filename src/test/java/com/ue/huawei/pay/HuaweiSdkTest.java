/*
 * Tests the SDK wrapper through the launcher Activity. It covers start-up init, silent then
 * interactive sign-in, the retry dialog after a failed sign-in, the underage notice and the
 * anti-addiction exit warning. It also covers the update prompt, the floating window across pause
 * and resume, the immersive window and the Back-key exit dialog. SDK state and the clients' fields
 * are static and are reset before each test, and start() idles the main looper so scheduled work
 * has run.
 */
package com.ue.huawei.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.ue.game.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuaweiSdkTest {
    /**
     * The request code the interactive sign-in is started with.
     */
    private static final int SIGN_IN = 1128888;

    @Before
    public void resetSdk() {
        HuaweiSdk.initialized = false;
        HuaweiSdk.loggedIn = false;
        HuaweiSdk.loginRetries = 1;
        HuaweiSdk.loginDialogShown = false;
        PlayersClient.playerExtraInfo = null;
        AppUpdateClient.offeredUpdate = null;
    }

    /** Opens the launcher Activity and lets the scheduled init and silent sign-in run. */
    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return controller;
    }

    private static ShadowActivity.IntentForResult nextSignIn(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(SIGN_IN, started.requestCode);
        return started;
    }

    private static Intent account(String displayName) {
        // The extras a sign-in result carries for an account; every account in these tests uses
        // ageRange 2.
        return new Intent().putExtra("displayName", displayName).putExtra("ageRange", 2);
    }

    @Test
    public void startInitsSdkAndPayThenSignsInInteractivelyWhenSilentSignInFails() {
        MainActivity activity = start().get();

        assertTrue(HuaweiSdk.initialized);
        assertTrue(HuaweiPayManager.getInstance().envReady);
        assertFalse(HuaweiSdk.loggedIn);
        // Silent sign-in does not log in here, so an interactive sign-in has been started and no
        // dialog is up yet.
        nextSignIn(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedSignInShowsConfirmDialogWhoseRetrySignsInAgain() {
        MainActivity activity = start().get();
        Intent signIn = nextSignIn(activity).intent;

        // A cancelled sign-in result; idling the looper lets the SDK show its retry dialog.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("重新登陆", ((TextView) dialog.findViewById(android.R.id.button1)).getText().toString());
        assertEquals("退出游戏", ((TextView) dialog.findViewById(android.R.id.button2)).getText().toString());
        // button1 is ConfirmDialog's confirm button, so retry dismisses the dialog and starts
        // sign-in again under SIGN_IN.
        dialog.findViewById(android.R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        nextSignIn(activity);
    }

    @Test
    public void eachSignInResultWithAnAccountLogsInAndOneWithoutDoesNot() {
        MainActivity activity = start().get();
        // All three request codes count as sign-in results that log the player in when an account
        // comes back.
        for (int requestCode : new int[]{1128888, 1118888, 1118889}) {
            HuaweiSdk.loggedIn = false;
            HuaweiSdk.handleActivityResult(activity, requestCode, Activity.RESULT_OK, account("player"));
            assertTrue("request " + requestCode, HuaweiSdk.loggedIn);
        }
        HuaweiSdk.loggedIn = false;
        // A cancelled result with no data leaves the player logged out.
        HuaweiSdk.handleActivityResult(activity, 1118888, Activity.RESULT_CANCELED, null);
        assertFalse(HuaweiSdk.loggedIn);
    }

    @Test
    public void underagePlayerIsToldOfThePlayTimeLimitAndAdultIsNot() {
        MainActivity activity = start().get();
        // The extra info set before each sign-in result decides whether the underage toast
        // appears.
        PlayersClient.playerExtraInfo = new PlayerExtraInfo(true, true, "adult", 0);
        HuaweiSdk.handleActivityResult(activity, SIGN_IN, Activity.RESULT_OK, account("adult"));
        // The adult's sign-in shows no toast at all.
        assertNull(ShadowToast.getLatestToast());

        PlayersClient.playerExtraInfo = new PlayerExtraInfo(false, true, "minor", 30);
        HuaweiSdk.handleActivityResult(activity, SIGN_IN, Activity.RESULT_OK, account("minor"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("未成年"));
    }

    @Test
    public void antiAddictionExitWarnsThePlayer() {
        start();
        JosAppsClient.antiAddictionCallback.onExit();
        // the game leaves 3 s later through System.exit, which this JVM must not reach
        ShadowLooper.idleMainLooper();
        assertEquals("非未成年人游戏时间，游戏将在3秒内退出。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offeredUpdateShowsTheUpdateDialog() {
        // Set before start, so the update check during init finds an update and shows an
        // AlertDialog.
        AppUpdateClient.offeredUpdate = new ApkUpgradeInfo();
        start();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void floatWindowShownOnResumeAndHiddenOnPause() {
        ActivityController<MainActivity> controller = start();
        assertTrue(BuoyClient.floatWindowShown);
        // pause() and resume() drive MainActivity's onPause and onResume, which hide and show the
        // floating window.
        controller.pause();
        assertFalse(BuoyClient.floatWindowShown);
        controller.resume();
        assertTrue(BuoyClient.floatWindowShown);
    }

    @Test
    public void launcherWindowIsImmersiveFullScreenIntoTheCutout() {
        MainActivity activity = start().get();
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        int immersive = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masks down to the three immersive bits, so other visibility flags may be set as well.
        assertEquals(immersive, flags & immersive);
        // Short-edges mode lets the window draw into the display cutout.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void backShowsExitDialogAndCancelKeepsPlaying() {
        MainActivity activity = start().get();
        activity.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("退出游戏", ((TextView) dialog.findViewById(android.R.id.button1)).getText().toString());
        // button2 is cancel, which keeps playing: it dismisses the dialog and the Activity keeps
        // running.
        dialog.findViewById(android.R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
