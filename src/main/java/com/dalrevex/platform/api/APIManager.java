/*
 * Sends the SDK's JSON POST requests to a backend chosen by the configured environment. Each
 * public method merges a shared parameter set from ParameterMap into the caller's map, turns it
 * into JSON with GsonUtil and passes it to one of two toPost overloads, together with a fixed path
 * (or, for onPay, a caller-given one). The two overloads differ only in callback type. Both pick
 * the base URL, build the single Volley queue lazily, and either pass the raw reply through the
 * callback's bindData before onSuccess or pass a VolleyError to onFailure. The singleton instance
 * and its queue are the only shared state.
 */
package com.dalrevex.platform.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.crash.crashutils.GsonUtil;
import com.dalrevex.platform.log.UnionLog;
import com.dalrevex.platform.net.http.URLConstant;
import com.dalrevex.platform.net.http.callback.JsonCallback;
import com.dalrevex.platform.net.http.callback.StringCallback;
import com.dalrevex.platform.utils.ParameterMap;

import java.util.Map;

/**
 * Reached only through getInstance; mQueue is created on the first toPost and reused by every
 * later request of either overload.
 */
public class APIManager {
    private static APIManager instance;
    private RequestQueue mQueue;

    /**
     * The null test outside the lock avoids synchronizing once the instance exists, and the second
     * test inside the lock stops two threads that both saw null from each building an instance.
     */
    public static APIManager getInstance() {
        if (instance == null) {
            synchronized (APIManager.class) {
                if (instance == null) {
                    instance = new APIManager();
                }
            }
        }
        return instance;
    }

    /**
     * The caller's map is changed in place. putAll adds the shared entries, and for a key present
     * in both, the shared value wins: a caller's "a"=1 meeting a shared "a"=2 sends 2. The same
     * holds for the other senders below.
     */
    public void init(Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("/comm/init", GsonUtil.GsonString(param), jsonCallback);
    }

    /**
     * Unlike the other senders, merges ParameterMap's policy set rather than the general parameter
     * map.
     */
    public void commPolicy(Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getCommPolicy());
        toPost("/comm/policy", GsonUtil.GsonString(param), jsonCallback);
    }

    public void deliverNotify(Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("/deliver/notify", GsonUtil.GsonString(param), jsonCallback);
    }

    /**
     * Takes a StringCallback, so the reply goes through the string overload of toPost.
     */
    public void commConfig(Map<String, Object> param, StringCallback callback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("/comm/config", GsonUtil.GsonString(param), callback);
    }

    public void getToken(Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("/user/login", GsonUtil.GsonString(param), jsonCallback);
    }

    public void vivoQuery(Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("/ext/query", GsonUtil.GsonString(param), jsonCallback);
    }

    /**
     * Posts to the same login path as getToken but through the StringCallback overload.
     */
    public void getToken2(Context context, Map<String, Object> param, StringCallback callback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("/user/login", GsonUtil.GsonString(param), callback);
    }

    public void onPayOrder(Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("/order/dopay", GsonUtil.GsonString(param), jsonCallback);
    }

    public void huaweiNotify(Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("/ext/notify", GsonUtil.GsonString(param), jsonCallback);
    }

    /**
     * The path is appended to the base URL exactly as given. For example, "/order/x" becomes
     * URLConstant.URL_DEV + "/order/x" when the environment is "dev".
     */
    public void onPay(String url, Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost(url, GsonUtil.GsonString(param), jsonCallback);
    }

    public void report(Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("/role/report", GsonUtil.GsonString(param), jsonCallback);
    }

    public void getChannelToken(Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("/user/token", GsonUtil.GsonString(param), jsonCallback);
    }

    public void userPlayCheck(Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("/user/playCheck", GsonUtil.GsonString(param), jsonCallback);
    }

    public void heartBeat(Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("/antiaddiction/heartBeat", GsonUtil.GsonString(param), jsonCallback);
    }

    public void getChannelToken2(Context context, Map<String, Object> param, StringCallback callback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("/user/token", GsonUtil.GsonString(param), callback);
    }

    /**
     * An env equal to "dev" selects URL_DEV and any other value selects URL, so path "/comm/init"
     * in dev becomes URLConstant.URL_DEV + "/comm/init". getUnionEnv must not return null, because
     * equals is called on its result.
     */
    private void toPost(String path, final String body, final JsonCallback callback) {
        final String env = UnionChannelSDK.getInstance().getConfig().getUnionEnv();
        // UnionChannelSDK must already hold an activity on the first call, because the one queue
        // that serves every call is built from it then.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(UnionChannelSDK.getInstance().getActivity());
        }
        UnionLog.d(env.equals("dev") ? URLConstant.URL_DEV + path : URLConstant.URL + path);
        UnionLog.d(body);
        String url = env.equals("dev") ? URLConstant.URL_DEV + path : URLConstant.URL + path;
        // Volley delivers this on the main thread; bindData converts the raw text into the
        // callback's own result type before onSuccess receives it.
        Response.Listener listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UnionLog.d("返回参数=》" + response);
                callback.onSuccess(callback.bindData(response));
            }
        };
        // Network errors, timeouts and non-success statuses all arrive here as a VolleyError, and
        // onSuccess is not called for that request.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(error);
            }
        };
        // The overrides send the prepared JSON string as the body with a JSON content type,
        // instead of Volley's default form-encoded parameters. The request goes out once it is
        // added to the queue.
        CharsetStringRequest stringRequest = new CharsetStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return body.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Follows the same steps as the JsonCallback overload, and only the callback type differs. A
     * change to URL choice, logging or headers has to be made in both overloads to keep every
     * endpoint consistent.
     */
    private void toPost(String path, final String body, final StringCallback callback) {
        final String env = UnionChannelSDK.getInstance().getConfig().getUnionEnv();
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(UnionChannelSDK.getInstance().getActivity());
        }
        UnionLog.d(env.equals("dev") ? URLConstant.URL_DEV + path : URLConstant.URL + path);
        UnionLog.d(body);
        String url = env.equals("dev") ? URLConstant.URL_DEV + path : URLConstant.URL + path;
        Response.Listener listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UnionLog.d("返回参数=》" + response);
                callback.onSuccess(callback.bindData(response));
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(error);
            }
        };
        CharsetStringRequest stringRequest = new CharsetStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return body.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        mQueue.add(stringRequest);
    }
}
