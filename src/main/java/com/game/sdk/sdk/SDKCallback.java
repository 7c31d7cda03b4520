/*
 * Result callback to the game; login passes its LoginResponse through it.
 */
package com.game.sdk.sdk;

/**
 * 回调给游戏的接口
 */
public interface SDKCallback<T> {
	void onSuccess(int code, T data);
}
