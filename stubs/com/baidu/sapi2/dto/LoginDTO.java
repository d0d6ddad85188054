/*
 * Stand-in for the sign-in SDK's login input (stubs/).
 */
package com.baidu.sapi2.dto;

public class LoginDTO {

    public String account;

    public String password;

    public String captcha;

    public LoginType loginType;

    public enum LoginType {
        MERGE, PHONE, USERNAME
    }
}
