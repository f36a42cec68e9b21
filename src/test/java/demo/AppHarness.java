package demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.chitu350.mobile.ChituPlatform;
import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.core.itf.UnionSDKListener;
import com.dalrevex.platform.utils.SDKRes;
import com.dalrevex.server.UnionServer;
import com.dalrevex.window.EasyWindow;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import layaair.game.browser.ExportJavaFunction;

/**
 * Shared by the tests and the starter: the backend stand-in, the app's launch as the host starts
 * it, and what the script side received. Robolectric keeps static fields between tests, so each
 * test ends by clearing the SDK's singletons (the request queue with them, as replies left
 * undelivered at a test's end would hold back its later requests to the same path).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    private static final String[] SINGLETONS = {
            "com.dalrevex.platform.core.UnionChannelSDK", "com.dalrevex.platform.core.plugin.user.UnionUser",
            "com.dalrevex.platform.core.plugin.purchase.UnionPurchase", "com.dalrevex.platform.core.plugin.oaid.UnionDeviceId",
            "com.dalrevex.channel.UnionChannelUtils", "com.dalrevex.platform.platform.UnionGameSDK",
            "com.dalrevex.platform.view.ui.UnionLoadingDialog", "com.dalrevex.platform.api.APIManager"};

    public static UnionServer server;
    public static final Map<Integer, String> results = new ConcurrentHashMap<>();

    @After
    public void finishApp() throws Exception {
        finish();
    }

    private static void reset() throws Exception {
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

    /** Names no user or purchase plugin in the manifest's meta-data, so the default channel serves. */
    public static void defaultChannel() {
        metaData().remove("Union_Plugin_1");
        metaData().remove("Union_Plugin_2");
    }

    /** The app's manifest meta-data, as the package manager hands it to the SDK. */
    public static Bundle metaData() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** Launches the app in the default channel with the backend up, recording the SDK's results. */
    public static MainActivity defaultApp() throws Exception {
        defaultChannel();
        startBackend();
        MainActivity activity = launch();
        recordResults();
        return activity;
    }

    /** Launches the app and logs in through the script; returns the activity. */
    public static MainActivity loggedIn() throws Exception {
        startBackend();
        MainActivity activity = launch();
        JSBridge.login();
        awaitScript("login");
        return activity;
    }

    public static UnionServer startBackend() {
        server = new UnionServer(UnionServer.DEFAULT_PORT);
        server.start();
        return server;
    }

    /**
     * Ends a test: the floating windows go while their looper still runs, then the backend, then
     * the SDK's state, so that the next test's app starts clean.
     */
    public static void finish() throws Exception {
        EasyWindow.cancelAll();
        shadowOf(Looper.getMainLooper()).idle();
        if (server != null) server.stop();
        server = null;
        reset();
    }

    /**
     * Launches the launcher activity, which registers with the SDK and starts its init; with the
     * backend up, waits until the init answer came.
     */
    public static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (server != null) waitFor(() -> UnionChannelSDK.getInstance().getInitModel() != null);
        return activity;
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

    /** The openId of the script's last successful login. */
    public static String openId() throws Exception {
        return new JSONObject(awaitScript("login")).getJSONObject("success").getString("openId");
    }

    /**
     * Records the SDK's result codes (with their text) on their way to the game, in results.
     * Call after launch.
     */
    public static void recordResults() throws Exception {
        Field field = UnionChannelSDK.class.getDeclaredField("listener");
        field.setAccessible(true);
        final Object game = field.get(UnionChannelSDK.getInstance());
        results.clear();
        field.set(UnionChannelSDK.getInstance(), Proxy.newProxyInstance(AppHarness.class.getClassLoader(),
                new Class<?>[]{UnionSDKListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onResult") || method.getName().equals("onPurchaseResult")) {
                        results.put((Integer) args[0], (String) args[1]);
                    }
                    return method.invoke(game, args);
                }));
    }

    /** The last call of that name that reached the Chitu stand-in, as its JSON line, or null. */
    public static JSONObject chitu(String call) {
        String line = null;
        synchronized (ChituPlatform.CALLS) {
            for (String each : ChituPlatform.CALLS) {
                if (each.contains("\"call\":\"" + call + "\"")) line = each;
            }
        }
        try {
            return line == null ? null : new JSONObject(line).getJSONObject("data");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether one of the floating windows (the SDK's toasts among them) shows text. */
    public static boolean toasted(Activity activity, String text) {
        for (View window : windows(activity)) {
            if (showsText(window, text)) return true;
        }
        return false;
    }

    /** The root views of the floating windows (they take no focus) over the activity. */
    public static List<View> windows(Activity activity) {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        List<View> windows = new ArrayList<>();
        for (View view : wm.getViews()) {
            if ((((WindowManager.LayoutParams) view.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
                windows.add(view);
            }
        }
        return windows;
    }

    /** Whether a TextView under root shows text. */
    public static boolean showsText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The view with the SDK's id name in the latest dialog, or null. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V inDialog(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : (V) dialog.findViewById(SDKRes.getId(dialog.getContext(), idName));
    }

    public interface Step {
        void run() throws Exception;
    }

    /**
     * Runs step and returns the status it handed to System.exit, or null when it did not exit.
     * The exit is stopped (Java 17's SecurityManager) so the test's JVM goes on.
     */
    @SuppressWarnings("removal")
    public static Integer exitStatus(Step step) throws Exception {
        final Integer[] status = {null};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("System.exit(" + code + ")");
            }
        });
        try {
            step.run();
        } catch (RuntimeException e) {
            if (status[0] == null) throw e;
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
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
