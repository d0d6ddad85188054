/*
 * Receives the amount a user picks, as a whole number of cents.
 */
package com.baidu.bdgame.sdk.account;

public interface MoneyInputCallback {

    void onMoneySelected(long moneyCent);
}
