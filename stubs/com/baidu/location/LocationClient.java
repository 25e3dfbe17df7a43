// Plain stand-in for the Baidu location SDK's com.baidu.location.LocationClient (vendor SDK with
// native code, not on Maven Central). A device: when started it reports the position of the
// DevicePosition setting (system properties kwei.lat / kwei.lng, default in Dalian) to the
// registered listeners on the main thread, once, or every scanSpan ms when the option asks for at
// least 1000 ms, until stopped.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation currentLocation() {
        // Without setIsNeedAddress(true) the fix carries an address whose parts are all null.
        boolean need = option.isNeedAddress;
        Address address = new Address(need ? DevicePosition.addressLine() : null,
                need ? DevicePosition.country() : null, need ? DevicePosition.countryCode() : null,
                need ? DevicePosition.province() : null, need ? DevicePosition.city() : null,
                need ? DevicePosition.cityCode() : null, need ? DevicePosition.district() : null,
                need ? DevicePosition.street() : null, need ? DevicePosition.streetNumber() : null);
        return new BDLocation(DevicePosition.latitude(), DevicePosition.longitude(), address);
    }
}
