/*
 * Runs GameSplash, a UnionSplashActivity that only records the hand-over in started. Its opening
 * flow is a 2 s fade, then a backend request, then one of three outcomes: the privacy panel, the
 * permission panel, or a direct start of the game. Agreement to privacy is stored under
 * PrivacyAllow1, which skips the panel next time. The permission panel asks for two permissions
 * with request code 2 and starts the game whether they are granted or denied. Other tests cover
 * the skip flag and notice text read from metadata, exit from the panel, and UnionPrivaceDialog,
 * which stores its agreement under PrivacyAllow.
 */
package demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.crash.crashutils.SharePreUtil;
import com.dalrevex.platform.crash.crashutils.GsonUtil;
import com.dalrevex.platform.model.GamePackageConfig;
import com.dalrevex.platform.view.ui.UnionPrivaceDialog;
import com.dalrevex.platform.view.ui.UnionSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

/** The splash's privacy and permission flow; the privacy dialog. */
public class SplashTest extends AppHarness {
    /**
     * The order matters, because assertArrayEquals compares the requested permissions element by
     * element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The game's splash: it only notes that the SDK handed over to the game. */
    public static class GameSplash extends UnionSplashActivity {
        boolean started;

        @Override
        public void onStartGameActivity() {
            started = true;
        }
    }

