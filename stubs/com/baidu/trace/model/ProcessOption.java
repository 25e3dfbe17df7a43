// Plain stand-in for the Baidu trace SDK's com.baidu.trace.model.ProcessOption (vendor SDK, not on
// Maven Central): how track points are cleaned before they are answered.
package com.baidu.trace.model;

public class ProcessOption {
    private boolean needDenoise;
    private int radiusThreshold;

    public void setNeedDenoise(boolean needDenoise) {
        this.needDenoise = needDenoise;
    }

    public boolean isNeedDenoise() {
        return needDenoise;
    }

    /** Points less accurate than this many metres are dropped (0: keep all). */
    public void setRadiusThreshold(int radiusThreshold) {
        this.radiusThreshold = radiusThreshold;
    }

    public int getRadiusThreshold() {
        return radiusThreshold;
    }
}
