package com.baidu.bdgame.sdk.account;

import org.json.JSONObject;

/**
 * Extra values a caller sends with a request. Its values are the JSON fields as sent or received.
 */
public class Extra extends JSONObject {
}
