/*
 * Holds the details of one picked place. Every field is set separately, with no checking, and only
 * the name has a getter here.
 */
package com.fenreto.zonion.UtilityClasses;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

/**
 * Details of the place picked from the search suggestions.
 */
public class PlaceInfo {

    private String name;
    private String address;
    private String id;
    /**
     * The place's position as a Maps LatLng; it stays null until it is set.
     */
    private LatLng latlng;
    /**
     * A float that stays 0 until set, so a missing rating cannot be told apart from a real 0.
     */
    private float rating;
    private String phoneNumber;
    /**
     * Stays null when no website is set.
     */
    private Uri websiteUri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatlng(LatLng latlng) {
        this.latlng = latlng;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setWebsiteUri(Uri websiteUri) {
        this.websiteUri = websiteUri;
    }
}
