/*
 * Holds one delivery area's id, title, coordinates and pincode as text, so a caller must parse
 * latitude and longitude before using them as numbers.
 */
package com.fenreto.zonion.ModalClasses;

/**
 * Delivery area row; coordinates stay text.
 */
public class AreaListModel {
    private String areaId;
    private String title;
    /**
     * Text, not a number; parse it before any distance or map use.
     */
    private String latitude;
    private String longitude;
    private String pincode;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }
}
