// Plain stand-in for the Baidu trace SDK's com.baidu.trace.api.track.LatestPointResponse (vendor
// SDK, not on Maven Central): the answer to a LatestPointRequest (status 0 is success).
package com.baidu.trace.api.track;

public class LatestPointResponse {
    private final int tag;
    private final int status;
    private final String message;
    private final String entityName;
    private final double latitude;
    private final double longitude;

    public LatestPointResponse(int tag, int status, String message, String entityName,
            double latitude, double longitude) {
        this.tag = tag;
        this.status = status;
        this.message = message;
        this.entityName = entityName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getEntityName() {
        return entityName;
    }

    /** Latitude of the latest point. */
    public double getLatitude() {
        return latitude;
    }

    /** Longitude of the latest point. */
    public double getLongitude() {
        return longitude;
    }
}
