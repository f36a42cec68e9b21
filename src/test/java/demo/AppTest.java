/*
 * Tests MainActivity's network check and its settings dialog, the SDK's other backend requests,
 * the application's config load and crash handler, and the SDK's top activity. Four of the six
 * tests start the backend, directly or through loggedIn, and then launch MainActivity, which waits
 * for the init answer. AppHarness's @After finish cancels the floating windows, stops the server
 * and clears the SDK singletons, so each test starts clean. Backend replies are delivered on the
 * main looper, so any assertion on them goes through waitFor, which idles that looper until its
 * condition holds.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.chitu350.mobile.ChituPlatform;
import com.dalrevex.channel.GameApplication;
import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.crash.UnionCrashHandler;
import com.dalrevex.platform.net.http.callback.JsonCallback;
import com.dalrevex.platform.net.http.callback.StringCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import layaair.game.config.config;

/** Network check, other backend calls, app init and crash handler, top activity. */
public class AppTest extends AppHarness {

    @Test
    public void networkCheckAsksTheSystem() throws Exception {
        startBackend();
        MainActivity activity = launch();
        // The first assert expects the shadow's default active network to count as open. Once
        // setActiveNetworkInfo(null) clears it, the same check turns false.
        assertTrue(activity.isOpenNetwork(activity));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(activity.isOpenNetwork(activity));
        // With m_bCheckNetwork off, the check reports open even with no network. The finally sets
        // the flag back because config.GetInstance() is a static singleton that the harness's
        // reset does not clear.
        config.GetInstance().m_bCheckNetwork = false;
        try {
            assertTrue(activity.isOpenNetwork(activity));
        } finally {
            config.GetInstance().m_bCheckNetwork = true;
        }
    }

    @Test
    public void networkSettingDialogOpensSettingsOrFinishes() throws Exception {
        startBackend();
        MainActivity activity = launch();
        // waitFor(() -> true) idles the main looper once so that the click's posted work runs. The
        // positive button must then have started the wireless settings screen for a result and
        // left the activity running.
        activity.settingNetwork(activity, 7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertFalse(activity.isFinishing());
        // A second dialog's negative button finishes the activity instead.
        activity.settingNetwork(activity, 7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherBackendCallsPostAndHandOnReplies() throws Exception {
        // loggedIn has already run the script login, so openId() has an account to build the order
        // from. The extension field of the recorded chituPay call is used as the order code for
        // the later calls.
        loggedIn();
        JSBridge.pay(PayTest.order(openId()));
        waitFor(() -> chitu("chituPay") != null);
        String orderCode = chitu("chituPay").getString("extension");
        // Both user calls get their own HashMap copy of this creq body rather than sharing one
        // map.
        Map<String, Object> channelUser = new HashMap<>();
        channelUser.put("creq", Collections.singletonMap("channelOpenId", ChituPlatform.DEFAULT_USER_ID));
        final List<String> replies = new ArrayList<>();
        JsonCallback<Object> json = new JsonCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                replies.add(String.valueOf(result));
            }

            @Override
            public void onFailure(Exception e) {
            }
        };
        // There are six calls and six replies. verifyChannelUser and getChannelUserInfo2 both post
        // to /user/token, which is why that path appears twice in paths below.
        UnionChannelSDK sdk = UnionChannelSDK.getInstance();
        sdk.vivoQuery(orderCode, (JsonCallback) json);
        sdk.verifyChannelUser(new HashMap<>(channelUser), json);
        sdk.getChannelUserInfo2(new HashMap<>(channelUser), new StringCallback() {
            @Override
            public void onSuccess(String result) {
                replies.add(result);
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        sdk.userPlayCheck(json);
        sdk.heartBeat(json);
        sdk.deliverNotify(new HashMap<String, Object>(Collections.singletonMap("greq", Collections.singletonMap("orderCode", orderCode))), json);
        // onFailure adds nothing to replies, so any failing call shows up here as waitFor's 10 s
        // timeout.
        waitFor(() -> replies.size() == 6);
        String[] paths = {"/ext/query", "/user/token", "/user/token", "/user/playCheck", "/antiaddiction/heartBeat", "/deliver/notify"};
        for (String path : paths) {
            // indexOf finds the first request to each path, so only one of the two /user/token
            // bodies is checked. Requiring i > 0 also rules out index 0, the first request the
            // backend got. Every checked body must carry packetCode cthy1_chitu and a deviceId.
            int i = server.paths.indexOf(path);
            assertTrue(path, i > 0 && server.bodies.get(i).get("packetCode").getAsString().equals("cthy1_chitu")
                    && server.bodies.get(i).has("deviceId"));
        }
        assertEquals(orderCode, server.bodies.get(server.paths.indexOf("/ext/query")).getAsJsonObject("creq").get("channelOrderCode").getAsString());
        // The test treats any reply text containing "msg" as a failed answer.
        for (String reply : replies) {
            assertFalse(reply, reply.contains("msg"));
        }
    }

    @Test
    public void appStartLoadsConfigAndInstallsCrashHandler() throws Exception {
        // No launch is needed here: Robolectric creates the manifest's application before the
        // test. Its start must already have loaded the game id 1001 and installed
        // UnionCrashHandler as the default handler.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertEquals("1001", UnionChannelSDK.getInstance().getConfig().getUnionGameId());
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof UnionCrashHandler);

        // The handler keeps the handler installed before it in the private field previous.
        // Swapping in a collecting lambda shows what gets handed on without invoking the real one.
        // The finally restores it for later tests.
        Field previous = UnionCrashHandler.class.getDeclaredField("previous");
        previous.setAccessible(true);
        Object before = previous.get(installed);
        final List<Throwable> handedOn = new ArrayList<>();
        previous.set(installed, (Thread.UncaughtExceptionHandler) (t, e) -> handedOn.add(e));
        try {
            installed.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } finally {
            previous.set(installed, before);
        }
        assertEquals("boom", handedOn.get(0).getMessage());
        // Besides handing the exception on, the handler must log its message under the UnionSDK
        // tag.
        assertTrue(ShadowLog.getLogsForTag("UnionSDK").stream().anyMatch(log -> log.msg.contains("boom")));
    }

    @Test
    public void missingConfigToasts() {
        // The wrapper answers getAssets with the system resources' assets, which hold none of the
        // app's files. getSDKConfig therefore finds no config and shows its error toast.
        Context noAssets = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        UnionChannelSDK.getInstance().getSDKConfig(noAssets);
        assertEquals("参数文件不合法或者未配置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topActivityIsTheResumedOne() throws Exception {
        startBackend();
        MainActivity activity = launch();
        // After setup the launched activity is resumed, and getTopActivity must return that same
        // instance.
        assertSame(activity, UnionChannelSDK.getInstance().getTopActivity());
    }
}
