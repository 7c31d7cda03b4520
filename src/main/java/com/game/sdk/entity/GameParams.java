/*
 * Setup values a game builds once and hands to GameSDK.init; GameApplication can hold them for
 * later. Every field is a plain string with a getter and a setter and no checks.
 */
package com.game.sdk.entity;

/**
 * 游戏初始化参数
 */
public class GameParams {
	/**
	 * The example game sets only gameId, key, package_version and game; the other fields stay null
	 * unless set.
	 */
	private String package_name, referer, gameId, package_version, key, developerServer, game;

	public String getPackage_name() { return package_name; }
	public void setPackage_name(String package_name) { this.package_name = package_name; }
	public String getReferer() { return referer; }
	public void setReferer(String referer) { this.referer = referer; }
	public String getGameId() { return gameId; }
	public void setGameId(String gameId) { this.gameId = gameId; }
	public String getPackage_version() { return package_version; }
	public void setPackage_version(String package_version) { this.package_version = package_version; }
	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getDeveloperServer() { return developerServer; }
	public void setDeveloperServer(String developerServer) { this.developerServer = developerServer; }
	public String getGame() { return game; }
	public void setGame(String game) { this.game = game; }
}
