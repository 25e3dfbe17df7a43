package com.jaldaren.kwei.apiapi;

/**
 * Reply of the newer API: {status, message, data}, or an OAuth token reply {access_token, ...}
 * (which carries no status).
 */
public class BaseBean {

    private int status;
    private String message;
    private Object data;
    private String access_token;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
