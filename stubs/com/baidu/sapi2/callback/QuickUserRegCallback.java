/*
 * Stand-in for the sign-in SDK's registration callback (stubs/).
 */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.QuickUserRegResult;

public interface QuickUserRegCallback extends SapiCallback<QuickUserRegResult> {

    void onCaptchaRequired(QuickUserRegResult result);

    void onUsernameExist(QuickUserRegResult result);
}
