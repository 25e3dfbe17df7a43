// Plain stand-in for the Baidu trace SDK's com.baidu.trace.model.TraceLocation (vendor SDK, not on
// Maven Central): a location answered by the trace client (status 0 is success).
package com.baidu.trace.model;

public class TraceLocation {
    private final int status;
    private final String message;
    private final double latitude;
    private final double longitude;

    public TraceLocation(int status, String message, double latitude, double longitude) {
        this.status = status;
        this.message = message;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
