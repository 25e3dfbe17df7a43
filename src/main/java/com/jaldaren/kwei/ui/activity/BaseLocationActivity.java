/*
 * Base activity that gets device location through two separate paths, the Baidu LocationClient and
 * the platform GPS LocationManager, and hands Baidu fixes to subclasses through
 * onLocationReceived. When checkPermission is true, both start methods first check that location
 * is enabled and otherwise show a blocking settings dialog. Baidu fixes are filtered, saved to
 * AppPreferences, counted in locationState and delivered on the UI thread; GPS fixes only update
 * the latitude and longitude strings through setLocation. Callbacks reach the activity through
 * WeakHolder listeners and are dropped when getTarget returns null, and onDestroy stops both
 * paths.
 */
package com.jaldaren.kwei.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.diagnostics.AppLogger;
import com.jaldaren.kwei.common.mvp.WeakHolder;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.database.AppPreferences;

import java.util.Iterator;

public abstract class BaseLocationActivity extends BaseActivity {

    /**
     * When false, the start methods skip the location-enabled check and the dialog.
     */
    protected boolean checkPermission = true;
    /**
     * Set to every non-null Baidu fix before the coordinate filter runs, so it can hold a fix that
     * was never delivered to onLocationReceived.
     */
    protected BDLocation lastLocation;
    protected String latitude;
    protected String longitude;
    protected String address;
    protected String district;
    private LocationManager locationManager;
    private LocationClient locationClient;
    private BaiduLocationListener baiduListener;
    private GpsStatusCallback gpsStatusCallback;
    private GpsLocationListener gpsLocationListener;
    private Dialog permissionDialog;
    /**
     * Records whether baiduListener is currently registered with locationClient, so repeated
     * register or unregister calls do nothing after the first.
     */
    private boolean listenerRegistered;
    /**
     * Counts accepted Baidu fixes: None before any, FirstSucceed after the first, AnotherSucceed
     * from the second on, where it then stays.
     */
    public enum LocationState{
        None,FirstSucceed,AnotherSucceed
    }
    protected LocationState locationState= LocationState.None;
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 107 retries a one-shot Baidu fix; for 109 only a result other than
        // RESULT_OK triggers the Wi-Fi scan settings request; other codes are ignored.
        switch (requestCode) {
            case 107:
                locateOnceByBaidu();
                break;
            case 109:
                if (resultCode != RESULT_OK) {
                    DeviceInfoUtil.requestWifiScanSettings(this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both stops tolerate a path that was never started: the GPS stop checks locationManager,
        // and the Baidu stop checks the client and the registration flag.
        stopGpsLocation();
        stopBaiduLocation();
    }

    protected abstract void onLocationReceived(final BDLocation location);

    /**
     * GpsLocationListener writes its fixes here; this path does not notify subclasses through
     * onLocationReceived.
     */
    protected void setLocation(final String latitude, final String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void locateOnceByGps() {
        startGpsLocation(0);
    }

    @SuppressLint("MissingPermission")
    public void startGpsLocation(final int interval) {
        if (checkPermission && !DeviceInfoUtil.isLocationEnabled(this)) {
            onUpToDate();
            return;
        }

        // Each call creates and registers new status and location listeners and overwrites the
        // fields, so stopGpsLocation removes only the most recent pair.
        locationManager = (LocationManager) MainApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        gpsStatusCallback = new GpsStatusCallback(this);
        locationManager.addGpsStatusListener(gpsStatusCallback);

        gpsLocationListener = new GpsLocationListener(this);
        if (interval == 0) {
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, gpsLocationListener, null);
        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, gpsLocationListener);
        }
    }

    public void stopGpsLocation() {
        if (locationManager != null) {
            locationManager.removeGpsStatusListener(gpsStatusCallback);
            locationManager.removeUpdates(gpsLocationListener);
        }
    }

    /**
     * Options are applied only when the client is first created, so the interval passed to later
     * startBaiduLocation calls has no effect; locateOnceByBaidu passes 0 for its one-shot request.
     */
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

    public void locateOnceByBaidu() {
        startBaiduLocation(0);
    }

    public void startBaiduLocation(final int interval) {
        if (checkPermission && !DeviceInfoUtil.isLocationEnabled(this)) {
            onUpToDate();
            return;
        }

        // The listener is created once and reused across starts.
        if (baiduListener == null) {
            baiduListener = new BaiduLocationListener(this);
        }

        if (locationClient == null) {
            try {
                locationClient = new LocationClient(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            configureLocationOption(interval);
        } else {
            // A client that is already running is left as it is; a stopped one is restarted with
            // its original options.
            if (locationClient.isStarted()) {
                return;
            }
        }
        // The flag check in registerBaiduListener keeps a restart from registering the same
        // listener twice.
        registerBaiduListener();
        locationClient.start();
    }

    public void registerBaiduListener() {
        if (listenerRegistered || locationClient == null) {
            return;
        }
        locationClient.registerLocationListener(baiduListener);
        listenerRegistered = true;
    }

    public void unregisterBaiduListener() {
        if (!listenerRegistered || locationClient == null) {
            return;
        }
        locationClient.unRegisterLocationListener(baiduListener);
        listenerRegistered = false;
    }

    /**
     * The listener is detached before stop, and the client object is kept, so a later start reuses
     * it without reapplying options.
     */
    public void stopBaiduLocation() {
        unregisterBaiduListener();
        if (locationClient != null) {
            locationClient.stop();
        }
    }


    /**
     * Shows at most one dialog at a time: if one is already showing, the call returns. The dialog
     * cannot be cancelled; the negative button finishes the activity and the positive one opens
     * the location source settings.
     */
    private synchronized void onUpToDate() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        permissionDialog = new AlertDialog.Builder(this)
                .setTitle("需要权限")
                .setMessage("请务必开启 \"位置信息\" 定位服务,\n" +
                        "否则应用将无法正常使用定位功能.\n\n是" +
                        "否前往 \"应用设置\" 进行手动授权?")
                .setCancelable(false)
                .setNegativeButton("退出", (dialogInterface, i) -> finish())
                .setPositiveButton("前往", (dialogInterface, i) -> DeviceInfoUtil.openLocationSourceSettings(BaseLocationActivity.this))
                .show();
    }

    /**
     * Receives Baidu fixes, drops them when the activity is gone or the fix is null, and forwards
     * accepted ones on the UI thread.
     */
    private static final class BaiduLocationListener extends WeakHolder<BaseLocationActivity> implements BDLocationListener {

        private BaiduLocationListener(BaseLocationActivity baseLocationActivity) {
            super(baseLocationActivity);
        }

        @Override
        public void onReceiveLocation(final BDLocation location) {
            final BaseLocationActivity activity = getTarget();
            if (activity == null) {
                return;
            }
            if (location == null) {
                return;
            }
            activity.lastLocation = location;
            final double latitude = location.getLatitude();    //获取纬度信息
            final double longitude = location.getLongitude();    //获取经度信息
            final String lat = String.valueOf(latitude);
            final String lon = String.valueOf(longitude);
            // String.valueOf writes a double in scientific notation when its magnitude is below
            // 0.001 or at least 10^7, so the E check rejects such values. For example, 39.9 gives
            // "39.9" and passes, 1.0E-4 is dropped, and 0.0 prints as "0.0" and passes.
            if (!lon.equals("null") && !lat.equals("null")
                    && !lon.contains("E") && !lat.contains("E")
                ) {
                    AppPreferences.getInstance().setCurrLat(lat);
                AppPreferences.getInstance().setCurrLon(lon);
                // The state change and the delivery run together on the UI thread, so a subclass
                // already sees the updated locationState inside onLocationReceived.
                activity.runOnUiThread(()->{
                    if(activity.locationState==LocationState.None){
                        activity.locationState=LocationState.FirstSucceed;
                    }else if(activity.locationState==LocationState.FirstSucceed){
                        activity.locationState=LocationState.AnotherSucceed;
                    }
                    activity.onLocationReceived(location);
                });
            }
                // Logged for every non-null fix, whether it was accepted or not.
                AppLogger.logDebug(location.getAddrStr());    //获取详细地址信息

        }
    }

    /**
     * Only logs GPS engine events; on each satellite status update it counts the reported
     * satellites, bounded by getMaxSatellites, and logs the count.
     */
    private static final class GpsStatusCallback extends WeakHolder<BaseLocationActivity> implements GpsStatus.Listener {
        private GpsStatusCallback(BaseLocationActivity activity) {
            super(activity);
        }

        @Override
        public void onGpsStatusChanged(final int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    AppLogger.logDebug("onGpsStatusChanged GPS_EVENT_FIRST_FIX");
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    AppLogger.logDebug("onGpsStatusChanged GPS_EVENT_SATELLITE_STATUS");
                    final BaseLocationActivity activity = getTarget();
                    if (activity == null) {
                        return;
                    }
                    GpsStatus status = activity.locationManager.getGpsStatus(null); //获取当前状态
                    int maxSatellites = status.getMaxSatellites();  //获取卫星颗数的默认最大值
                    Iterator<GpsSatellite> iterator = status.getSatellites().iterator();  //创建一个迭代器保存所有卫星
                    int count = 0;
                    while (iterator.hasNext() && count <= maxSatellites) {
                        GpsSatellite gpsSatellite = iterator.next();
                        count++;
                    }
                    AppLogger.logDebug("onGpsStatusChanged count: " + count);
                    break;
                case GpsStatus.GPS_EVENT_STARTED:
                    AppLogger.logDebug("onGpsStatusChanged GPS_EVENT_STARTED");
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    AppLogger.logDebug("onGpsStatusChanged GPS_EVENT_STOPPED");
                    break;
            }
        }
    }

    /**
     * Receives platform GPS fixes and stores them as strings through setLocation; status and
     * provider callbacks are only logged.
     */
    private static final class GpsLocationListener extends WeakHolder<BaseLocationActivity> implements LocationListener {
        private GpsLocationListener(BaseLocationActivity activity) {
            super(activity);
        }

        @Override
        public void onLocationChanged(Location location) {
            // The fix is logged before the target check, so it is logged even after the activity
            // is gone.
            AppLogger.logDebug("onLocationChanged GPS: " + location.getLatitude() + "," + location.getLongitude());
            BaseLocationActivity activity = getTarget();
            if (activity == null) {
                return;
            }
            activity.setLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE:
                    AppLogger.logDebug("onStatusChanged OUT_OF_SERVICE: " + provider);
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    AppLogger.logDebug("onStatusChanged TEMPORARILY_UNAVAILABLE: " + provider);
                    break;
                case LocationProvider.AVAILABLE:
                    AppLogger.logDebug("onStatusChanged AVAILABLE: " + provider);
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            AppLogger.logDebug("onProviderEnabled: " + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            AppLogger.logDebug("onProviderDisabled: " + provider);
        }
    }
}
