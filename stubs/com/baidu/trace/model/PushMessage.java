// Plain stand-in for the Baidu trace SDK's com.baidu.trace.model.PushMessage (vendor SDK, not on
// Maven Central): a message pushed by the track service.
package com.baidu.trace.model;

public class PushMessage {
    private final String message;

    public PushMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
