/*
 * Lets Volley hand a reply body to the given listener as a String. The constructor passes every
 * argument to StringRequest unchanged, so only the parsing step differs from a plain
 * StringRequest.
 */
package com.dalrevex.platform.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

/**
 * A StringRequest that reads the reply as UTF-8, whatever charset the headers name.
 */
public class CharsetStringRequest extends StringRequest {

    public CharsetStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed = new String(response.data, StandardCharsets.UTF_8);
        // Cache headers are still parsed, so Volley caches the reply as the server's headers
        // direct even though their charset is ignored.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
