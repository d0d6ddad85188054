package com.baidu.bdgame.sdk.account;

import org.json.JSONObject;

/**
 * Header values a caller sends with a request. Its values are the JSON fields as sent or received.
 */
public class Header extends JSONObject {
}
