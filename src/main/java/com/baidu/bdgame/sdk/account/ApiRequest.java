package com.baidu.bdgame.sdk.account;

import org.json.JSONObject;

/**
 * The caller's API request, sent as it is; T names the payload it carries.
 */
public class ApiRequest<T> extends JSONObject {
}
