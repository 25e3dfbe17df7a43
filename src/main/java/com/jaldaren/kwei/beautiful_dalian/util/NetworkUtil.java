/*
 * Checks whether the device has an available active network through ConnectivityManager. One
 * method reports silently, and the other also shows a throttled toast when offline.
 */
package com.jaldaren.kwei.beautiful_dalian.util;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;

public class NetworkUtil {

	
	public static boolean isNetworkAvailable(Context context) {
		// Returns true only when an active network exists and reports itself available, and any
		// exception or error during the lookup yields false.
		boolean isConnected = true;
		try {
			try {
				ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);// 获取连接对象
				manager.getActiveNetworkInfo();
				if (manager.getActiveNetworkInfo() != null) {
					isConnected = manager.getActiveNetworkInfo().isAvailable();
				} else {
					isConnected = false;
				}
			} catch (Exception e) {
				isConnected = false;
				e.printStackTrace();
			}
		} catch (Throwable e) {
			isConnected = false;
		}
		
		return isConnected;
	}
	
	
	/**
	 * 网络连接检查
	 */
	public static boolean checkNetworkAndToast(Context context) {
		// This method has no exception handling, so a null context throws NullPointerException to
		// the caller, unlike isNetworkAvailable.
		ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);// 获取连接对象
		manager.getActiveNetworkInfo();
		boolean isConnected = true;
		if (manager.getActiveNetworkInfo() != null) {
			isConnected = manager.getActiveNetworkInfo().isAvailable();
		} else {
			isConnected = false;
		}
		if (!isConnected) {
			ThrottledToastUtil.showToast(context.getApplicationContext(), context.getApplicationContext().getString(R.string.network_error));
		}
		return isConnected;
	}
}
