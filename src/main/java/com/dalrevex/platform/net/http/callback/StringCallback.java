package com.dalrevex.platform.net.http.callback;

/**
 * Hands on the reply text as it came.
 */
public abstract class StringCallback {

    public abstract void onSuccess(String result);

    public abstract void onFailure(Exception e);

    public String bindData(String response) {
        return response;
    }
}
