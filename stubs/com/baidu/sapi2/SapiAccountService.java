/*
 * Stand-in for the sign-in SDK's account service (stubs/): registers free names, logs in with a
 * registered name and its password. It asks for no captcha, login action or login type.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.callback.LoginCallback;
import com.baidu.sapi2.callback.QuickUserRegCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.LoginDTO;
import com.baidu.sapi2.dto.QuickUserRegDTO;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.result.LoginResult;
import com.baidu.sapi2.result.QuickUserRegResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SapiAccountService {

    private final SapiAccountManager manager;

    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();

    SapiAccountService(SapiAccountManager manager) {
        this.manager = manager;
    }

    /**
     * No captcha is asked for, so there is no key.
     */
    public String getCaptchaKey() {
        return null;
    }

    public void getCaptcha(SapiCallback<GetCaptchaResult> callback) {
        callback.onStart();
        callback.onFailure(new GetCaptchaResult("no captcha was asked for"));
        callback.onFinish();
    }

    public void login(LoginCallback callback, LoginDTO login) {
        callback.onStart();
        String password = passwords.get(login.account);
        if (password == null) {
            callback.onFailure(new LoginResult("no such account"));
        } else if (!password.equals(login.password)) {
            callback.onFailure(new LoginResult("wrong password"));
        } else {
            manager.startSession(login.account);
            callback.onSuccess(new LoginResult("logged in"));
        }
        callback.onFinish();
    }

    public void quickUserReg(QuickUserRegCallback callback, QuickUserRegDTO register) {
        callback.onStart();
        if (passwords.putIfAbsent(register.username, register.password) == null) {
            manager.startSession(register.username);
            callback.onSuccess(new QuickUserRegResult("registered"));
        } else {
            QuickUserRegResult result = new QuickUserRegResult("the name is taken");
            result.sugUsernameList = freeNames(register.username);
            callback.onUsernameExist(result);
        }
        callback.onFinish();
    }

    private List<String> freeNames(String taken) {
        List<String> names = new ArrayList<String>();
        for (int i = 1; names.size() < 3; i++) {
            if (!passwords.containsKey(taken + i)) {
                names.add(taken + i);
            }
        }
        return names;
    }
}
