/*
 * Decides from a result code whether the pay flow reports to its caller.
 */
package com.baidu.bdgame.sdk.account;

public class PayResultChecker {

    private PayResultChecker() {
    }

    /**
     * A server's answer is reported to the caller; a failure to reach the server (a negative code)
     * only shows the pay error.
     */
    public static boolean shouldReport(int resultCode) {
        // Example: RequestQueue.ERROR_NETWORK, which is -1, gives false, and 0 gives true.
        return resultCode >= 0;
    }
}
