/*
 * Base fragment that runs Baidu location for a subclass, following the Baidu path of
 * BaseLocationActivity but without the location-enabled check, GPS or a stored last fix.
 * startLocation creates one listener and one client, applies options once and starts the client.
 * Accepted fixes are saved to AppPreferences, advance locationState and reach onLocationReceived
 * on the activity's UI thread. onDestroy detaches the listener and stops the client.
 */
package com.jaldaren.kwei.ui.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jaldaren.kwei.common.diagnostics.AppLogger;
import com.jaldaren.kwei.common.mvp.WeakHolder;
import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.database.AppPreferences;

/**
 * 包含定位功能
 */
public abstract class BaseLocationFragment extends BaseFragment {

    private LocationClient locationClient;
    private FragmentBaiduLocationListener baiduListener;
    private boolean listenerRegistered;
    /**
     * Shares the activity's LocationState enum and the same None, FirstSucceed, AnotherSucceed
     * progression.
     */
    protected BaseLocationActivity.LocationState locationState= BaseLocationActivity.LocationState.None;

    private void configureLocationOption(final int interval){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置定位模式为高精度
        option.setCoorType("bd09ll");
        //设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        option.setIsNeedAddress(true);
        //需要地址信息
        option.setOpenGps(true);
        //使用gps
        option.setScanSpan(interval);
        //设置发起定位请求的间隔
        locationClient.setLocOption(option);
    }
    /**
     * The client is built from the hosting activity's application context, so the fragment must be
     * attached when this runs. Options, including the interval, are applied only on first
     * creation, and an already started client makes this return.
     */
    public void startLocation(final int interval) {
        if (baiduListener == null) {
            baiduListener = new FragmentBaiduLocationListener(this);
        }

        if (locationClient == null) {
            try {
                locationClient = new LocationClient(getActivity().getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            configureLocationOption(interval);
        } else {
            if (locationClient.isStarted()) {
                return;
            }
        }
        registerListener();
        locationClient.start();
    }

    /**
     * The flag prevents registering the same listener twice across restarts.
     */
    public void registerListener() {
        if (listenerRegistered || locationClient == null) {
            return;
        }
        locationClient.registerLocationListener(baiduListener);
        listenerRegistered = true;
    }

    public void unregisterListener() {
        if (!listenerRegistered || locationClient == null) {
            return;
        }
        locationClient.unRegisterLocationListener(baiduListener);
        listenerRegistered = false;
    }

    public void stopLocation() {
        unregisterListener();
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocation();
    }

    protected abstract void onLocationReceived(final BDLocation location);


    private static final class FragmentBaiduLocationListener extends WeakHolder<BaseLocationFragment> implements BDLocationListener {

        private FragmentBaiduLocationListener(BaseLocationFragment baseLocationFragment) {
            super(baseLocationFragment);
        }

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // A missing target or a null fix ends the callback silently.
            final BaseLocationFragment fragment = getTarget();
            if (fragment == null) {
                return;
            }
            if (location == null) {
                return;
            }
            final double latitude = location.getLatitude();    //获取纬度信息
            final double longitude = location.getLongitude();    //获取经度信息
            final String lat = String.valueOf(latitude);
            final String lon = String.valueOf(longitude);
            // Same filter as the activity: values that String.valueOf prints in scientific
            // notation, such as 1.0E-4, are dropped.
            if (!lon.equals("null") && !lat.equals("null")
                    && !lon.contains("E") && !lat.contains("E")
                    ) {
                AppPreferences.getInstance().setCurrLat(lat);
                AppPreferences.getInstance().setCurrLon(lon);
                // Delivery goes through the fragment's activity, so the state update and the
                // callback happen together on the UI thread.
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fragment.locationState==BaseLocationActivity.LocationState.None){
                            fragment.locationState=BaseLocationActivity.LocationState.FirstSucceed;
                        }else if(fragment.locationState==BaseLocationActivity.LocationState.FirstSucceed){
                            fragment.locationState=BaseLocationActivity.LocationState.AnotherSucceed;
                        }
                        fragment.onLocationReceived(location);
                    }
                });
            }
            // Runs for every non-null fix, whether it was accepted or not.
            AppLogger.logDebug(location.getAddrStr());    //获取详细地址信息

        }
    }
}
