package com.jaldaren.kwei.ui.event;

/**
 * Result of a WeChat authorization, posted by the WeChat callback screen. code is the one-time
 * authorization code to exchange for an access token; it is null when the user cancelled or was
 * refused.
 */
public class AuthEvent {

    public final String code;

    public AuthEvent(String code) {
        this.code = code;
    }
}
