/*
 * Single callback through which the SDK hands the game a code, a description and typed data.
 */
package com.baidu.gamesdk;

/**
 * The SDK's callback to the game.
 */
public interface IResponse<T> {

    void onResponse(int code, String desc, T data);
}
