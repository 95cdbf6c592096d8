/*
 * Plain holder for one order in the orders list. Every field is a String that is set and read as
 * given, with no parsing of the total, the date or the colour, so a row can be filled straight
 * from the server's text.
 */
package com.fenreto.zonion.ModalClasses;

/**
 * Order row of the orders list.
 */
public class YourOrdersPojo {
    private String id;
    /**
     * The status as free text; nothing here limits it to a fixed set of values.
     */
    private String orderStatus;
    /**
     * Stored as text, so a total such as "12.50" must be parsed by the caller before any
     * arithmetic.
     */
    private String total;
    /**
     * Kept as the raw timestamp text; nothing here formats or parses it.
     */
    private String createdAt;
    private String storeTitle;
    private String storePhoto;
    /**
     * A colour held as text; turning it into a colour value is the caller's job.
     */
    private String orderColor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public void setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
    }

    public String getStorePhoto() {
        return storePhoto;
    }

    public void setStorePhoto(String storePhoto) {
        this.storePhoto = storePhoto;
    }

    public String getOrderColor() {
        return orderColor;
    }

    public void setOrderColor(String orderColor) {
        this.orderColor = orderColor;
    }
}
