// Plain stand-in for the Baidu trace SDK's com.baidu.trace.api.track.OnTrackListener (vendor SDK,
// not on Maven Central): receives the answers to track queries.
package com.baidu.trace.api.track;

public abstract class OnTrackListener {
    public void onLatestPointCallback(LatestPointResponse response) {
    }
}
