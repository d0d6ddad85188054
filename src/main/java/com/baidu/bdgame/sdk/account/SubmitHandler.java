/*
 * A single-method hook that a page calls when its submit button is tapped.
 */
package com.baidu.bdgame.sdk.account;

/**
 * What a tap on a page's submit button does.
 */
public interface SubmitHandler {

    void submit();
}
