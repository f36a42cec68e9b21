/*
 * Sends role reports of several types through JSBridge.report. It checks where each report goes:
 * the backend's /role/report, the chituSubmitExtendData call, and the result codes (37 after a
 * sent report, 38 when refused). In the default channel, the reported level also decides which of
 * codes 50, 51, 53 and 54 appear. A report without an openId brings a login toast and no request.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkDispatcher;
import com.chitu350.mobile.ChituPlatform;
import com.dalrevex.platform.core.plugin.user.UnionUser;
import com.dalrevex.platform.crash.crashutils.SharePreUtil;

import org.json.JSONObject;
import org.junit.Test;

/** Role reports in both channels. */
public class ReportTest extends AppHarness {

    /**
     * type selects the report kind. openId and level vary, so tests can report before login or at
     * a chosen level.
     */
    private static String role(int type, String openId, String level) throws Exception {
        return new JSONObject().put("type", type).put("openId", openId).put("gameId", "1001").put("roleId", "r1")
                .put("roleName", "hero").put("roleLevel", level).put("serverId", "s1").put("serverName", "一服")
                .toString();
    }

    @Test
    public void channelReportsReachBackendAndChitu() throws Exception {
        MainActivity activity = loggedIn();
        String openId = openId();
        recordResults();
        // Dispatcher threads are counted before any report, so the last check can show that
        // reporting started no new request queue.
        long dispatchers = volleyDispatchers();
        JSBridge.report(role(2, openId, "1"));
        waitFor(() -> results.containsKey(37));
        JSONObject submit = chitu("chituSubmitExtendData");
        assertEquals(2, submit.getInt("dataType"));
        assertEquals("r1", submit.getString("roleID"));
        assertEquals("s1", submit.getString("serverID"));
        long created = submit.getLong("roleCreateTime");
        // A type 2 report sets roleCreateTime in seconds, within 60 of the current time.
        assertTrue(Math.abs(created - System.currentTimeMillis() / 1000) < 60);

        JSBridge.report(role(3, openId, "2"));
        waitFor(() -> chitu("chituSubmitExtendData").optInt("dataType") == 3);
        // A type 3 report sends roleCreateTime 0 and stores true under the openId in shared
        // preferences.
        assertEquals(0, chitu("chituSubmitExtendData").getLong("roleCreateTime"));
        assertTrue(SharePreUtil.getBoolean(activity, openId, false));

        ChituPlatform.CALLS.clear();
        // With the recorded calls cleared, a type 1 report reaches only the backend: /role/report
        // is the newest path, and no submit call is made.
        JSBridge.report(role(1, openId, "2"));
        waitFor(() -> server.paths.size() > 4);
        assertEquals("/role/report", server.paths.get(server.paths.size() - 1));
        assertNull(chitu("chituSubmitExtendData"));
        assertEquals(dispatchers, volleyDispatchers());
    }

    /** Live network threads of the app's request queues; one queue serves every call. */
    private static long volleyDispatchers() {
        // Counts Volley NetworkDispatcher threads across the whole JVM, so only counts taken
        // within the same test compare.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void reportBeforeLoginIsNotSent() throws Exception {
        startBackend();
        launch();
        JSBridge.report(role(3, "", "1"));
        // Before login, a type 3 report with an empty openId still reaches chituSubmitExtendData
        // but never the backend.
        waitFor(() -> chitu("chituSubmitExtendData") != null);
        assertFalse(server.paths.contains("/role/report"));
    }

    @Test
    public void refusedReportGives38() throws Exception {
        loggedIn();
        String openId = openId();
        recordResults();
        server.stop();
        // With the backend replaced by a fresh one, the report gives 38 and never 37.
        startBackend();
        JSBridge.report(role(4, openId, "1"));
        waitFor(() -> results.containsKey(38));
        assertFalse(results.containsKey(37));
    }

    @Test
    public void defaultReportsVipCodesByLevel() throws Exception {
        defaultApp();
        UnionUser.getInstance().switchLogin();
        String openId = openId();
        JSBridge.report(role(4, openId, "3"));
        waitFor(() -> results.containsKey(37));
        // Level 3 gives codes 50 and 53 but not 51 or 54. Level 4 then adds 51 and 54.
        assertTrue(results.containsKey(50) && results.containsKey(53));
        assertFalse(results.containsKey(51) || results.containsKey(54));
        JSBridge.report(role(4, openId, "4"));
        waitFor(() -> results.containsKey(51));
        assertTrue(results.containsKey(54));
    }

    @Test
    public void defaultReportWithoutOpenIdAsksLogin() throws Exception {
        MainActivity activity = defaultApp();
        JSBridge.report(role(3, "", "3"));
        waitFor(() -> toasted(activity, "请先登陆"));
        assertFalse(server.paths.contains("/role/report"));
        // Every code recorded so far is 1, so the report itself produced none.
        assertTrue(results.keySet().stream().allMatch(code -> code == 1));
    }
}
