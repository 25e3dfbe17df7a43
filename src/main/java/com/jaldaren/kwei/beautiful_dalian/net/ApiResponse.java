package com.jaldaren.kwei.beautiful_dalian.net;

import com.google.gson.JsonElement;

/**
 * One reply of the contest module's server: {success, errorCode, message, result}. The result is
 * kept as raw json; each caller parses it into its own model.
 */
public class ApiResponse {

    private boolean success;
    private String errorCode;
    private String message;
    private JsonElement result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonElement getResult() {
        return result;
    }

    public void setResult(JsonElement result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ApiResponse{success=" + success + ", errorCode='" + errorCode + "', message='" + message
                + "', result=" + result + "}";
    }
}
