package com.baidu.bdgame.sdk.account;

import org.json.JSONObject;

/**
 * The server's answer to the modify operation. Its values are the JSON fields as sent or received.
 */
public class ModifyResult extends JSONObject {
}
