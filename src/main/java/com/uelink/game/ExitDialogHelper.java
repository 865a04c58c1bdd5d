/*
 * Shows an exit confirmation over the given Activity and passes the player's choice to the
 * listener.
 */
package com.uelink.game;

import android.app.Activity;

import com.ue.dialog.lib.ExitDialog;

public class ExitDialogHelper {

    public static void show(Activity activity, ExitDialog.OnChoiceListener listener) {
        new ExitDialog(activity, listener).show();
    }
}
