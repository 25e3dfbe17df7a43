// Plain stand-in for the Aliyun player view's com.aliyun.vodplayerview.widget.AliyunScreenMode
// (vendor demo module, not on Maven Central): the player shown inline or full screen.
package com.aliyun.vodplayerview.widget;

public enum AliyunScreenMode {
    Small, Full
}
