/*
 * Static bridge between the game's script side and the native activity. Request methods pass the
 * script's arguments, mostly raw JSON text, to MainActivity (held in mainActivity) or to
 * UnionGameSDK. The matching ...CallBack methods return results through
 * ExportJavaFunction.CallBackToJS under the name of the request they answer. Most work is posted
 * to m_Handler, so activity calls and script callbacks run on the main looper. Static flags carry
 * shared state: callJSReady gates custom callbacks, and the sdkInit fields hold back the init
 * result until the script's request and the SDK's answer have both arrived.
 */
package demo;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalrevex.platform.model.GamePackageConfig;
import com.dalrevex.platform.platform.UnionGameSDK;
import com.dalrevex.platform.utils.SDKTools;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread whichever
     * thread invoked the bridge method.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Assigned in MainActivity.onCreate and null before that, so every method that dereferences it
     * needs the activity to have registered first.
     */
    public static MainActivity mainActivity = null;

    /**
     * Becomes true on the first customCall and is never reset; until then customCallBack drops
     * every message.
     */
    public static boolean callJSReady = false;
    /**
     * Init handshake: sdkInitCall records the script's init request, sdkInitComplete and
     * sdkInitParam record the SDK's answer, and initCallBack sends only when both flags are true.
     */
    public static boolean sdkInitCall = false;
    public static boolean sdkInitComplete = false;
    public static String sdkInitParam;

    /**
     * Builds {gameId, packetCode, deviceId} from the SDK package config and the device ID, then
     * posts it under "getGameConfig"; if a put throws, the fields added before the failure are
     * still sent.
     */
    public static void getGameConfig() {
        GamePackageConfig config = UnionGameSDK.share().getGameConfig();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameId", config.getUnionGameId());
            jsonObject.put("packetCode", config.getUnionPacketCode());
            jsonObject.put("deviceId", SDKTools.getDeviceID(mainActivity));
            Log.i("JSBridge.getGameConfig", jsonObject.toString());
        } catch (Exception e) {
            Log.e("JSBridge.getGameConfig", e.getMessage());
        }
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getGameConfig", jsonObject.toString());
            }
        });
    }

    public static void customCall(String param) {
        // Set before parsing, so even malformed input enables customCallBack.
        callJSReady = true;
        try {
            JSONObject json = new JSONObject(param);
            // getString throws JSONException when "type" is missing, which lands in the catch
            // below; a type matching no case passes through without effect.
            switch (json.getString("type")) {
                case "xxx":
                    break;
                case "yyy":
                    break;
            }
        } catch (JSONException e) {
            Log.e("customCall.error", e.getMessage());
        }
    }

    /**
     * Wraps the pair as {"type":…,"data":…} and posts it under the "customCall" name.
     */
    public static void customCallBack(final String type, final String data) {
        if (!callJSReady) {
            return;
        }
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("type", type);
                    json.put("data", data);
                } catch (JSONException e) {
                    Log.e("customCallBack.error", e.getMessage());
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class, "customCall", json.toString());
            }
        });
    }

    /**
     * Whichever of init and initResult runs second sends the result. For example, if the SDK
     * answers first, initResult stores the text and initCallBack returns early; this call then
     * finds both flags set and sends it.
     */
    public static void init() {
        sdkInitCall = true;
        initCallBack();
    }

    /**
     * Called from MainActivity.onInitResult; for example (0, "ok") is stored as
     * {"code":0,"msg":"ok"}.
     */
    public static void initResult(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            Log.e("customCallBack.error", e.getMessage());
        }
        // Stored before the completion flag is raised, so initCallBack has the text to send once
        // it sees both flags.
        sdkInitParam = json.toString();
        sdkInitComplete = true;
        initCallBack();
    }

    public static void initCallBack() {
        if (!sdkInitCall) {
            return;
        }
        if (!sdkInitComplete) {
            return;
        }
        // Not posted to m_Handler, so it runs on whichever thread called init or initResult.
        ExportJavaFunction.CallBackToJS(JSBridge.class, "init", sdkInitParam);
    }

    /**
     * The result returns later through MainActivity.onLoginResult, which calls loginCallBack.
     */
    public static void login() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.login();
            }
        });
    }

    public static void loginCallBack(final String result) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "login", result);
            }
        });
    }

    public static void logout(String type) {
        // A type of "register" returns without logging out; type must be non-null.
        if (type.equals("register")) {
            return;
        }
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.logout();
            }
        });
    }

    /**
     * Triggered by MainActivity.onLogout; the script receives an empty string under "logout".
     */
    public static void logoutCallBack() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "logout", "");
            }
        });
    }

    /**
     * params stays raw JSON text; MainActivity.purchase parses it and logs bad input instead of
     * throwing.
     */
    public static void pay(final String params) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.purchase(params);
            }
        });
    }

    public static void report(final String params) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.report(params);
            }
        });
    }

    public static void getDynamicConfig(final String param) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.getDynamicConfig(param);
            }
        });
    }

    /**
     * Fed from MainActivity.onGameFunction when the SDK code is 88; the message text is passed on
     * unchanged.
     */
    public static void getDynamicConfigCallBack(final String result) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getDynamicConfig", result);
            }
        });
    }

    public static void exit() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.exit();
            }
        });
    }

    public static void dismissLoading() {
    }

    /**
     * Reads type (default 0), title and url. Type 0 shows the url in the SDK's web dialog; any
     * other value, e.g. {"type":1,"url":…}, hands it to an ACTION_VIEW intent for an outside app.
     */
    public static void openUrl(String param) {
        try {
            JSONObject json = new JSONObject(param);
            int type = json.optInt("type", 0);
            String title = json.optString("title", "");
            String url = json.optString("url", "");
            if (type == 0) {
                UnionGameSDK.share().showWebDialog(mainActivity, title, url);
            } else {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets the viewing app start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainActivity.startActivity(intent);
            }
        } catch (JSONException | ActivityNotFoundException e) {
            Log.e("openUrl.error", e.getMessage());
        }
    }

    /**
     * Requires a "text" key: when it is missing, getString throws, the catch logs it and no
     * "copyToClipboard" callback is sent.
     */
    public static void copyToClipboard(String param) {
        try {
            JSONObject json = new JSONObject(param);
            String text = json.getString("text");
            ClipboardManager cmb = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", text);
            cmb.setPrimaryClip(clip);
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    // Empty payload; the callback only signals that the clip was set.
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "copyToClipboard", "");
                }
            });
        } catch (JSONException e) {
            Log.e("copyToClipboard.error", e.getMessage());
        }
    }

}
