/*
 * Holds one sort or filter group's identifier, key and type, its raw JSON object and its options.
 */
package com.fenreto.zonion.ModalClasses;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One sort or filter group with its options; the raw JSON object is kept as given.
 */
public class SortAndFiltersPojo {
    private String identifier;
    private String key;
    private String type;
    /**
     * Only settable, and stored by reference as given.
     */
    private JSONObject sort_filter_json;
    /**
     * Stored and returned by reference, so toggling an option's checked flag through the getter
     * changes this group's state. Options that must be edited apart from the group can use the
     * option's clone.
     */
    private ArrayList<SortAndFiltersSubItemsPojo> subItemsPojoArrayList;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSort_filter_json(JSONObject sort_filter_json) {
        this.sort_filter_json = sort_filter_json;
    }

    public ArrayList<SortAndFiltersSubItemsPojo> getSubItemsPojoArrayList() {
        return subItemsPojoArrayList;
    }

    public void setSubItemsPojoArrayList(ArrayList<SortAndFiltersSubItemsPojo> subItemsPojoArrayList) {
        // Replaces the whole option list without copying the caller's list.
        this.subItemsPojoArrayList = subItemsPojoArrayList;
    }
}
