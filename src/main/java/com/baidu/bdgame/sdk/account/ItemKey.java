package com.baidu.bdgame.sdk.account;

import org.json.JSONObject;

/**
 * The key of an item. Its values are the JSON fields as sent or received.
 */
public class ItemKey extends JSONObject {
}
