/*
 * Static entry points for the pages' server calls, each built as a Request and started through
 * RequestLauncher with the given callback.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * The pages' server calls, in RequestLauncher's pattern: each needs a current, unexpired account
 * and answers on the main thread.
 */
public class RequestHelper {

    /**
     * The code an upgrade check fails with when no current, unexpired account is there.
     */
    public static final int ERROR_NO_ACCOUNT = -2;

    private RequestHelper() {
    }

    /**
     * The check before an upgrade. Without an account the callback fails at once.
     */
    public static void execute(Context context, UpgradeCallback callback) {
        // A false return from launch means the request was not started. Only then does this method
        // call the callback itself, with ERROR_NO_ACCOUNT and the token-invalid text.
        if (!RequestLauncher.launch(new Request<Void>(context, "upgrade_check", Void.class),
                callback)) {
            callback.onResult(ERROR_NO_ACCOUNT,
                    ResourceText.getText(context, "bdp_error_token_invalid"), null);
        }
    }

    /**
     * Asks the server to send a code to the account's bound mail; the answer names the mail.
     */
    public static boolean sendMailVerifyCode(Context context,
                                             RequestCallback<BindMailInfo> callback) {
        // The boolean from launch is returned as is, so callers learn whether the request started
        // and must handle the no-account case themselves.
        return RequestLauncher.launch(
                new Request<BindMailInfo>(context, "mail_code_send", BindMailInfo.class), callback);
    }

    public static boolean verifyMailCode(Context context, String code,
                                         RequestCallback<Void> callback) {
        // The typed code is sent under the key code, and the answer has no data.
        return RequestLauncher.launch(
                new Request<Void>(context, "mail_code_verify", Void.class).put("code", code),
                callback);
    }
}
