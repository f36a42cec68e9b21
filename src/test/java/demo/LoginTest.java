/*
 * Exercises login through the JS bridge in two setups. In the channel setup (loggedIn),
 * ChituPlatform supplies the user id. In the default setup (defaultApp), a dialog asks for an id.
 * The answer reaches the game script as JSON under a success or fail key, and the tests read it
 * back with script or awaitScript. server.paths and server.bodies show which backend requests went
 * out and what they carried. Further tests cover the floating icon's account centre, logout by
 * kind, and switch account in both setups.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chitu350.mobile.ChituPlatform;
import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.core.plugin.user.UnionUser;
import com.dalrevex.platform.crash.crashutils.GsonUtil;
import com.dalrevex.platform.model.LoginModel;
import com.dalrevex.platform.verify.UnionToken;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Login in both channels, account centre, logout and switch account. */
public class LoginTest extends AppHarness {
    /**
     * Waits for the script's login answer and returns its success object. getJSONObject throws a
     * JSONException when the answer holds fail instead.
     */
    private static JSONObject loginSuccess() throws Exception {
        return new JSONObject(awaitScript("login")).getJSONObject("success");
    }

    /** Default channel: opens the login dialog and submits the id. */
    private static MainActivity typedLogin(String id) throws Exception {
        MainActivity activity = defaultApp();
        JSBridge.login();
        // The dialog appears some time after JSBridge.login, so the id is typed only once it is
        // up. With an empty id, the empty-id check runs before any request.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((EditText) inDialog("union_login_user_id")).setText(id);
        inDialog("union_login_login").performClick();
        return activity;
    }

    @Test
    public void channelLoginGivesScriptTheToken() throws Exception {
        loggedIn();
        JSONObject token = loginSuccess();
        assertFalse(token.getString("openId").isEmpty());
        assertFalse(token.getString("sign").isEmpty());
        assertFalse(token.getString("ts").isEmpty());
        // No id is set in this test, so the token carries ChituPlatform's default id as the
        // channel user id.
        assertEquals(ChituPlatform.DEFAULT_USER_ID, token.getJSONObject("cresBean").getString("channelOpenId"));
        assertFalse(token.getJSONObject("cresBean").getString("channelToken").isEmpty());
    }

    @Test
    public void refusedChannelLoginGivesScriptFail() throws Exception {
        // An empty channel user id makes the login fail, and the script receives a fail object
        // with no fields.
        ChituPlatform.setUserId("");
        loggedIn();
        assertEquals("{\"fail\":{}}", script("login"));
    }

    @Test
    public void channelContentWithoutInitBecomesExtend() throws Exception {
        launch(); // no backend: init fails and leaves no init answer
        UnionToken token = new UnionToken();
        token.setCresBean(new UnionToken.CresBean());
        LoginModel model = GsonUtil.GsonToBean("{\"data\":{\"gres\":{\"openId\":\"uid1\"},"
                + "\"cres\":{\"channelContent\":\"{\\\"vip\\\":1}\"}}}", LoginModel.class);
        // loginCallback is called directly with a bare token and a model whose cres holds
        // channelContent. The script's success answer carries that string, parsed as {"vip":1}, as
        // extend.
        UnionChannelSDK.getInstance().loginCallback(token, model, null, null);
        assertEquals("{\"vip\":1}", loginSuccess().getString("extend"));
    }

    @Test
    public void typedIdLogsInAndShowsIconAndSuccessDialog() throws Exception {
        MainActivity activity = typedLogin("tester");
        assertEquals("tester", loginSuccess().getJSONObject("cresBean").getString("channelOpenId"));
        // After login there is exactly one window, the floating icon that later tests click.
        assertEquals(1, windows(activity).size());
        assertTrue(inDialog("union_login_suc_tip").isShown());
    }

    @Test
    public void emptyIdToastsAndKeepsDialog() throws Exception {
        MainActivity activity = typedLogin("");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The toast text is found in the activity's first window. No /user/login request was made,
        // so the empty id was stopped before the backend.
        assertTrue(showsText(windows(activity).get(0), "用户 ID 不能为空"));
        assertFalse(server.paths.contains("/user/login"));
    }

    @Test
    public void closingLoginDialogIsFailure() throws Exception {
        defaultApp();
        JSBridge.login();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        inDialog("union_login_close").performClick();
        assertEquals("{\"fail\":{}}", awaitScript("login"));
    }

    @Test
    public void accountCentreShowsDeviceIdAndLogsOut() throws Exception {
        MainActivity activity = typedLogin("tester");
        // ANDROID_ID is set after login but before the account centre opens, so the centre reads
        // the id when it is shown.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-42");
        loginSuccess();
        // Clicking the icon view in the first window opens the account centre dialog.
        windows(activity).get(0).findViewById(android.R.id.icon).performClick();
        assertEquals("设备ID: dev-42", ((TextView) inDialog("union_center_deviceid")).getText().toString());
        inDialog("union_center_logout").performClick();
        // Logout from the centre answers the script with an empty string and removes every window,
        // the icon included.
        assertEquals("", awaitScript("logout"));
        assertTrue(windows(activity).isEmpty());
    }

    @Test
    public void closeFloatRemovesWindows() throws Exception {
        MainActivity activity = typedLogin("tester");
        loginSuccess();
        windows(activity).get(0).findViewById(android.R.id.icon).performClick();
        View closeFloat = inDialog("union_center_close_float");
        closeFloat.performClick();
        assertTrue(windows(activity).isEmpty());
        // Closing the float only removes the windows. The logout answer stays null, so no logout
        // was reported.
        assertNull(script("logout"));
    }

    @Test
    public void logoutClearsTokenAndTellsScript() throws Exception {
        loggedIn();
        JSBridge.logout("register");
        waitFor(() -> true);
        // After a "register" logout the token is still set. Only the "game" logout below clears
        // it, ends the login and tells the script.
        assertTrue(UnionChannelSDK.getInstance().getUnionTK() != null);
        JSBridge.logout("game");
        assertEquals("", awaitScript("logout"));
        assertNull(UnionChannelSDK.getInstance().getUnionTK());
        assertFalse(UnionChannelSDK.getInstance().isLogin());
    }

    @Test
    public void channelSwitchIsChituLogout() throws Exception {
        loggedIn();
        UnionUser.getInstance().switchLogin();
        // In the channel setup, switch account ends in a chituLogout call, the last one recorded,
        // and the script gets an empty logout answer.
        assertTrue(ChituPlatform.CALLS.get(ChituPlatform.CALLS.size() - 1).contains("chituLogout"));
        assertEquals("", awaitScript("logout"));
    }

    @Test
    public void defaultSwitchLogsInAsGuest() throws Exception {
        defaultApp();
        UnionUser.getInstance().switchLogin();
        assertFalse(loginSuccess().getString("openId").isEmpty());
        int login = server.paths.indexOf("/user/login");
        // The guest login request has no channelOpenId in creq, yet the backend still returns a
        // non-empty openId.
        assertFalse(server.bodies.get(login).getAsJsonObject("creq").has("channelOpenId"));
        assertTrue(UnionChannelSDK.getInstance().isLogin());
    }
}
