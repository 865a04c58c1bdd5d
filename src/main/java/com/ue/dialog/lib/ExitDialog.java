/*
 * An exit confirmation whose confirm button leaves the game and whose cancel button keeps playing.
 * Its listener interface adds nothing to ConfirmDialog's.
 */
package com.ue.dialog.lib;

import android.app.Activity;

/**
 * Asks whether to leave the game.
 */
public class ExitDialog extends ConfirmDialog {

    public interface OnChoiceListener extends ConfirmDialog.OnChoiceListener {
    }

    public ExitDialog(Activity activity, OnChoiceListener listener) {
        super(activity, "确定要退出游戏吗？", "退出游戏", "继续游戏", listener);
    }
}
