package com.jaldaren.kwei.testing;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The GPS-status listener as the app sees it on a device: the app targets SDK 28, for which Android keeps
 * addGpsStatusListener working (it throws only for apps targeting a newer SDK), whereas Robolectric throws for any
 * app on its SDK 35. No GPS-status events come in a test.
 */
@Implements(LocationManager.class)
public class TargetSdkLocationManager extends ShadowLocationManager {

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        return true;
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
    }
}
