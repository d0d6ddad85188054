/*
 * Builds the validate operation's request, holding only the caller's credentials and naming
 * ValidateResult as the type of its answer.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * The validate operation: the caller's credentials.
 */
public class ValidateRequest extends Request<ValidateResult> {

    private ValidateRequest(Context context, String operation, Credentials credentials) {
        super(context, operation, ValidateResult.class);
        put("credentials", credentials);
    }

    /**
     * Always uses the operation name validate.
     */
    public static ValidateRequest create(Context context, Credentials credentials) {
        return new ValidateRequest(context, "validate", credentials);
    }
}
