/*
 * Lets SDK pages reach their host's Context and ask the host to put another page on screen.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;
import android.os.Bundle;

/**
 * The host that shows the SDK's pages.
 */
public interface ViewContext {

    Context getHostContext();

    void showController(BaseController controller, Bundle bundle);
}
