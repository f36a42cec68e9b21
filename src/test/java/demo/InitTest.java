/*
 * Checks the script's init answer with and without a backend: code 1 and a /comm/init request when
 * it is up, code 2 and an exit alert when it is not.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;

import com.dalrevex.platform.utils.SDKRes;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Start and SDK init. */
public class InitTest extends AppHarness {
    @Test
    public void scriptGetsInitCodeOne() throws Exception {
        startBackend();
        launch();
        JSBridge.init();
        assertEquals(1, new JSONObject(awaitScript("init")).getInt("code"));
        assertTrue(server.paths.contains("/comm/init"));
    }

    @Test
    public void unreachableBackendGivesCodeTwoAndExitAlert() throws Exception {
        // With no startBackend, server is null, so launch skips waiting for the init answer. The
        // alert's submit button must carry the quit-game label.
        MainActivity activity = launch();
        JSBridge.init();
        assertEquals(2, new JSONObject(awaitScript("init")).getInt("code"));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        Button ok = alert.findViewById(SDKRes.getId(activity, "union_alter_submit"));
        assertEquals("退出游戏", ok.getText().toString());
    }
}
