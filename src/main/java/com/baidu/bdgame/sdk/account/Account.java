/*
 * Holds one login's name and token as immutable fields; whether it has expired is decided at each
 * call by comparing the stored deadline with the clock.
 */
package com.baidu.bdgame.sdk.account;

/**
 * A logged-in account: its user name, its access token and when the token expires (wall-clock
 * milliseconds).
 */
public class Account {

    private final String userName;

    private final String accessToken;

    private final long expiresAt;

    public Account(String userName, String accessToken, long expiresAt) {
        this.userName = userName;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The deadline itself counts as expired: with expiresAt 5000, a call at time 5000 already
     * returns true.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
