/*
 * Holds one delivery time slot's id, weekday, start and end times, created time and show date, all
 * as text.
 */
package com.fenreto.zonion.ModalClasses;

/**
 * Delivery time slot of one day, times as the server sends them.
 */
public class DateSlotPojo {
    private String id;
    private String weekday;
    /**
     * From and to times are text, so ordering or comparing slots needs a parse first.
     */
    private String fromTime;
    private String toTime;
    private String createdAt;
    /**
     * Kept separately from the times as its own string.
     */
    private String show_date;

    public void setId(String id) {
        this.id = id;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getShow_date() {
        return show_date;
    }

    public void setShow_date(String show_date) {
        this.show_date = show_date;
    }
}
