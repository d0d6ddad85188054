/*
 * Stand-in for the sign-in SDK's captcha result (stubs/): the captcha's image bytes.
 */
package com.baidu.sapi2.result;

public class GetCaptchaResult extends SapiResult {

    public byte[] captchaImage;

    public GetCaptchaResult(String resultMsg) {
        super(resultMsg);
    }
}
