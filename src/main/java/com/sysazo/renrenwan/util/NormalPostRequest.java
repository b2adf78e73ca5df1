/*
 * A Volley POST request that sends the given map as form fields, since Volley builds the request
 * body from getParams, and turns the reply body into a JSONObject. The body is decoded with the
 * charset named in the response headers, or UTF-8 when the headers name none. A charset that
 * cannot be used, or text that is not valid JSON, becomes a ParseError and goes to the error
 * listener. A parsed reply reaches the success listener through deliverResponse.
 */
package com.sysazo.renrenwan.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POST 表单请求: sends params as application/x-www-form-urlencoded (Volley encodes getParams) and
 * parses the reply body into a JSONObject.
 */
public class NormalPostRequest extends Request<JSONObject> {

	private Map<String, String> mMap;
	private Listener<JSONObject> mListener;

	public NormalPostRequest(String url, Listener<JSONObject> listener,
			ErrorListener errorListener, Map<String, String> map) {
		super(Request.Method.POST, url, errorListener);
		mListener = listener;
		mMap = map;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mMap;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			// parseCacheHeaders builds the cache entry from the HTTP headers, so Volley may cache
			// this reply as the server's headers allow.
			return Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		mListener.onResponse(response);
	}
}
