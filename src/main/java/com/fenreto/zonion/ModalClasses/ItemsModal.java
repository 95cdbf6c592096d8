/*
 * Holds one order line as plain values: id, photo, title, quantity, unit, price, discount,
 * per-quantity price, a variant description, and raw variant and instruction JSON arrays. Every
 * field starts null and is package-private, so same-package code can set it without the setters.
 * Numbers are stored as Strings and nothing here converts them, so any arithmetic needs parsing by
 * the caller.
 */
package com.fenreto.zonion.ModalClasses;

import org.json.JSONArray;

public class ItemsModal {

    String orderItemId;
    String photo;
    String itemTitle;
    /**
     * Quantity, price, discount and per-quantity price are all Strings, and nothing in this class
     * derives one from another.
     */
    String orderItemQuantity;
    String orderItemUnit;
    String itemPrice;
    String orderItemDiscount;
    String singleItemQuantityPrice;
    String varaintDesc;
    /**
     * Stored as the JSONArray passed to the setter, so changes made to that array elsewhere show
     * up here.
     */
    JSONArray variantArray;

    JSONArray instructionsJsonArray;

    public JSONArray getInstructionsJsonArray() {
        return instructionsJsonArray;
    }

    public void setInstructionsJsonArray(JSONArray instructionsJsonArray) {
        this.instructionsJsonArray = instructionsJsonArray;
    }

    public JSONArray getVariantArray() {
        return variantArray;
    }

    public void setVariantArray(JSONArray variantArray) {
        this.variantArray = variantArray;
    }

    public String getVaraintDesc() {
        return varaintDesc;
    }

    public void setVaraintDesc(String varaintDesc) {
        this.varaintDesc = varaintDesc;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getOrderItemQuantity() {
        return orderItemQuantity;
    }

    public void setOrderItemQuantity(String orderItemQuantity) {
        this.orderItemQuantity = orderItemQuantity;
    }

    public String getOrderItemUnit() {
        return orderItemUnit;
    }

    public void setOrderItemUnit(String orderItemUnit) {
        this.orderItemUnit = orderItemUnit;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getOrderItemDiscount() {
        return orderItemDiscount;
    }

    public void setOrderItemDiscount(String orderItemDiscount) {
        this.orderItemDiscount = orderItemDiscount;
    }

    public String getSingleItemQuantityPrice() {
        return singleItemQuantityPrice;
    }

    public void setSingleItemQuantityPrice(String singleItemQuantityPrice) {
        this.singleItemQuantityPrice = singleItemQuantityPrice;
    }
}
