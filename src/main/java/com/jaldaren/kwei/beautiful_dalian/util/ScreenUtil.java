/*
 * Provides screen size in pixels and converts dp to pixels. Width and height are read from the
 * default display and cached in static fields, where 0 means not yet loaded.
 */
package com.jaldaren.kwei.beautiful_dalian.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class ScreenUtil {

	private static int screenWidth;

	private static int screenHeight;


	
	/**
	 * Fills both cached fields at once, so a call from either getter also loads the other.
	 */
	private static void loadScreenMetrics(Context context) {
		final DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;

		screenHeight = dm.heightPixels;
	}
	
	public static final int getScreenWidth(Context mContext) {
		if(screenWidth == 0) {
			loadScreenMetrics(mContext);
		}
		return screenWidth;
	}
	
	public static final int getScreenHeight(Context mContext) {
		if(screenHeight == 0) {
			loadScreenMetrics(mContext);
		}
		return screenHeight;
	}

	public static int dpToPx(Context context,int dp) {
		// The result is truncated, not rounded: at density 2.75, 5dp is 13.75 and becomes 13.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,context.getResources().getDisplayMetrics());
	}


	/**
	 * 获得屏幕的宽度像素
	 */
	public static int getWidthPixels(Context context){
		// Unlike getScreenWidth, this reads the metrics on every call and uses the given context's
		// window service rather than the application's.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
