package com.fenreto.zonion.UtilityClasses.VolleyUtilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenreto.zonion.UtilityClasses.ApiConstant;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's HTTP calls. The int method is a Volley Request.Method value. Form params go as a form
 * body, JSON strings as a JSON body (Volley sends a body only for POST, PUT and PATCH). The token
 * variants add "Authorization: token_type access_token" from the TokenShared preferences that
 * login writes. The response text goes to onResponse, a failure's message to onError.
 */
public class ServiceHandler {

    public static void GetApiCalling(Context context, int method, String url, VolleyListener listener) {
        send(context, method, url, null, null, true, listener);
    }

    public static void GetApiCallingWithoutToken(Context context, int method, String url, VolleyListener listener) {
        send(context, method, url, null, null, false, listener);
    }

    public static void ApiCalling(Context context, int method, String url, Map<String, String> params, VolleyListener listener) {
        send(context, method, url, params, null, true, listener);
    }

    public static void ApiCallingWithoutToken(Context context, int method, String url, Map<String, String> params, VolleyListener listener) {
        send(context, method, url, params, null, false, listener);
    }

    public static void SendJsonApiCalling(Context context, int method, String url, String jsonBody, VolleyListener listener) {
        send(context, method, url, null, jsonBody, true, listener);
    }

    public static void SendJsonApiCallingWithoutToken(Context context, int method, String url, String jsonBody, VolleyListener listener) {
        send(context, method, url, null, jsonBody, false, listener);
    }

    /**
     * Posts the password grant as a form; the caller stores the returned token.
     */
    public static void getAccessTokenForLogin(Context context, String url, Map<String, String> params, VolleyListener listener) {
        send(context, Request.Method.POST, url, params, null, false, listener);
    }

    private static void send(Context context, int method, String url, final Map<String, String> params, final String jsonBody, boolean withToken, final VolleyListener listener) {
        final Map<String, String> headers = new HashMap<>();
        if (withToken) {
            SharedPreferences tokenShared = context.getApplicationContext().getSharedPreferences(ApiConstant.TOKEN_SHARED, Context.MODE_PRIVATE);
            String accessToken = tokenShared.getString("access_token", null);
            if (accessToken != null) {
                headers.put("Authorization", tokenShared.getString("token_type", "Bearer") + " " + accessToken);
            }
        }
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    listener.onResponse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Many Volley errors carry no message, so the status code or the error's class
                // name stands in.
                String message = error.getMessage();
                if (message == null) {
                    message = error.networkResponse != null ? "HTTP " + error.networkResponse.statusCode : error.getClass().getSimpleName();
                }
                listener.onError(message);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public String getBodyContentType() {
                return jsonBody != null ? "application/json; charset=utf-8" : super.getBodyContentType();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return jsonBody != null ? jsonBody.getBytes(StandardCharsets.UTF_8) : super.getBody();
            }
        };
        // No retry, so a slow POST is not sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getRequestQueue(context).add(request);
    }
}
