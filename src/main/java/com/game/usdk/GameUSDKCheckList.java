package com.game.usdk;

/**
 * 参数设置
 */
public class GameUSDKCheckList {

	/**
	 * 是否是debug模式
	 */
	public static boolean isDebug = true;

	/**
	 * sdk版本号
	 */
	public static final String SDK_VERSION = "3.18.2";

	/**
	 * 是否是沙箱模式,仅用于充值测试
	 */
	public static boolean isSandbox = false;
}
