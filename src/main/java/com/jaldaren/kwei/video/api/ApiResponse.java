/*
 * Gson fills these fields by reflection through GsonConverterFactory. A body that lacks success
 * leaves it false, so such a response counts as a failure.
 */
package com.jaldaren.kwei.video.api;

import com.google.gson.JsonElement;

/**
 * 网红模块接口的统一返回结构：{success, errorCode, message, result}
 * result 为任意Json，由各界面按需解析。
 */
public class ApiResponse {
    private boolean success;
    private String errorCode;
    private String message;
    private JsonElement result;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Callers can therefore test for null alone instead of also checking isJsonNull.
     */
    public JsonElement getResult() {
        // A JSON null is treated like a missing result.
        return (result == null || result.isJsonNull()) ? null : result;
    }

    @Override
    public String toString() {
        return "ApiResponse{success=" + success + ", errorCode='" + errorCode + "', message='" + message
                + "', result=" + result + "}";
    }
}
