/*
 * Stand-in for the sign-in SDK's callback (stubs/).
 */
package com.baidu.sapi2.callback;

public interface SapiCallback<R> {

    void onSuccess(R result);

    void onFailure(R result);

    void onStart();

    void onFinish();
}
