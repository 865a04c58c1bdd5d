package com.ue.game;

import android.app.Dialog;
import android.view.Window;

import com.huawei.hms.jos.games.BuoyClient;
import com.ue.huawei.pay.HuaweiSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: Robolectric hosts the app (it needs JUnit's runner), opens the launcher Activity
 * through the manifest's Application, lets the scheduled work run and prints what the app did.
 * Run it with: mvn -B -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        // the SDK's own log, as a debuggable build writes it
        ShadowLog.stream = System.out;
        HuaweiSdk.debuggable = true;
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Window window = activity.getWindow();
        System.out.println("activity: " + activity.getClass().getName() + ", SDK initialised: " + HuaweiSdk.initialized);
        System.out.println("window: systemUiVisibility=0x" + Integer.toHexString(window.getDecorView().getSystemUiVisibility())
                + ", layoutInDisplayCutoutMode=" + window.getAttributes().layoutInDisplayCutoutMode);
        System.out.println("float window shown: " + BuoyClient.floatWindowShown);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started;
        while ((started = shadow.getNextStartedActivityForResult()) != null) {
            System.out.println("started for result: " + started.intent.getAction() + ", request " + started.requestCode);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog shown: " + (dialog != null && dialog.isShowing() ? dialog : "none"));
    }
}
