// Plain stand-in for the Baidu trace SDK's com.baidu.trace.model.OnCustomAttributeListener (vendor
// SDK, not on Maven Central): extra attributes attached to gathered track points.
package com.baidu.trace.model;

import java.util.Map;

public interface OnCustomAttributeListener {
    Map<String, String> onTrackAttributeCallback();

    Map<String, String> onTrackAttributeCallback(long locTime);
}
