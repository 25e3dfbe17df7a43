// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder (vendor SDK, an
// online service, not on Maven Central). No service behind it: reverseGeoCode answers, on the main
// thread, with the address of the stand-in device (com.baidu.location.DevicePosition settings) for
// the point it is given, and one nearby place named by kwei.poi (default: the street).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.DevicePosition;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Starts a lookup; false when the coder is destroyed or the option has no point. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.error = SearchResult.ERRORNO.NO_ERROR;
        result.location = option.location;
        result.address = DevicePosition.province() + DevicePosition.city()
                + DevicePosition.district() + DevicePosition.street()
                + DevicePosition.streetNumber();
        try {
            result.cityCode = Integer.parseInt(DevicePosition.cityCode());
        } catch (NumberFormatException e) {
            result.cityCode = 0;
        }
        ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
        component.countryName = DevicePosition.country();
        component.countryCode = DevicePosition.countryCode();
        component.province = DevicePosition.province();
        component.city = DevicePosition.city();
        component.district = DevicePosition.district();
        component.street = DevicePosition.street();
        component.streetNumber = DevicePosition.streetNumber();
        result.addressDetail = component;
        List<PoiInfo> pois = new ArrayList<>();
        PoiInfo poi = new PoiInfo();
        poi.name = System.getProperty("kwei.poi", DevicePosition.street());
        poi.address = result.address;
        poi.city = component.city;
        poi.location = option.location;
        pois.add(poi);
        result.poiList = pois;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
