package com.baidu.bdgame.sdk.account;

import org.json.JSONObject;

/**
 * The payload of an item submit. Its values are the JSON fields as sent or received.
 */
public class ItemPayload extends JSONObject {
}
