/*
 * Holds app-wide shared state as an Application subclass: category lists, the user's selected
 * items, JSON arrays keyed by string, date entries, help and instruction models, and order strings
 * for delivery date, coupon and payment method. Every component that reaches the Application
 * instance works on the same objects. Getters hand out the stored collections themselves, and
 * setters swap in a new reference. onCreate registers Crashlytics through Fabric when the process
 * starts.
 */
package com.fenreto.zonion.UtilityClasses.GlobalClasses;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.fenreto.zonion.ModalClasses.CategoryPojo;
import com.fenreto.zonion.ModalClasses.DateFragmentPojo;
import com.fenreto.zonion.ModalClasses.HelpPojo;
import com.fenreto.zonion.ModalClasses.InstructionsModel;
import com.fenreto.zonion.ModalClasses.SortAndFiltersPojo;
import com.fenreto.zonion.ModalClasses.SubCategoryItemsPojo;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class GlobalAccessActivity extends Application {
    public ArrayList<CategoryPojo>allDataList=new ArrayList<>();
    public ArrayList<CategoryPojo>groceryOnlyCategoriesList=new ArrayList<>();
    /**
     * No initializer, so getDateList returns null until setDateList has been called.
     */
    public List<DateFragmentPojo>dateList;
    public List<HelpPojo>helpPojoArrayList=new ArrayList<>();
    public ArrayList<SortAndFiltersPojo>sortAndFiltersArrayList=new ArrayList<>();
    public ArrayList<SubCategoryItemsPojo>userSelectedItemsArrayList=new ArrayList<>();
    /**
     * Starts empty; setVariantAllDataHashMap replaces the whole map rather than merging into it.
     */
    public HashMap<String ,JSONArray>variantAllDataHashMap=new HashMap<>();
    public ArrayList<CategoryPojo>oldList=new ArrayList<>();
  /**
   * Package-private, unlike its neighbours, but the public getter and setter below still expose
   * it.
   */
  ArrayList<InstructionsModel>instructionsModels=new ArrayList<>();

    public List<SubCategoryItemsPojo>selectedItemsOldList=new ArrayList<>();
    /**
     * These order strings start as empty strings rather than null, so callers can read them before
     * anything is assigned.
     */
    public String deliveryDate="";
    public String selectedDeliveryDate="";
    public String couponCode="";
    public String paymentMethod="";


    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so crash reporting is set up
        // for the whole process.
        Fabric.with(this, new Crashlytics());
    }




    /**
     * Returns the stored list, so additions or removals by one caller are seen by all others.
     */
    public ArrayList<CategoryPojo> getAllDataList() {
        return allDataList;
    }


    /**
     * A caller that kept the previous list keeps the old object and no longer sees later changes.
     */
    public void setAllDataList(ArrayList<CategoryPojo> allDataList) {
        this.allDataList = allDataList;
    }

    public List<DateFragmentPojo> getDateList() {
        return dateList;
    }

    public void setDateList(List<DateFragmentPojo> dateList) {
        this.dateList = dateList;
    }

    public List<HelpPojo> getHelpPojoArrayList() {
        return helpPojoArrayList;
    }

    public void setHelpPojoArrayList(List<HelpPojo> helpPojoArrayList) {
        this.helpPojoArrayList = helpPojoArrayList;
    }

    public ArrayList<SortAndFiltersPojo> getSortAndFiltersArrayList() {
        return sortAndFiltersArrayList;
    }

    public void setSortAndFiltersArrayList(ArrayList<SortAndFiltersPojo> sortAndFiltersArrayList) {
        this.sortAndFiltersArrayList = sortAndFiltersArrayList;
    }

    public ArrayList<SubCategoryItemsPojo> getUserSelectedItemsArrayList() {
        return userSelectedItemsArrayList;
    }

    public void setUserSelectedItemsArrayList(ArrayList<SubCategoryItemsPojo> userSelectedItemsArrayList) {
        this.userSelectedItemsArrayList = userSelectedItemsArrayList;
    }

    public HashMap<String, JSONArray> getVariantAllDataHashMap() {
        return variantAllDataHashMap;
    }

    public void setVariantAllDataHashMap(HashMap<String, JSONArray> variantAllDataHashMap) {
        this.variantAllDataHashMap = variantAllDataHashMap;
    }

    public ArrayList<InstructionsModel> getInstructionsModels() {
        return instructionsModels;
    }

    public void setInstructionsModels(ArrayList<InstructionsModel> instructionsModels) {
        this.instructionsModels = instructionsModels;
    }

    public ArrayList<CategoryPojo> getOldList() {
        return oldList;
    }

    public void setOldList(ArrayList<CategoryPojo> oldList) {
        this.oldList = oldList;
    }

}
