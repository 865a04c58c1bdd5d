/*
 * The launcher Activity ties the Huawei SDK and the pay manager to its lifecycle. On create it
 * goes full screen, initialises both and schedules a silent sign-in. It shows the floating window
 * while resumed, forwards every activity result to both, and turns Back into an exit prompt.
 */
package com.ue.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ue.huawei.pay.HuaweiPayManager;
import com.ue.huawei.pay.HuaweiSdk;

/**
 * The launcher: starts the Huawei services around the game, whose own content is not part of this project.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HuaweiSdk.setFullScreen(this);
        HuaweiSdk.initSdk(this);
        HuaweiPayManager.getInstance().init(this, Constants.pay_pub_key, Constants.getProductIds(), BuildConfig.DEBUG, 1000);
        // The tests idle the main looper for 3 s after start so that this scheduled sign-in has
        // run.
        HuaweiSdk.scheduleSilentSignIn(2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HuaweiSdk.showFloat(this);
    }

    @Override
    protected void onPause() {
        HuaweiSdk.hideFloat(this);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HuaweiSdk.handleActivityResult(this, requestCode, resultCode, data);
        // Both receive each result, the SDK first. Sign-in and purchase results come back through
        // here.
        HuaweiPayManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the Activity by itself; leaving goes through
        // the exit dialog.
        HuaweiSdk.showExitDialog(this);
    }
}
