/*
 * Scales pixel sizes against a 720 by 1280 design. setScreenSize records the real screen size in
 * static fields that dp2px, dip2px and scaleWidth read, so until it is called they use 480 by 800
 * with density 1.0.
 */
package com.ralvito.dataanalysis.utils;

import android.content.Context;
import android.util.Log;

public class UITools {

	/**
	 * 用于屏幕匹配
	 *
	 */
	public static void setScreenSize(int screenWidth, int screenHeight, Context context) {
		UITools.screenWidth = screenWidth;
		UITools.screenHeight = screenHeight;
		// Takes the smaller of the two ratios so both dimensions fit; 1080 by 2340 gives min(1.83,
		// 1.5) = 1.5.
		density = Math.min(UITools.screenHeight * 1.0f / designHeight, UITools.screenWidth * 1.0f / designWidth);
		//设计稿的 宽度是指 720 ，高度是指 1280
		Log.i("UITools", "--->UN 设备宽度：" + UITools.screenWidth + "，"+" 设备高度：" + UITools.screenHeight + "屏幕密度 ： "+density);
		Log.i("UITools", "--->UN 宽度缩放比：" + UITools.screenWidth *1.0f / designWidth + "高度缩放比：" + UITools.screenHeight *1.0f / designHeight);
	}


	public static int screenWidth = 480;
	public static int screenHeight = 800;
	public static float density = 1.0f;

	private static int designWidth = 720;
	private static int designHeight = 1280;
	private static int defaultScale = 1;

	/**
	 * dp转换px
	 */
	public static  int dp2px(int dpValue) {
		// Adding 0.5 before truncation rounds non-negative results; with density 1.5, 7 gives 10.5
		// + 0.5 = 11.
		return (int) (density * dpValue + 0.5f);
	}

	/**
	 * 按设计稿宽度缩放：以 720 宽的设计稿为准，例如 1080 宽的屏幕上 310 变为 465。
	 */
	public static int scaleWidth(int value) {
		return (int) (screenWidth * 1.0f / designWidth * value + 0.5f);
	}

	/**
	 * Same computation as dp2px, reading the density set by setScreenSize.
	 */
	public static int dip2px(int dpValue) {
		final float scale = UITools.density;
		return (int) (scale * dpValue + 0.5f);
	}
}
