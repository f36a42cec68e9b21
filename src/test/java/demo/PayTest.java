/*
 * Covers pay through JSBridge.pay in both setups. In the channel setup, the order goes to
 * /order/dopay and then to chituPay. When the backend returns a channel exchange URL, a browser
 * intent opens it instead. In the default channel, a dialog shows the order, and its buttons
 * report through result codes: 10 on success, 11 on cancel or close. order builds one fixed order
 * whose price "600" appears as "6" to chituPay and as ￥6.00 in the dialog.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.chitu350.mobile.ChituPlatform;
import com.dalrevex.platform.core.plugin.user.UnionUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Pay in the channel build and in the default channel. */
public class PayTest extends AppHarness {

    /**
     * Only openId varies between calls, so a test can pass a logged-in id, an id the backend
     * refuses, or any id before login.
     */
    static String order(String openId) throws Exception {
        return new JSONObject().put("openId", openId).put("gameId", "1001").put("roleId", "r1")
                .put("roleName", "hero").put("roleLevel", "12").put("roleVipLevel", "3")
                .put("serverId", "s1").put("serverName", "一服").put("gameOrderCode", "g-1")
                .put("gameProductCode", "p6").put("gameProductName", "60钻石").put("gameProductPrice", "600")
                .toString();
    }

    @Test
    public void channelPayReachesChituWithOrder() throws Exception {
        loggedIn();
        JSBridge.pay(order(openId()));
        waitFor(() -> chitu("chituPay") != null);
        JSONObject pay = chitu("chituPay");
        // The price string "600" reaches chituPay as "6", and the level string "12" arrives as the
        // int 12.
        assertEquals("6", pay.getString("price"));
        assertEquals("p6", pay.getString("productId"));
        assertEquals("60钻石", pay.getString("productName"));
        assertEquals("r1", pay.getString("roleId"));
        assertEquals(12, pay.getInt("roleLevel"));
        assertEquals("s1", pay.getString("serverId"));
        assertEquals("一服", pay.getString("serverName"));
        assertTrue(pay.getString("extension").startsWith("UO"));
        // The dopay request sends the channel user id as creq.channelOpenID, with a capital ID,
        // unlike the channelOpenId key in the login token.
        assertEquals(ChituPlatform.DEFAULT_USER_ID, server.bodies.get(server.paths.indexOf("/order/dopay"))
                .getAsJsonObject("creq").get("channelOpenID").getAsString());
    }

    @Test
    public void payBeforeLoginSendsNothing() throws Exception {
        startBackend();
        launch();
        JSBridge.pay(order("u"));
        // An error logged under sdk.pay.error shows that pay was turned away before login, and no
        // dopay request followed.
        waitFor(() -> !ShadowLog.getLogsForTag("sdk.pay.error").isEmpty());
        assertFalse(server.paths.contains("/order/dopay"));
    }

    @Test
    public void refusedOrderToasts() throws Exception {
        loggedIn();
        JSBridge.pay(order("nobody"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refused order yields a toast that starts with this prefix, and chituPay is never
        // called.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("订单创建失败4"));
        assertNull(chitu("chituPay"));
    }

    @Test
    public void channelExchangeOpensBrowser() throws Exception {
        MainActivity activity = loggedIn();
        // With a channel exchange URL set, pay starts an ACTION_VIEW intent for that URL and does
        // not call chituPay.
        server.setChannelExchange("https://pay.example/exchange");
        JSBridge.pay(order(openId()));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://pay.example/exchange", intent.getDataString());
        assertNull(chitu("chituPay"));
    }

    /** Default channel: logs in as guest, orders, and waits for the pay dialog. */
    private static MainActivity payDialog() throws Exception {
        MainActivity activity = defaultApp();
        // Switch account in the default channel logs in as guest, so openId() has an id to put in
        // the order.
        UnionUser.getInstance().switchLogin();
        JSBridge.pay(order(openId()));
        waitFor(() -> inDialog("union_pay_order") != null);
        return activity;
    }

    @Test
    public void defaultPayDialogSuccessDelivers() throws Exception {
        MainActivity activity = payDialog();
        assertEquals("￥6.00", ((TextView) inDialog("union_pay_order")).getText().toString());
        assertEquals("60钻石", ((TextView) inDialog("union_login_name")).getText().toString());
        String orderCode = ((TextView) inDialog("union_pay_order_no_des")).getText().toString();
        inDialog("union_pay_order_pay_success").performClick();
        // The pay-success click leads to code 10. The order code shown in the dialog is then on
        // the clipboard, and /deliver/notify carries it as greq.orderCode.
        waitFor(() -> results.containsKey(10));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(orderCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        int notify = server.paths.indexOf("/deliver/notify");
        assertEquals(orderCode, server.bodies.get(notify).getAsJsonObject("greq").get("orderCode").getAsString());
    }

    @Test
    public void defaultPayCancelAndCloseFail() throws Exception {
        payDialog();
        inDialog("union_pay_order_pay_cancel").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(results.containsKey(11));
        // Cancel closes the dialog and gives code 11. The codes are cleared here, so the 11
        // checked after the close button comes from that button alone.
        results.clear();
        JSBridge.pay(order(openId()));
        // The order request's loading dialog comes first; the pay dialog is the one with the order.
        waitFor(() -> inDialog("union_pay_order") != null && ShadowDialog.getLatestDialog().isShowing());
        inDialog("union_login_pay_close").performClick();
        // Close also gives 11, and neither cancel nor close sends /deliver/notify.
        assertTrue(results.containsKey(11));
        assertFalse(server.paths.contains("/deliver/notify"));
    }
}
