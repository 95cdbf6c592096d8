/*
 * Plain holder for one wallet history row. All four values are Strings stored as given, so any
 * number or date handling falls to the code that reads them.
 */
package com.fenreto.zonion.ModalClasses;

/**
 * Wallet history row; earn tells whether the points were earned or used.
 */
public class UserWalletPojo {
    private String date;
    /**
     * A String rather than a boolean, so its meaning depends on the text the reader compares it
     * with.
     */
    private String earn;
    /**
     * Left as text; adding or showing points needs the caller to parse it.
     */
    private String points;
    private String text;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEarn() {
        return earn;
    }

    public void setEarn(String earn) {
        this.earn = earn;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
