/*
 * Shows a list dialog of suggested user names and reports the user's choice or cancellation to a
 * listener; show is the only entry point, since the constructor is private.
 */
package com.baidu.bdgame.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * Offers free user names in place of a taken one.
 */
public class UsernameSuggestDialog {

    private UsernameSuggestDialog() {
    }

    public static void show(Activity activity, final List<String> names,
                            final UsernameSuggestListener listener) {
        // The dialog's items are an array copy of names, so which indexes the same position in the
        // list; the list must keep its order while the dialog is up.
        new AlertDialog.Builder(activity)
                .setTitle(ResourceUtil.getStringId(activity, "bdp_account_username_suggest"))
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onUsernameSelected(names.get(which));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Reached when the dialog is cancelled, such as by the back key; picking a
                        // name goes to onUsernameSelected instead.
                        listener.onCancel();
                    }
                })
                .show();
    }

    public interface UsernameSuggestListener {

        void onUsernameSelected(String username);

        void onCancel();
    }
}
