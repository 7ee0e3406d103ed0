/*
 * Holds the settings a game supplies when it starts the home SDK: player counts, port, names,
 * controller ids, sensor types and an offline timeout. Each setting has a plain getter and setter,
 * and none of them checks its input. The class also carries shared int constants for controller
 * types and key codes, a GameKey enum and two string keys, and the class itself reads none of
 * them.
 */
package com.talrario.homesdk;

public class GameInfo {
	//控制器类型
	public static final int CONTROL_TYPE_NONE = -1;
	public static final int CONTROL_TYPE_HARDWARE = 0;
	public static final int CONTROL_TYPE_MAIN = 1;
	public static final int CONTROL_TYPE_TOUCH = 2;
	public static final int CONTROL_TYPE_SENSOR = 3;
	public static final int CONTROL_TYPE_HANDLE = 4;//手柄
	public static final int CONTROL_TYPE_AIRMOUSE = 5;
	public static final int CONTROL_TYPE_TOUCHMOUSE = 6;
	public static final int CONTROL_TYPE_GAME = 99;

	/**
	 * 主控件方向控制类型
	 */
	public static final int KEYCODE_UP = 19;
	public static final int KEYCODE_DOWN = 20;
	public static final int KEYCODE_LEFT =21;
	public static final int KEYCODE_RIGHT = 22;
	public static final int KEYCODE_OK = 23;
	public static final int KEYCODE_BACK = 4;
	public static final int KEYCODE_EXIT = 154;
	public static final int KEYCODE_PAUSE = 155;
	public static final int KEYCODE_CONTINUE = 156;
	public static final int KEYCODE_HOME = 157;

	public static final int KEYCODE_A = 96;
	public static final int KEYCODE_B = 97;
	public static final int KEYCODE_X = 99;
	public static final int KEYCODE_Y = 100;
	
	public static final int KEYCODE_LEFT_UP = 150;
	public static final int KEYCODE_LEFT_DOWN = 151;
	public static final int KEYCODE_RIGHT_UP = 152;
	public static final int KEYCODE_RIGHT_DOWN = 153;
	
	
	/**
	 * GameKey stands apart from the int key codes above, and nothing here maps one to the other.
	 */
	public static enum GameKey{//游戏按键
		L1, L2, L3, L4, LB, RB, R1, R2, R3, A, B, X, Y; 
		
	}
	/**
	 * String keys defined for callers; nothing in this class reads them.
	 */
	public static final String GAME_INFO = "game_info";
	public static final String GAME_SHOW_HELP = "game_show_help";
	
	private int gameCtrlId;
	private int gamePort;
	private int minPlayers;
	private int maxPlayers;
	/**
	 * An empty string or a -1 resource id marks a value as not set. Ints without an initializer
	 * start at 0, and gameMainCtrlId starts at 1.
	 */
	private String gameName = "";
	private int gameMakerRes = -1;
	private int gameMainCtrlId = 1;
	private int plugResId = -1;
	private String plugId ="";
	private String plugVCode = "";
	/**
	 * Stays null until setSensorTypes is called. The getter and setter pass the same array
	 * reference, so a caller's later changes to the array show up here.
	 */
	private int[] sensorTypes;//传感器的类型
	private int gameCtrType;
	/**
	 * Getter default is 5000. The setter accepts any long, including zero or a negative value.
	 */
	private long mOffline = 5000;
	
	public int[] getSensorTypes() {
		return sensorTypes;
	}

	public void setSensorTypes(int[] sensorTypes) {
		this.sensorTypes = sensorTypes;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(final String gameName) {
		this.gameName = gameName;
	}

	public int getGameCtrlId() {
		return gameCtrlId;
	}
	
	public void setGameCtrlId(final int gameCtrlId) {
		this.gameCtrlId = gameCtrlId;
	}
	
	public int getPlugResId() {
		return plugResId;
	}
	
	public void setPlugResId(final int plugResId) {
		this.plugResId = plugResId;
	}

	public String getPlugId() {
		return plugId;
	}

	public void setPlugId(final String plugId) {
		this.plugId = plugId;
	}

	public String getPlugVCode() {
		return plugVCode;
	}

	public void setPlugVCode(String plugVCode) {
		this.plugVCode = plugVCode;
	}

	public int getGamePort() {
		return gamePort;
	}
	
	public void setGamePort(final int gamePort) {
		this.gamePort = gamePort;
	}
	
	public int getMinPlayers() {
		return minPlayers;
	}
	
	/**
	 * Nothing keeps minPlayers at or below maxPlayers, so callers must keep the two in order.
	 */
	public void setMinPlayers(final int minPlayers) {
		this.minPlayers = minPlayers;
	}
	
	
	public int getMaxPlayers() {
		return maxPlayers;
	}
	
	public void setMaxPlayers(final int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}
	
	public int getGameMakerRes() {
		return gameMakerRes;
	}
	
	public void setGameMakerRes(final int gameMakerRes) {
		this.gameMakerRes = gameMakerRes;
	}
	public int getGameMainCtrlId() {
		return gameMainCtrlId;
	}
	
	public void setGameMainCtrlId(final int gameMainCtrlId) {
		this.gameMainCtrlId = gameMainCtrlId;
	}
	public long getOfflineTime() {
		return mOffline;
	}
	
	public void setOfflineTime(final long offline) {
		this.mOffline = offline;
	}
	
	public int getGameCtrType() {
		return gameCtrType;
	}

	public void setGameCtrType(int gameCtrType) {
		this.gameCtrType = gameCtrType;
	}
}
