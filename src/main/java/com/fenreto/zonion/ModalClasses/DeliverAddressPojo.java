/*
 * Holds one saved delivery address as separate text fields, together with the JSON object the
 * address came from.
 */
package com.fenreto.zonion.ModalClasses;

import org.json.JSONObject;

/**
 * Saved delivery address. Latitude and longitude stay text, and the raw JSON object is kept as given.
 */
public class DeliverAddressPojo {
    private String id;
    private String addressTitle;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private String country;
    private String pincode;
    private String mobile;
    /**
     * Latitude and longitude are text, so a caller must parse them before placing a map marker or
     * measuring distance.
     */
    private String latitude;
    private String longitude;
    /**
     * Kept as text; any check for the default address compares strings.
     */
    private String defaultAddress;
    /**
     * Held by reference with the text fields. Nothing here keeps the two in step, so later edits
     * to the fields do not reach this object, or the reverse.
     */
    private JSONObject addressObject;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public JSONObject getAddressObject() {
        return addressObject;
    }

    public void setAddressObject(JSONObject addressObject) {
        // Stores the caller's object itself, so changes the caller makes afterwards show through
        // getAddressObject.
        this.addressObject = addressObject;
    }
}
