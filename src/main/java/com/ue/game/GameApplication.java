/*
 * Initialises the application-wide part of the Huawei SDK when the process starts, before any
 * Activity is created.
 */
package com.ue.game;

import android.app.Application;

import com.ue.huawei.pay.HuaweiSdk;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HuaweiSdk.initApplication(this);
    }
}
