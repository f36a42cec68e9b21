package demo;

import android.provider.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric with the backend stand-in on loopback, and makes the script's
 * first calls: init, getGameConfig, login. The engine stand-in prints every CallBackToJS.
 * Run: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppHarness {
    @Test
    public void start() throws Exception {
        startBackend();
        // Robolectric's device has no ANDROID_ID of its own; a real device always has one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        launch();
        JSBridge.init();
        JSBridge.getGameConfig();
        JSBridge.login();
        awaitScript("init");
        awaitScript("getGameConfig");
        awaitScript("login");
    }
}
