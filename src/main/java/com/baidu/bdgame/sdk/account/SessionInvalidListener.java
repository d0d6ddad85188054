/*
 * Called by a SessionWatcher when its session turns invalid.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

public interface SessionInvalidListener {

    void onSessionInvalid(Context context, SessionWatcher watcher);
}
