/*
 * A single cancel hook for work that is still running.
 */
package com.baidu.bdgame.sdk.account;

/**
 * Work that is under way and can be cancelled.
 */
public interface Task {

    void cancel();
}
