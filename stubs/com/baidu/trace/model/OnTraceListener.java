// Plain stand-in for the Baidu trace SDK's com.baidu.trace.model.OnTraceListener (vendor SDK, not on
// Maven Central): results of starting and stopping a trace and its gathering (0 is success).
package com.baidu.trace.model;

public interface OnTraceListener {
    void onBindServiceCallback(int errorNo, String message);

    void onStartTraceCallback(int errorNo, String message);

    void onStopTraceCallback(int errorNo, String message);

    void onStartGatherCallback(int errorNo, String message);

    void onStopGatherCallback(int errorNo, String message);

    void onPushCallback(byte messageNo, PushMessage message);

    void onInitBOSCallback(int errorNo, String message);
}
