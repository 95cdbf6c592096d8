/*
 * Holds one coupon's fields as server text; the coupons adapter shows the title, description, code
 * and expiry, and on tap copies the code into the payment screen's coupon field.
 */
package com.fenreto.zonion.ModalClasses;

/**
 * One coupon from the coupons list. Every value is kept as the text the server sent.
 */
public class CouponModel {

    private String couponId;
    private String couponTitle;
    private String couponDescription;
    private String couponImage;
    /**
     * This exact text is what a tap in the coupon list copies into the coupon field.
     */
    private String couponCode;
    /**
     * Text, so any discount arithmetic needs a parse first; nothing here checks the format.
     */
    private String discount;
    private String validFrom;
    /**
     * Shown in the coupon row exactly as stored; no date parsing or expiry check happens in this
     * class.
     */
    private String expiry;
    private String maxDiscount;
    private String itemsIncluded;
    private String limitTotal;
    private String limitUser;
    /**
     * Minimum and maximum order amounts are text too, and comparing them as strings would not give
     * numeric order.
     */
    private String minimumOrderAmount;
    private String maximumOrderAmount;
    private String activeStatus;
    private String storeId;

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public void setCouponImage(String couponImage) {
        this.couponImage = couponImage;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setMaxDiscount(String maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public void setItemsIncluded(String itemsIncluded) {
        this.itemsIncluded = itemsIncluded;
    }

    public void setLimitTotal(String limitTotal) {
        this.limitTotal = limitTotal;
    }

    public void setLimitUser(String limitUser) {
        this.limitUser = limitUser;
    }

    public void setMinimumOrderAmount(String minimumOrderAmount) {
        this.minimumOrderAmount = minimumOrderAmount;
    }

    public void setMaximumOrderAmount(String maximumOrderAmount) {
        this.maximumOrderAmount = maximumOrderAmount;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
