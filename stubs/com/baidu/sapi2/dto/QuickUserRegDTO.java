/*
 * Stand-in for the sign-in SDK's registration input (stubs/).
 */
package com.baidu.sapi2.dto;

public class QuickUserRegDTO {

    public String username;

    public String password;

    public String captcha;
}
