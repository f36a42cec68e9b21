package com.dalrevex.platform.core.config;

/**
 * A plain backend answer: its code and request id.
 */
public class InfoBean {
    private int code;
    private String requestId;

    public int getCode() {
        return code;
    }

    public String getRequestId() {
        return requestId;
    }
}
