/*
 * Drives the script-facing JSBridge calls against a launched app and checks what comes back:
 * script results, dialogs, started intents, the clipboard and the process exit. Results are read
 * with awaitScript, which idles the main looper until the named method has a value, while script
 * gives null when none came. The exit tests wrap the call in exitStatus, so that System.exit is
 * caught and its status returned.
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
import android.provider.Settings;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The script's bridge calls and exit. */
public class BridgeTest extends AppHarness {

    @Test
    public void gameConfigCarriesIdsAndDevice() throws Exception {
        startBackend();
        MainActivity activity = launch();
        // The device id is set only after launch and must still appear, so getGameConfig reads
        // ANDROID_ID at call time rather than at start.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-7");
        JSBridge.getGameConfig();
        JSONObject config = new JSONObject(awaitScript("getGameConfig"));
        assertEquals("1001", config.getString("gameId"));
        assertEquals("cthy1_chitu", config.getString("packetCode"));
        assertEquals("dev-7", config.getString("deviceId"));
    }

    @Test
    public void openUrlShowsWebDialogOrBrowser() throws Exception {
        startBackend();
        MainActivity activity = launch();
        // Without a type, the url opens in the SDK's web dialog under the given title, and its
        // agree button dismisses that dialog.
        JSBridge.openUrl("{\"title\":\"公告\",\"url\":\"https://example.org/n\"}");
        assertEquals("公告", ((TextView) inDialog("union_web_title")).getText().toString());
        inDialog("union_web_agree").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Type 1 hands the url to an outside browser as an ACTION_VIEW intent with
        // FLAG_ACTIVITY_NEW_TASK.
        JSBridge.openUrl("{\"type\":1,\"url\":\"https://example.org/b\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/b", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // checkActivities(true) makes a start with no resolvable activity throw. The url-less
        // type-1 call and the unparsable text must then leave two openUrl.error entries in all.
        shadowOf(activity.getApplication()).checkActivities(true);
        JSBridge.openUrl("{\"type\":1}");
        JSBridge.openUrl("not json");
        assertEquals(2, ShadowLog.getLogsForTag("openUrl.error").size());
    }

    @Test
    public void copyToClipboardNeedsText() throws Exception {
        startBackend();
        MainActivity activity = launch();
        // Empty JSON has no text, so nothing reaches the script. With text, the script gets an
        // empty string and the clipboard holds the text.
        JSBridge.copyToClipboard("{}");
        waitFor(() -> true);
        assertNull(script("copyToClipboard"));
        JSBridge.copyToClipboard("{\"text\":\"兑换码\"}");
        assertEquals("", awaitScript("copyToClipboard"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("兑换码", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void customMessagesFlowAfterCustomCall() throws Exception {
        startBackend();
        launch();
        // A custom message sent before customCall is not passed to the script. After customCall,
        // the next message arrives as a JSON object with its type and data.
        JSBridge.customCallBack("early", "1");
        waitFor(() -> true);
        assertNull(script("customCall"));
        JSBridge.customCall("{\"type\":\"xxx\"}");
        JSBridge.customCallBack("gift", "2");
        JSONObject message = new JSONObject(awaitScript("customCall"));
        assertEquals("gift", message.getString("type"));
        assertEquals("2", message.getString("data"));
    }

    @Test
    public void channelExitEndsTheProcess() throws Exception {
        startBackend();
        MainActivity activity = launch();
        // waitFor(() -> false) keeps idling the looper until the exit check throws out of it, and
        // exitStatus then returns status 0. Without an exit, waitFor would instead end in its
        // timeout failure.
        assertEquals(Integer.valueOf(0), exitStatus(() -> {
            JSBridge.exit();
            waitFor(() -> false);
        }));
        // The channel exit must also be recorded as a chituExit call, start the home screen and
        // finish the activity.
        assertTrue(chitu("chituExit") != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void defaultExitAsksFirst() throws Exception {
        // In the default channel, exit first asks through a dialog. Cancel keeps the activity
        // running, while submit on a second exit ends with status 0 and finishes it.
        MainActivity activity = defaultApp();
        JSBridge.exit();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        inDialog("union_alter_cancel").performClick();
        assertFalse(activity.isFinishing());
        JSBridge.exit();
        // Waits until a dialog shows again after the cancelled one.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Integer.valueOf(0), exitStatus(() -> inDialog("union_alter_submit").performClick()));
        assertTrue(activity.isFinishing());
    }
}
