package com.chitu350.game.sdk;

import android.app.Application;

/**
 * Stand-in for the Chitu channel SDK's application base class; not the real SDK. It adds nothing
 * to android.app.Application.
 */
public class ChituApplication extends Application {
}
