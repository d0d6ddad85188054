package com.baidu.bdgame.sdk.account;

import org.json.JSONObject;

/**
 * One account record of the server's account list. Its values are the JSON fields as sent or received.
 */
public class AccountRecord extends JSONObject {
}
