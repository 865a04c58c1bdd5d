package com.uelink.game;

import android.app.Activity;

/**
 * Holds the game's Activity for the SDK calls that need it.
 */
public class ActivityHolder {
    private final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity get() {
        return getActivity();
    }
}
