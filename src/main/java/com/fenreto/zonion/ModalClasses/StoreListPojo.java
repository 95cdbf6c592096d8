/*
 * Holds one store row's id, title, photo names, rating, description, address and availability, all
 * as text.
 */
package com.fenreto.zonion.ModalClasses;

/**
 * Store row of the stores list.
 */
public class StoreListPojo {
    private String store_id;
    private String store_title;
    /**
     * Full photo and thumbnail names are kept separately, and each is a file name rather than a
     * full URL.
     */
    private String store_photo;
    private String store_thumb_photo;
    /**
     * Text, so a rating bar or a sort by rating needs a parse first.
     */
    private String store_rating;
    private String store_description;
    private String address;
    /**
     * Kept as text, so callers test availability by comparing strings.
     */
    private String available_status;

    /**
     * Id as text, for passing on to later calls.
     */
    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_title() {
        return store_title;
    }

    public void setStore_title(String store_title) {
        this.store_title = store_title;
    }

    public String getStore_photo() {
        return store_photo;
    }

    public void setStore_photo(String store_photo) {
        this.store_photo = store_photo;
    }

    public void setStore_thumb_photo(String store_thumb_photo) {
        this.store_thumb_photo = store_thumb_photo;
    }

    public String getStore_rating() {
        return store_rating;
    }

    public void setStore_rating(String store_rating) {
        this.store_rating = store_rating;
    }

    public String getStore_description() {
        return store_description;
    }

    public void setStore_description(String store_description) {
        this.store_description = store_description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvailable_status() {
        return available_status;
    }

    public void setAvailable_status(String available_status) {
        this.available_status = available_status;
    }
}
