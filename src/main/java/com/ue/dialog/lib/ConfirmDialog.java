/*
 * A two-button dialog built in code, with a message above a row that holds a cancel button and a
 * confirm button. Each button dismisses the dialog and then calls the listener's onCancel or
 * onConfirm, so one click gives exactly one callback. The buttons carry the platform ids button1
 * (confirm) and button2 (cancel), and the tests find them by those ids.
 */
package com.ue.dialog.lib;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with two choices; each button calls its choice and closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    public interface OnChoiceListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Activity activity, String message, String confirmText, String cancelText, OnChoiceListener listener) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        // 16 dp converted to pixels. For example, a density of 2.0 gives 32 px of padding on every
        // side of the message.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        TextView messageView = new TextView(activity);
        messageView.setId(android.R.id.message);
        messageView.setText(message);
        messageView.setPadding(padding, padding, padding, padding);

        LinearLayout buttons = new LinearLayout(activity);
        // Cancel is added first, so in the default horizontal row it sits to the left of confirm.
        buttons.addView(button(android.R.id.button2, cancelText, false, listener));
        buttons.addView(button(android.R.id.button1, confirmText, true, listener));

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(int id, String text, final boolean confirm, final OnChoiceListener listener) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        // Zero width with weight 1 makes the two buttons share the row equally.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener never sees it
                // still showing.
                dismiss();
                if (confirm) {
                    listener.onConfirm();
                } else {
                    listener.onCancel();
                }
            }
        });
        return button;
    }
}
