package com.fenreto.zonion.UtilityClasses.VolleyUtilities;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one request queue of the app. It is built on the application context by the first request,
 * so mRequestQueue stays null until then.
 */
public class VolleySingleton {

    public static RequestQueue mRequestQueue;

    public static RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }
}
