/*
 * Stand-in for the sign-in SDK's results (stubs/): a message for the user.
 */
package com.baidu.sapi2.result;

public class SapiResult {

    private final String resultMsg;

    public SapiResult(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
