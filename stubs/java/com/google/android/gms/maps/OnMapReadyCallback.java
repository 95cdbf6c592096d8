// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps is replaced here): receives the map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
