package com.jaldaren.kwei.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtil {

	/**
	 * Cached after the first lookup; 0 means not yet measured.
	 */
	private static int screenWidth;

	private static int screenHeight;


	
	/**
	 * Measured once per process, so a later rotation does not update the cached values.
	 */
	private static void loadScreenMetrics(Context context) {
		final DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;

		screenHeight = dm.heightPixels;
	}
	
	/**
	 * Measures the screen now, so later getScreenWidth/getScreenHeight calls need no lookup.
	 */
	public static void init(Context context) {
		loadScreenMetrics(context);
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
		// The result is truncated, e.g. 3 dp at density 1.5 gives 4.5, which becomes 4 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,context.getResources().getDisplayMetrics());
	}


	/**
	 * 获得屏幕的宽度像素
	 */
	public static int getWidthPixels(Context context){
		// Measures on every call, unlike the cached getScreenWidth.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Height of the system status bar in pixels, from the platform dimen; 0 when it has none.
	 */
	public static int getStatusBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	/**
	 * Draws the view as it is laid out now into a new bitmap of its size.
	 */
	public static Bitmap captureView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}
}
