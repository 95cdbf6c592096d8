/*
 * Callback for a request: onError receives a message, and onResponse receives raw text.
 */
package com.fenreto.zonion.UtilityClasses.VolleyUtilities;

import org.json.JSONException;

public interface VolleyListener {

    void onError(String message);

    void onResponse(String response) throws JSONException;
}
