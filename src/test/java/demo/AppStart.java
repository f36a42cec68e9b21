package demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric with the backend stand-in on loopback, and makes the script's
 * first calls: init, getGameConfig, login. The engine stand-in prints every CallBackToJS.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHarness.reset();
        AppHarness.startBackend();
        try {
            AppHarness.launch();
            JSBridge.init();
            JSBridge.getGameConfig();
            JSBridge.login();
            AppHarness.awaitScript("init");
            AppHarness.awaitScript("getGameConfig");
            AppHarness.awaitScript("login");
        } finally {
            AppHarness.stopBackend();
        }
    }
}
