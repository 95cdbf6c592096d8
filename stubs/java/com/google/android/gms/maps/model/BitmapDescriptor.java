// Stand-in for Google Maps' BitmapDescriptor (play-services-maps is replaced here): a marker icon, which a
// plain map does not draw.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
