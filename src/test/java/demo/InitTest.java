package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;

import com.dalrevex.platform.utils.SDKRes;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J1: start and SDK init. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {
    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend();
    }

    @Test
    public void scriptGetsInitCodeOne() throws Exception {
        AppHarness.startBackend();
        AppHarness.launch();
        JSBridge.init();
        assertEquals(1, new JSONObject(AppHarness.awaitScript("init")).getInt("code"));
        assertTrue(AppHarness.server.paths.contains("/comm/init"));
    }

    @Test
    public void unreachableBackendGivesCodeTwoAndExitAlert() throws Exception {
        MainActivity activity = AppHarness.launch();
        JSBridge.init();
        assertEquals(2, new JSONObject(AppHarness.awaitScript("init")).getInt("code"));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        Button ok = alert.findViewById(SDKRes.getId(activity, "union_alter_submit"));
        assertEquals("退出游戏", ok.getText().toString());
    }
}
