package com.fenreto.zonion.UtilityClasses;

import android.content.Context;

/**
 * Context-bound helpers; the network check is the one of ViewsHandler.
 */
public class MyGlobalFunctions {

    Context context;

    public MyGlobalFunctions(Context context) {
        this.context = context;
    }

    public boolean isNetworkConnected() {
        return ViewsHandler.isNetworkAvailable(context);
    }
}
