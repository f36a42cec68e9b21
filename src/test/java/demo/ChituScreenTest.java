/*
 * Checks TestTwoActivity, a screen whose buttons call ChituPlatform directly. No backend is
 * started, so every check reads the last recorded call of each kind through chitu(). The buttons
 * need an order: login first, which reveals the pay, exit and enter-game buttons.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.test.chitusdk.TestTwoActivity;
import com.zfwm.cthy1.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The Chitu test screen drives the Chitu SDK by hand. */
public class ChituScreenTest extends AppHarness {

    @Test
    public void buttonsReachChituWithScreenData() throws Exception {
        TestTwoActivity screen = Robolectric.buildActivity(TestTwoActivity.class).setup().get();
        Button login = screen.findViewById(R.id.login_btn);
        Button pay = screen.findViewById(R.id.pay_btn);
        // The exit and enter-game buttons are found by ids from the SDK core library's R class,
        // not the app's own.
        Button exit = screen.findViewById(com.dalrevex.core.R.id.union_login_login);
        Button enterGame = screen.findViewById(com.dalrevex.core.R.id.union_center_close_float);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals(View.GONE, pay.getVisibility());

        // Logging in hides the login button and shows the other three.
        login.performClick();
        assertEquals(View.GONE, login.getVisibility());
        assertTrue(pay.isShown() && exit.isShown() && enterGame.isShown());

        pay.performClick();
        // The pay order and the enter-game report carry the same role and server ids. roleLevel,
        // though, goes in the order as the int 99 and in the report as the string "99".
        JSONObject order = chitu("chituPay");
        assertEquals("000001", order.getString("productId"));
        assertEquals("0.01", order.getString("price"));
        assertEquals("1000", order.getString("roleId"));
        assertEquals(99, order.getInt("roleLevel"));
        assertEquals("10001", order.getString("serverId"));

        enterGame.performClick();
        JSONObject report = chitu("chituSubmitExtendData");
        assertEquals(3, report.getInt("dataType"));
        assertEquals("1000", report.getString("roleID"));
        assertEquals("99", report.getString("roleLevel"));
        assertEquals("10001", report.getString("serverID"));

        exit.performClick();
        assertTrue(chitu("chituExit") != null && screen.isFinishing());
    }

    @Test
    public void backAsksChituExit() throws Exception {
        TestTwoActivity screen = Robolectric.buildActivity(TestTwoActivity.class).setup().get();
        // Back press takes the same path as the exit button: a chituExit call and a finishing
        // screen.
        screen.onBackPressed();
        assertTrue(chitu("chituExit") != null && screen.isFinishing());
    }
}
