// Stand-in for the old Places API's Place (com.google.android.gms.location.places, whose service is gone and
// which no reachable registry serves): a place's details.
package com.google.android.gms.location.places;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface Place {
    String getId();

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();

    LatLngBounds getViewport();

    float getRating();

    CharSequence getPhoneNumber();

    Uri getWebsiteUri();
}
