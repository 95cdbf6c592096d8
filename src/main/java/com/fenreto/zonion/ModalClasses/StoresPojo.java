/*
 * Holds one store-list section: an item_type number, the total store count as a String, a list of
 * StoreListPojo entries and a list of banner image strings. Both lists start empty, so their
 * getters return a list until a setter replaces it.
 */
package com.fenreto.zonion.ModalClasses;

import java.util.ArrayList;

public class StoresPojo {

    /**
     * 0 until setItem_type is called.
     */
    int item_type;
    /**
     * The count is kept as text and never parsed here.
     */
    private String total_store;
    ArrayList<StoreListPojo> allStoreListPojoArrayList = new ArrayList<>();
    ArrayList<String> banner_images_list = new ArrayList<String>();

    public ArrayList<String> getBanner_images_list() {
        return banner_images_list;
    }

    public void setBanner_images_list(ArrayList<String> banner_images_list) {
        this.banner_images_list = banner_images_list;
    }

    public ArrayList<StoreListPojo> getAllStoreListPojoArrayList() {
        return allStoreListPojoArrayList;
    }

    public void setAllStoreListPojoArrayList(ArrayList<StoreListPojo> allStoreListPojoArrayList) {
        this.allStoreListPojoArrayList = allStoreListPojoArrayList;
    }

    public String getTotal_store() {
        return total_store;
    }

    public void setTotal_store(String total_store) {
        this.total_store = total_store;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }
}
