/*
 * Stand-in for the sign-in SDK (stubs/): accounts and the session live in memory. A login or
 * registration puts a fresh bduss in the session; logout clears it.
 */
package com.baidu.sapi2;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SapiAccountManager {

    private static final SapiAccountManager INSTANCE = new SapiAccountManager();

    private final SapiAccountService accountService = new SapiAccountService(this);

    private final Map<String, String> session = new ConcurrentHashMap<String, String>();

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public String getSession(String key) {
        return session.get(key);
    }

    public void logout() {
        session.clear();
    }

    void startSession(String username) {
        session.put("username", username);
        session.put("bduss", UUID.randomUUID().toString());
    }
}
