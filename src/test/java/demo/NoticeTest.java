/*
 * Makes the test backend attach a notice to one path, then checks the notice dialog and what each
 * confirm action lets happen next. Each action string names the action before the colon.
 * CloseWinAndNext lets the held flow go on: the init answer, or the chituPay call. CloseWin only
 * closes the dialog and leaves the script unanswered. CloseGame ends the process with status 0 and
 * finishes the activity.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The backend's notices on init, login and pay. */
public class NoticeTest extends AppHarness {

    private static void awaitNotice() throws InterruptedException {
        // The loading dialog of the request comes first; the notice is the one with a title view.
        waitFor(() -> inDialog("union_notice_title") != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void initNoticeShowsTitleAndLetsInitGoOn() throws Exception {
        startBackend().setNotice("/comm/init", "维护公告", "今晚维护", "CloseWinAndNext:知道了");
        launch();
        JSBridge.init();
        awaitNotice();
        TextView title = inDialog("union_notice_title");
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("维护公告", title.getText().toString());
        // The init answer is still null before the confirm click, so the notice holds init back
        // until it is confirmed.
        assertNull(script("init"));
        inDialog("union_notice_confirm").performClick();
        assertEquals(1, new JSONObject(awaitScript("init")).getInt("code"));
    }

    @Test
    public void loginNoticeCloseWinOnlyCloses() throws Exception {
        startBackend().setNotice("/user/login", "提示", "欢迎回来", "CloseWin:关闭");
        launch();
        JSBridge.login();
        awaitNotice();
        // Here the title view is hidden even though a title was set.
        assertEquals(View.GONE, inDialog("union_notice_title").getVisibility());
        inDialog("union_notice_confirm").performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(script("login"));
    }

    @Test
    public void payNoticeLetsChannelPayGoOn() throws Exception {
        loggedIn();
        server.setNotice("/order/dopay", "", "充值提示", "CloseWinAndNext:继续");
        JSBridge.pay(new JSONObject().put("openId", openId()).put("roleLevel", "1").put("gameProductPrice", "100").toString());
        awaitNotice();
        // chituPay is not called while the notice is up. After confirm, a gameProductPrice of
        // "100" reaches chituPay as price "1".
        assertNull(chitu("chituPay"));
        inDialog("union_notice_confirm").performClick();
        assertEquals("1", chitu("chituPay").getString("price"));
    }

    @Test
    public void closeGameExits() throws Exception {
        startBackend().setNotice("/comm/init", "停服", "游戏已停服", "CloseGame:退出游戏");
        MainActivity activity = launch();
        awaitNotice();
        // The exit button ends the process with status 0 and finishes the activity, and init never
        // answers the script.
        assertEquals(Integer.valueOf(0), exitStatus(() -> inDialog("union_notice_exit").performClick()));
        assertTrue(activity.isFinishing());
        assertFalse(script("init") != null);
    }
}
