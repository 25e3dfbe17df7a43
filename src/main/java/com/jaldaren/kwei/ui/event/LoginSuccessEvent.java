package com.jaldaren.kwei.ui.event;

/**
 * Posted when the session changes: type 0 after a login (or registration that logs in), type 1
 * after a logout. Screens showing user-dependent state refresh on it.
 */
public class LoginSuccessEvent {

    public final int type;

    public LoginSuccessEvent(int type) {
        this.type = type;
    }
}
