/*
 * Gives a base type with a no-op hook for each lifecycle, result and input event that a host
 * activity can forward. A subclass overrides only the hooks it uses and inherits empty bodies for
 * the rest, so forwarding a call that no channel needs costs nothing.
 */
package com.dalrevex.platform.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Receives the host activity's lifecycle calls that UnionChannelSDK forwards. Every call is empty
 * here; a channel overrides the ones it needs.
 */
public class ActivityProxyImlp {
    /**
     * Two onCreate overloads exist, and an override of one does not run when a caller invokes only
     * the other.
     */
    public void onCreate() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Returns void, so an override cannot report back whether it consumed the key.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
    }

    public void onBackPressed() {
    }

    public void attachBaseContext() {
    }

    public void onInstall() {
    }

    /**
     * Returns void like onKeyDown, so an override cannot mark the touch event as handled through
     * this call.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
    }
}
