package com.baidu.bdgame.sdk.account;

import org.json.JSONObject;

/**
 * The payload of an order submit. Its values are the JSON fields as sent or received.
 */
public class OrderPayload extends JSONObject {
}
