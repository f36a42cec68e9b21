package layaair.game.Market;

import android.content.Context;
import android.view.View;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the LayaAir game engine; not the real engine. It runs no game: its view is a plain
 * View, and it records what it was given and its lifecycle in public fields.
 */
public class GameEngine implements IPlugin {

    public IPluginRuntimeProxy runtimeProxy;
    /** Options in the order they were set. */
    public final Map<String, String> options = new LinkedHashMap<>();
    /** The value given to game_plugin_init, or -1 before it is called. */
    public int initValue = -1;
    /** Every lifecycle call in order: "init", "pause", "resume", "destroy". */
    public final List<String> lifecycle = new ArrayList<>();
    public final View view;

    public GameEngine(Context context) {
        view = new View(context);
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        runtimeProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int value) {
        initValue = value;
        lifecycle.add("init");
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        lifecycle.add("pause");
    }

    @Override
    public void game_plugin_onResume() {
        lifecycle.add("resume");
    }

    @Override
    public void game_plugin_onDestory() {
        lifecycle.add("destroy");
    }
}
