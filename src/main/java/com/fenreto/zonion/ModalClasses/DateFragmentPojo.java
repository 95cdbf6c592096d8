/*
 * Holds one delivery day's two date strings, its title and its list of time slots.
 */
package com.fenreto.zonion.ModalClasses;

import java.util.List;

/**
 * Delivery day tab with its time slots.
 */
public class DateFragmentPojo {
    private String displayDate;
    private String date;
    private String title;
    /**
     * Stored and returned by reference, so changes to the list given to the setter show through
     * the getter.
     */
    private List<DateSlotPojo> dateSlotPojoList;

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DateSlotPojo> getDateSlotPojoList() {
        return dateSlotPojoList;
    }

    public void setDateSlotPojoList(List<DateSlotPojo> dateSlotPojoList) {
        this.dateSlotPojoList = dateSlotPojoList;
    }
}
