// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.Stroke (vendor SDK, not on Maven
// Central): the outline of a polygon (width in pixels, ARGB colour).
package com.baidu.mapapi.map;

public final class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth <= 0 ? 5 : strokeWidth;
        this.color = color;
    }
}
