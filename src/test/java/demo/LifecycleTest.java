/*
 * Runs MainActivity through a full Robolectric lifecycle, plus the callbacks the activity receives
 * directly: new intent, activity result, permission result and configuration change. The test
 * sends those callbacks only after the SDK's init model is set. It then checks that each chitu
 * hook was recorded. Last, it checks that the engine in the private mPlugin field saw its calls in
 * order.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dalrevex.platform.core.UnionChannelSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;

import layaair.game.Market.GameEngine;

/** MainActivity's lifecycle reaches the Chitu stand-in and the engine. */
public class LifecycleTest extends AppHarness {

    @Test
    public void lifecycleReachesChituAndEngine() throws Exception {
        startBackend();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> UnionChannelSDK.getInstance().getInitModel() != null);
        activity.onNewIntent(new Intent("again"));
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[]{"p"}, new int[]{0});
        activity.onConfigurationChanged(new Configuration());
        // The first cycle goes through stop, restart and start before resuming, which gives the
        // second resume/pause pair in the engine list. The next line ends the activity with
        // destroy.
        controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
        controller.pause().stop().destroy();
        for (String call : new String[]{"chituOnStart", "chituOnResume", "chituOnNewIntent", "chituOnActivityResult",
                "chituOnRequestPermissionsResult", "chituOnConfigurationChanged", "chituOnPause",
                "chituOnSaveInstanceState", "chituOnStop", "chituOnRestart", "chituOnDestroy"}) {
            assertTrue(call, chitu(call) != null);
        }
        // mPlugin is private, so the engine is read by reflection.
        Field plugin = MainActivity.class.getDeclaredField("mPlugin");
        plugin.setAccessible(true);
        GameEngine engine = (GameEngine) plugin.get(activity);
        // The list traces as follows. setup() gives init and the first resume. The first cycle
        // adds pause and then resume. The last pause and destroy add the final two entries. stop,
        // restart and start add nothing to this list.
        assertEquals(Arrays.asList("init", "resume", "pause", "resume", "pause", "destroy"), engine.lifecycle);
    }
}
