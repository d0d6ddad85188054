/*
 * The three states a payment result is given as: success, submit, fail.
 */
package com.baidu.bdgame.sdk.account;

public enum PayStatus {
    success, submit, fail
}
