package com.chitu350.mobile.http;

/**
 * Stand-in for the Chitu channel SDK's HTTP result callback; not the real SDK.
 */
public interface IHttpCallBack {

    <T> void onSuccess(String method, T result);

    <T> void onFailed(String method, T result);
}
