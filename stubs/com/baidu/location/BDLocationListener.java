// Plain stand-in for the Baidu location SDK's com.baidu.location.BDLocationListener (vendor SDK,
// not on Maven Central): receives the fixes of a LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