    /** Starts the splash, runs its 2 s fade and waits for the policy answer. */
    private static GameSplash splash() throws Exception {
        if (server == null) startBackend();
        // Reuses a backend the test has already started. The count of earlier requests lets the
        // wait below pick out the splash's own new request.
        int asked = server.paths.size();
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> server.paths.size() > asked);
        // The wait ends in any of three states: the game started, the privacy panel shown, or the
        // permission panel shown.
        waitFor(() -> splash.started || splash.union_privacy.isShown() || splash.union_permission.isShown());
        return splash;
    }

    @Test
    public void privacyAgreeLeadsToPermissionRequestAndGame() throws Exception {
        GameSplash splash = splash();
        assertEquals(View.VISIBLE, splash.union_privacy.getVisibility());
        // The first two clickable spans within the first 30 characters of the privacy text open
        // the user agreement and the privacy policy, each in a web dialog with the matching title.
        ClickableSpan[] links = ((Spanned) splash.union_privacy_content.getText()).getSpans(0, 30, ClickableSpan.class);
        links[0].onClick(splash.union_privacy_content);
        assertEquals("用户协议", ((TextView) inDialog("union_web_title")).getText().toString());
        links[1].onClick(splash.union_privacy_content);
        assertEquals("隐私政策", ((TextView) inDialog("union_web_title")).getText().toString());

        splash.union_privacy_agree.performClick();
        // Agreeing stores PrivacyAllow1 as true and then shows the permission panel with both
        // permission rows.
        assertTrue(SharePreUtil.getBoolean(splash, "PrivacyAllow1", false));
        assertEquals(View.VISIBLE, splash.union_permission.getVisibility());
        assertTrue(splash.union_permission_1.isShown() && splash.union_permission_2.isShown());
        splash.union_permission_agree.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // The game does not start while the request is pending; only the permission result starts
        // it.
        assertFalse(splash.started);
        // Permissions are granted on the shadow application before the result is delivered, so the
        // granted state matches the 0 results.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        splash.onRequestPermissionsResult(2, PERMISSIONS, new int[]{0, 0});
        assertTrue(splash.started);
    }

    @Test
    public void storedAgreementSkipsPanelAndDenialIsRemembered() throws Exception {
        SharePreUtil.putBoolean(RuntimeEnvironment.getApplication(), "PrivacyAllow1", true);
        GameSplash splash = splash();
        assertFalse(splash.union_privacy.isShown());
        splash.union_permission_agree.performClick();
        for (String permission : PERMISSIONS) {
            // Rationale is set to true for both permissions before the denial. The second splash
            // then skips the request and starts the game at once.
            shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        splash.onRequestPermissionsResult(2, PERMISSIONS, new int[]{-1, -1});
        assertTrue(splash.started);

        GameSplash again = splash();
        assertTrue(again.started);
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void dontAskAgainStillStartsGame() throws Exception {
        SharePreUtil.putBoolean(RuntimeEnvironment.getApplication(), "PrivacyAllow1", true);
        GameSplash splash = splash();
        splash.union_permission_agree.performClick();
        // No rationale is set here, so the -1 results stand for a do-not-ask-again denial, and the
        // game still starts.
        splash.onRequestPermissionsResult(2, PERMISSIONS, new int[]{-1, -1});
        assertTrue(splash.started);
    }

    @Test
    public void skipFlagGoesStraightToGame() throws Exception {
        // With Union_Skip_Channel_Splash set, the game starts during setup and no backend request
        // is made. That is why splash() and its waits are not used here.
        metaData().putBoolean("Union_Skip_Channel_Splash", true);
        startBackend();
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        assertTrue(splash.started);
        assertTrue(server.paths.isEmpty());
    }

    @Test
    public void noticeTextShowsWithoutSplashImage() throws Exception {
        // Notice text from metadata is shown in its own view.
        metaData().putString("Union_Splash_Notice", "抵制不良游戏");
        GameSplash splash = splash();
        assertEquals(View.VISIBLE, splash.union_splash_notice.getVisibility());
        assertEquals("抵制不良游戏", splash.union_splash_notice_info.getText().toString());
    }

    @Test
    public void privacyExitEndsProcess() throws Exception {
        GameSplash splash = splash();
        // Exit on the privacy panel ends the process with status 0.
        assertEquals(Integer.valueOf(0), exitStatus(() -> splash.union_privacy_exit.performClick()));
    }

    @Test
    public void privacyDialogAgreeStoresAndRunsCallback() throws Exception {
        startBackend();
        MainActivity activity = launch();
        final boolean[] ran = {false};
        // The first showing asks for agreement. Agreeing runs the callback and stores
        // PrivacyAllow, a key separate from the splash's PrivacyAllow1.
        UnionPrivaceDialog.showCenterDialog(activity, () -> ran[0] = true);
        waitFor(() -> inDialog("union_privacy_agree") != null);
        inDialog("union_privacy_agree").performClick();
        assertTrue(ran[0] && SharePreUtil.getBoolean(activity, "PrivacyAllow", false));

        ran[0] = false;
        int asked = server.paths.size();
        // Once agreement is stored, the dialog runs the callback before returning and sends no
        // backend request.
        UnionPrivaceDialog.showCenterDialog(activity, () -> ran[0] = true);
        assertTrue(ran[0]);
        assertEquals(asked, server.paths.size());
    }

    @Test
    public void privacyDialogRunsCallbackWithoutUrls() throws Exception {
        startBackend();
        MainActivity activity = launch();
        Field config = UnionChannelSDK.class.getDeclaredField("config");
        config.setAccessible(true);
        // The private config field is replaced by reflection with a config that sets only
        // unionEnv. Even with no URLs, the dialog still runs the callback.
        config.set(UnionChannelSDK.getInstance(), GsonUtil.GsonToBean("{\"unionEnv\":\"dev\"}", GamePackageConfig.class));
        final boolean[] ran = {false};
        UnionPrivaceDialog.showCenterDialog(activity, () -> ran[0] = true);
        waitFor(() -> ran[0]);
    }

    @Test
    public void privacyDialogExitEndsGame() throws Exception {
        startBackend();
        MainActivity activity = launch();
        UnionPrivaceDialog.showCenterDialog(activity, () -> {
        });
        waitFor(() -> inDialog("union_privacy_exit") != null);
        // The callback is empty here. Exit ends the process with status 0 and finishes the
        // activity.
        assertEquals(Integer.valueOf(0), exitStatus(() -> inDialog("union_privacy_exit").performClick()));
        assertTrue(activity.isFinishing());
    }
}
