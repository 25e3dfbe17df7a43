/*
 * Slows ViewPager page changes by putting a custom Scroller in place through reflection. The class
 * forces each scroll it starts to one fixed duration, while attachScroller installs a separate
 * scroller whose duration grows with the scroll distance measured against the screen width.
 */
package com.jaldaren.kwei.video.widget.AdBannerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

@SuppressLint("NewApi")
public class BannerScroller extends Scroller
{
	/**
	 * Milliseconds used by both startScroll overrides, in place of whatever duration the caller
	 * passes.
	 */
	private int duration = 2000;
	private Context context;

	public BannerScroller(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	/**
	 * Writes a new anonymous Scroller, not this instance, into the pager's private mScroller, and
	 * reuses the pager's own static interpolator.
	 */
	public void attachScroller(ViewPager viewPager) {
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
			sInterpolator.setAccessible(true);
			Scroller mFixedScroller = new Scroller(context, (Interpolator) sInterpolator.get(null)){
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					// Duration is |dx| × 2000 / screen width: a 540 px scroll on a 1080 px screen
					// takes 1000 ms, a full-width one 2000 ms, and a dx of 0 takes 0 ms.
					super.startScroll(startX, startY, dx, dy, (int) (Math.abs(dx) * 2000.0 / getScreenWidth(context)));
				}
			};
			mScroller.set(viewPager, mFixedScroller);
		} catch (Exception e) {
			// If either field lookup fails, the pager keeps its default scroller and the error is
			// only printed.
			e.printStackTrace();
		}
	}

	public int getScreenWidth(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
}
