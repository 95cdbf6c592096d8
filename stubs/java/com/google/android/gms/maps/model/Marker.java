// Stand-in for Google Maps' Marker (play-services-maps is replaced here): a marker on the map that keeps
// its position and title.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> markers;
    private LatLng position;
    private final String title;

    public Marker(List<Marker> markers, LatLng position, String title) {
        this.markers = markers;
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        markers.remove(this);
    }
}
