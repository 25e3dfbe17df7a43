// Plain stand-in for the Baidu trace SDK's com.baidu.trace.api.entity.OnEntityListener (vendor SDK,
// not on Maven Central): receives the answers to entity and location requests.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.TraceLocation;

public abstract class OnEntityListener {
    public void onReceiveLocation(TraceLocation location) {
    }
}
