/*
 * Keeps the GameParams on the Application, where any Context in the process can reach them; the
 * value is null until setGameParams is called.
 */
package com.game.sdk.application;

import android.app.Application;

import com.game.sdk.entity.GameParams;

/**
 * 游戏的Application，保存初始化时传入的游戏参数，需在游戏的AndroidManifest中声明
 */
public class GameApplication extends Application {
	private GameParams mGameParams;

	public GameParams getGameParams() {
		return mGameParams;
	}

	public void setGameParams(GameParams gameParams) {
		mGameParams = gameParams;
	}
}
