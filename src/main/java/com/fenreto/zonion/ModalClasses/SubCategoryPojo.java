/*
 * Holds one sub-category as a mutable record: its id, photo, title and parent id strings, the item
 * list filed under it, and the CategoryItemAdapter attached to it. Apart from plain getters and
 * setters, the only behaviour is clone, which makes a shallow copy.
 */
package com.fenreto.zonion.ModalClasses;

import com.fenreto.zonion.Adapters.CategoryItemAdapter;

import java.util.ArrayList;

public class SubCategoryPojo implements Cloneable {
    private String sub_category_id;
    private String sub_category_photo;
    private String sub_category_title;
    private String sub_category_parent_id;

    public CategoryItemAdapter getCategoryItemAdapter() {
        return categoryItemAdapter;
    }

    public void setCategoryItemAdapter(CategoryItemAdapter categoryItemAdapter) {
        this.categoryItemAdapter = categoryItemAdapter;
    }

    /**
     * Package-visible and null until setCategoryItemAdapter is called; a clone shares this same
     * adapter instance.
     */
    CategoryItemAdapter categoryItemAdapter;


    public ArrayList<SubCategoryItemsPojo> getSubCategoryItemsPojoArrayList() {
        return subCategoryItemsPojoArrayList;
    }

    public void setSubCategoryItemsPojoArrayList(ArrayList<SubCategoryItemsPojo> subCategoryItemsPojoArrayList) {
        this.subCategoryItemsPojoArrayList = subCategoryItemsPojoArrayList;
    }

    /**
     * Starts as an empty list, so the getter returns a list rather than null until a setter
     * replaces it. A clone refers to this same list, so items added through either object show in
     * both.
     */
    ArrayList<SubCategoryItemsPojo> subCategoryItemsPojoArrayList = new ArrayList<SubCategoryItemsPojo>();


    public String getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public String getSub_category_photo() {
        return sub_category_photo;
    }

    public void setSub_category_photo(String sub_category_photo) {
        this.sub_category_photo = sub_category_photo;
    }

    public String getSub_category_title() {
        return sub_category_title;
    }

    public void setSub_category_title(String sub_category_title) {
        this.sub_category_title = sub_category_title;
    }

    public String getSub_category_parent_id() {
        return sub_category_parent_id;
    }

    public void setSub_category_parent_id(String sub_category_parent_id) {
        this.sub_category_parent_id = sub_category_parent_id;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        try {
            // Object.clone copies each field's reference, so the strings, list and adapter are
            // shared, not duplicated. The class implements Cloneable, so this call does not throw,
            // and the catch only turns the checked exception into an unchecked one.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
