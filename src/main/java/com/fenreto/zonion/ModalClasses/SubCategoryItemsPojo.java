/*
 * Holds one catalogue item: ids, title, description, prices, discount, unit, photos, store, app
 * type, existence flags, a count, the raw JSON object, images, variant and instruction arrays, and
 * a list of selected variant strings. All values except item_count are Strings or JSON, stored as
 * given without parsing. clone is a shallow Object.clone with a covariant return type, so a copy
 * shares selectedVariantArrayList, jsonObject and the JSON arrays with the original. Adding to the
 * selected-variant list of a clone therefore changes the original too, unless the clone first gets
 * a new list through the setter.
 */
package com.fenreto.zonion.ModalClasses;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubCategoryItemsPojo implements Cloneable {
    private String active_status;
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The raw JSON is stored beside the separate fields, and nothing here keeps the two in step.
     */
    private JSONObject jsonObject;
    /**
     * instruction_exist and variant_exist are text flags, not booleans.
     */
    private String instruction_exist;
    private String item_categories;
    private String item_categories_titles;
    /**
     * The only int field, so it starts at 0, while every String field starts null.
     */
    int item_count;
    private String item_discount;
    private String item_id;
    /**
     * item_price, item_price_single and item_price_total are independent Strings; this class
     * computes none of them from the count or from each other.
     */
    private String item_price;
    private String item_title;
    private String photo;
    private String thumb_photo;
    private String unit;
    private String variant_exist;
    JSONArray imagesArray;
    private String item_price_single;
    private String item_price_total;

    public ArrayList<String> getSelectedVariantArrayList() {
        return selectedVariantArrayList;
    }

    public void setSelectedVariantArrayList(ArrayList<String> selectedVariantArrayList) {
        this.selectedVariantArrayList = selectedVariantArrayList;
    }

    /**
     * Declared after its accessors, but the initializer still runs at construction, so the getter
     * returns an empty list rather than null.
     */
    private ArrayList<String> selectedVariantArrayList = new ArrayList<>();

    public JSONArray getImagesArray() {
        return imagesArray;
    }

    public void setImagesArray(JSONArray imagesArray) {
        this.imagesArray = imagesArray;
    }

    public String getItem_price_single() {
        return item_price_single;
    }

    public void setItem_price_single(String item_price_single) {
        this.item_price_single = item_price_single;
    }

    public String getItem_price_total() {
        return item_price_total;
    }

    public void setItem_price_total(String item_price_total) {
        this.item_price_total = item_price_total;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    /**
     * app_type, store_name and store_id start null.
     */
    private String app_type;
    private String store_name;
    private String store_id;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    /**
     * Both arrays are null until their setters are called.
     */
    private JSONArray variantJSONArray;
    private JSONArray instructionsJSONArray;

    public JSONArray getVariantJSONArray() {
        return variantJSONArray;
    }

    public void setVariantJSONArray(JSONArray variantJSONArray) {
        this.variantJSONArray = variantJSONArray;
    }

    public JSONArray getInstructionsJSONArray() {
        return instructionsJSONArray;
    }

    public void setInstructionsJSONArray(JSONArray instructionsJSONArray) {
        this.instructionsJSONArray = instructionsJSONArray;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public String getActive_status() {
        return active_status;
    }

    public void setActive_status(String active_status) {
        this.active_status = active_status;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public String getInstruction_exist() {
        return instruction_exist;
    }

    public void setInstruction_exist(String instruction_exist) {
        this.instruction_exist = instruction_exist;
    }

    public String getItem_categories() {
        return item_categories;
    }

    public void setItem_categories(String item_categories) {
        this.item_categories = item_categories;
    }

    public String getItem_categories_titles() {
        return item_categories_titles;
    }

    public void setItem_categories_titles(String item_categories_titles) {
        this.item_categories_titles = item_categories_titles;
    }

    public String getItem_discount() {
        return item_discount;
    }

    public void setItem_discount(String item_discount) {
        this.item_discount = item_discount;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_price() {
        return item_price;
    }

    public void setItem_price(String item_price) {
        this.item_price = item_price;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getThumb_photo() {
        return thumb_photo;
    }

    public void setThumb_photo(String thumb_photo) {
        this.thumb_photo = thumb_photo;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getVariant_exist() {
        return variant_exist;
    }

    public void setVariant_exist(String variant_exist) {
        this.variant_exist = variant_exist;
    }

    @Override
    public SubCategoryItemsPojo clone() throws CloneNotSupportedException {
        return (SubCategoryItemsPojo) super.clone();
    }
}
