// Plain stand-in for the Baidu trace SDK's com.baidu.trace.Trace (vendor SDK with native code, not
// on Maven Central): which track service and entity (the tracked person) a trace records.
package com.baidu.trace;

import android.app.Notification;

public class Trace {
    private final long serviceId;
    private final String entityName;
    private Notification notification;

    public Trace(long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getEntityName() {
        return entityName;
    }

    /** The notification the tracking service shows while it runs. */
    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }
}
