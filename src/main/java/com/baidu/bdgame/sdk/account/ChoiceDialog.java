/*
 * Wraps an AlertDialog so that callers pass View listeners instead of dialog listeners, with two
 * fixed button slots.
 */
package com.baidu.bdgame.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A dialog with a title and two options, each a button that runs its listener.
 */
public class ChoiceDialog {

    private final AlertDialog dialog;

    public ChoiceDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity).create();
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void addOption(String text, View.OnClickListener listener) {
        // Uses the positive slot; a second call replaces the first option rather than adding
        // another.
        setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    public void addAlternativeOption(String text, View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    /**
     * The listener must not be null; on a tap it receives the button view the dialog shows for
     * that slot, found by the same which constant, and the dialog closes itself after the tap as
     * AlertDialog buttons do.
     */
    private void setButton(int which, String text, final View.OnClickListener listener) {
        dialog.setButton(which, text, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int button) {
                listener.onClick(dialog.getButton(button));
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
