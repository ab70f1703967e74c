/*
 * Click throttles built on two shared static timestamps. The isFastDoubleClick pair uses
 * lastClickTime, while both isIntervalFastClick variants and isFiveFastClick share
 * lastIntervalClickTime, so a call to any one of them moves the window for the others.
 */
package cn.zenrorio.dudumusic.utils;

public class ButtonClickUtils {
	private static long lastClickTime;
	private static long lastIntervalClickTime;

	/**
	 * 防按钮高频率点击,500毫秒执行一次
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// lastClickTime moves even on a rejected tap, so taps at 0, 300 and 600 ms give allowed,
		// blocked, blocked.
		if (time - lastClickTime < 500) {
			lastClickTime = time;
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 通用，500毫秒执行一次
	 */
	public static boolean isIntervalFastClick() {
		long time = System.currentTimeMillis();
		// Only an accepted call moves the timestamp, so calls at 0, 300 and 600 ms give allowed,
		// blocked, allowed.
		if (time - lastIntervalClickTime < 500) {
			return true;
		} else {
			lastIntervalClickTime = time;
			return false;
		}
	}

	/**
	 * 通用，设置毫秒间隔执行一次
	 */
	public static boolean isIntervalFastClick(long interval) {
		long time = System.currentTimeMillis();
		if (time - lastIntervalClickTime < interval) {
			return true;
		} else {
			lastIntervalClickTime = time;
			return false;
		}
	}

	/**
	 * 防按钮高频率点击,设置毫秒间隔执行一次
	 */
	public static boolean isFastDoubleClick(long interval) {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < interval) {
			lastClickTime = time;
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 通用，5秒执行一次
	 */
	public static boolean isFiveFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastIntervalClickTime < 1000 * 5) {
			return true;
		} else {
			lastIntervalClickTime = time;
			return false;
		}
	}
	
	
}
