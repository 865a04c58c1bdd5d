package com.uelink.game;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

/**
 * Anti-addiction: an underage player is told of the play-time limit; the SDK ends the game when it is reached.
 */
public class AntiAddictionManager {
    private static Application application;

    public static void initialize(Application app) {
        application = app;
    }

    public static void handleUnderage(Activity activity) {
        Toast.makeText(activity, "您是未成年人，仅可在规定时间内游戏，超出时间游戏将自动退出。", Toast.LENGTH_LONG).show();
    }
}
