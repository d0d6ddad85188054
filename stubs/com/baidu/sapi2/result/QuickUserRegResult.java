/*
 * Stand-in for the sign-in SDK's registration result (stubs/); a taken name comes with free names.
 */
package com.baidu.sapi2.result;

import java.util.List;

public class QuickUserRegResult extends SapiResult {

    public List<String> sugUsernameList;

    public QuickUserRegResult(String resultMsg) {
        super(resultMsg);
    }
}
