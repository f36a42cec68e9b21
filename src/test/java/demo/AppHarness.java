package demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chitu350.mobile.ChituPlatform;
import com.dalrevex.server.UnionServer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import layaair.game.browser.ExportJavaFunction;

/**
 * Shared by the tests and the starter: the backend stand-in, the app's launch as the host starts
 * it, and what the script side received. Robolectric keeps static fields between tests, so reset
 * clears the SDK's singletons first.
 */
public class AppHarness {
    private static final String[] SINGLETONS = {
            "com.dalrevex.platform.core.UnionChannelSDK", "com.dalrevex.platform.core.plugin.user.UnionUser",
            "com.dalrevex.platform.core.plugin.purchase.UnionPurchase", "com.dalrevex.platform.core.plugin.oaid.UnionDeviceId",
            "com.dalrevex.channel.UnionChannelUtils", "com.dalrevex.platform.platform.UnionGameSDK",
            "com.dalrevex.platform.view.ui.UnionLoadingDialog"};

    public static UnionServer server;

    public static void reset() throws Exception {
        for (String name : SINGLETONS) {
            setStatic(Class.forName(name), "instance", null);
        }
        setStatic(Class.forName(SINGLETONS[0]), "unionSDKInitCallback", null);
        JSBridge.mainActivity = null;
        JSBridge.callJSReady = false;
        JSBridge.sdkInitCall = false;
        JSBridge.sdkInitComplete = false;
        JSBridge.sdkInitParam = null;
        ChituPlatform.reset();
        ExportJavaFunction.CALLS.clear();
    }

    public static UnionServer startBackend() {
        server = new UnionServer(UnionServer.DEFAULT_PORT);
        server.start();
        return server;
    }

    public static void stopBackend() {
        if (server != null) server.stop();
        server = null;
    }

    /** Launches the launcher activity, which registers with the SDK and starts its init. */
    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper, where replies are delivered, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The last value that the script got for method, or null. */
    public static String script(String method) {
        String value = null;
        synchronized (ExportJavaFunction.CALLS) {
            for (Map.Entry<String, String> call : ExportJavaFunction.CALLS) {
                if (call.getKey().equals(method)) value = call.getValue();
            }
        }
        return value;
    }

    public static String awaitScript(final String method) throws InterruptedException {
        waitFor(() -> script(method) != null);
        return script(method);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
