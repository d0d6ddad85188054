/*
 * Stand-in for the sign-in SDK's login result (stubs/); action is set when the service asks for a
 * login action in a web page.
 */
package com.baidu.sapi2.result;

public class LoginResult extends SapiResult {

    public Action action;

    public LoginResult(String resultMsg) {
        super(resultMsg);
    }

    public static class Action {

        public String actionTitle;

        public String actionUrl;
    }
}
