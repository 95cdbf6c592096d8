/*
 * Holds one category with its id, photo, title and description, plus its sub-categories, banner
 * image strings, raw sub-category JSON and an item_type number. Both lists start empty, so their
 * getters return a list until a setter passes null. clone uses Object.clone, which copies
 * references, so a clone shares the lists and the JSONArray with the original.
 */
package com.fenreto.zonion.ModalClasses;

import java.util.ArrayList;

import org.json.JSONArray;

public class CategoryPojo implements Cloneable {
    private String category_id;
    private String category_photo;
    private String category_title;
    /**
     * The getter returns this same list, so callers that add to it change this object.
     */
    ArrayList<SubCategoryPojo> subCategoryPojoArrayList = new ArrayList<>();
    ArrayList<String> banner_images_list = new ArrayList<String>();
    /**
     * 0 until setItem_type is called.
     */
    int item_type;
    private String description;
    /**
     * Null until set; it is kept as raw JSON beside the parsed sub-category list and not converted
     * here.
     */
    JSONArray sub_category_json;

    public JSONArray getSub_category_json() {
        return sub_category_json;
    }

    public void setSub_category_json(JSONArray sub_category_json) {
        this.sub_category_json = sub_category_json;
    }

    public ArrayList<String> getBanner_images_list() {
        return banner_images_list;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes show up here.
     */
    public void setBanner_images_list(ArrayList<String> banner_images_list) {
        this.banner_images_list = banner_images_list;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<SubCategoryPojo> getSubCategoryPojoArrayList() {
        return subCategoryPojoArrayList;
    }

    public void setSubCategoryPojoArrayList(ArrayList<SubCategoryPojo> subCategoryPojoArrayList) {
        this.subCategoryPojoArrayList = subCategoryPojoArrayList;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_photo() {
        return category_photo;
    }

    public void setCategory_photo(String category_photo) {
        this.category_photo = category_photo;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);  //Should not happen
        }
    }
}
