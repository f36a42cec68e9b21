package layaair.game.browser;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the LayaAir engine's Java-to-script bridge; not the real engine. There is no
 * script side: each callback is recorded as (method, value) in CALLS and printed to System.out.
 */
public class ExportJavaFunction {

    /** Key is the JS method name, value is the value sent. Tests may read and clear it. */
    public static final List<Map.Entry<String, String>> CALLS =
            Collections.synchronizedList(new ArrayList<Map.Entry<String, String>>());

    public static void CallBackToJS(Class<?> cls, String method, String value) {
        CALLS.add(new AbstractMap.SimpleImmutableEntry<>(method, value));
        System.out.println("CallBackToJS " + (cls == null ? "" : cls.getName() + ".") + method + " " + value);
    }
}
