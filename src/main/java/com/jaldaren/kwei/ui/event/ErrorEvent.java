package com.jaldaren.kwei.ui.event;

/**
 * Posted (sticky) when a response carries a session-ending code, so the login screen can tell the
 * user why the session ended. phone is the mobile number of the user whose session ended.
 */
public class ErrorEvent {
    private final String code;
    private final String message;
    private final String phone;

    public ErrorEvent(String code, String message, String phone) {
        this.code = code;
        this.message = message;
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPhone() {
        return phone;
    }
}
