/*
 * One callback method per request, carrying the result code, the message and the typed data.
 */
package com.baidu.bdgame.sdk.account;

/**
 * Receives the server's answer to a request: its code (0 on success, negative when the server
 * could not be reached), its message and its data.
 */
public interface IResponse<T> {

    void onResult(int code, String desc, T data);
}
