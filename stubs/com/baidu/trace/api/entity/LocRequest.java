// Plain stand-in for the Baidu trace SDK's com.baidu.trace.api.entity.LocRequest (vendor SDK, not on
// Maven Central): a request for the current location, for a track service.
package com.baidu.trace.api.entity;

public class LocRequest {
    private final long serviceId;

    public LocRequest(long serviceId) {
        this.serviceId = serviceId;
    }

    public long getServiceId() {
        return serviceId;
    }
}
