/*
 * Tests the dynamic config reply and the default channel's extra features, which answer with
 * floating toast windows over the activity. Each test launches through defaultApp, which removes
 * the plugin meta-data and routes result codes into results, so the delayed result 47 can be
 * checked. toasted searches only the non-focusable windows.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrevex.platform.core.plugin.user.UnionUser;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

/** Dynamic config and the default channel's extras. */
public class ExtrasTest extends AppHarness {

    @Test
    public void dynamicConfigRepliesWithParams() throws Exception {
        defaultApp();
        JSBridge.getDynamicConfig("{\"scene\":\"shop\"}");
        JSONObject reply = new JSONObject(awaitScript("getDynamicConfig"));
        // The reply hands the request text back unchanged as data.gameExtrasParams.
        assertEquals("{\"scene\":\"shop\"}", reply.getJSONObject("data").getString("gameExtrasParams"));
    }

    @Test
    public void gmIconQueryAnswersAfterFiveSeconds() throws Exception {
        MainActivity activity = defaultApp();
        // The GM icon query toasts at once but delivers result 47 only after 5000 ms. Idling 4900
        // ms leaves the result absent, and 100 ms more fires it with isOpen true.
        UnionUser.getInstance().checkOrShowGMStore("{\"type\":\"IsShowGMIcon\"}");
        assertTrue(toasted(activity, "调用[是否显示商城]接口成功,默认为显示,5秒后返回结果"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(results.containsKey(47));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(new JSONObject(results.get(47)).getBoolean("isOpen"));
    }

    @Test
    public void extrasToastAndBadTextIsOnlyLogged() throws Exception {
        MainActivity activity = defaultApp();
        // Unparsable text shows no window and, even after six seconds, posts no result 47.
        UnionUser.getInstance().checkOrShowGMStore("not json");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(windows(activity).isEmpty());
        assertFalse(results.containsKey(47));
        // Each remaining extra must show its own confirming toast. showAuthentication shows a
        // different toast from the others.
        UnionUser.getInstance().checkOrShowGMStore("{\"type\":\"GMStore\"}");
        assertTrue(toasted(activity, "调用[显示商城]接口成功"));
        UnionUser.getInstance().showAccountCenter();
        assertTrue(toasted(activity, "调用[个人中心]接口成功"));
        UnionUser.getInstance().postGiftCode("GIFT1");
        assertTrue(toasted(activity, "调用[上传礼包兑换码]接口成功"));
        UnionUser.getInstance().showAuthentication();
        assertTrue(toasted(activity, "游戏中暂时不需要调用该接口"));
        activity.gameFunction("{\"type\":1}");
        assertTrue(toasted(activity, "调用[附加功能]接口成功"));
    }
}
