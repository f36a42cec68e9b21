package demo;

import org.junit.Test;

/**
 * Starts the app under Robolectric with the backend stand-in on loopback, and makes the script's
 * first calls: init, getGameConfig, login. The engine stand-in prints every CallBackToJS.
 * Run: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppHarness {
    @Test
    public void start() throws Exception {
        startBackend();
        launch();
        JSBridge.init();
        JSBridge.getGameConfig();
        JSBridge.login();
        awaitScript("init");
        awaitScript("getGameConfig");
        awaitScript("login");
    }
}
