/*
 * Implemented by whatever shows a payment's waiting state and supplies its context.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * Hosts a payment: shows that it waits for the server.
 */
public interface PaymentHost {

    void showWaiting();

    void hideWaiting();

    Context getContext();
}
