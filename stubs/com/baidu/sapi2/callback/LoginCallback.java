/*
 * Stand-in for the sign-in SDK's login callback (stubs/).
 */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.LoginResult;

public interface LoginCallback extends SapiCallback<LoginResult> {

    void onProxyActionRequired(LoginResult result);

    void onCaptchaRequired(LoginResult result);

    void onLoginTypeConflict(LoginResult result);
}
