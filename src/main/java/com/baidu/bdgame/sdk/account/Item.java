package com.baidu.bdgame.sdk.account;

import org.json.JSONObject;

/**
 * An item as the server describes it. Its values are the JSON fields as sent or received.
 */
public class Item extends JSONObject {
}
