package com.fenreto.zonion.ModalClasses;

/**
 * One option of a sort or filter group. Unchecked until set.
 */
public class SortAndFiltersSubItemsPojo implements Cloneable {
    private String title;
    private String value;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Shallow copy, so edits to the copy's checked flag leave the original alone.
     */
    @Override
    public SortAndFiltersSubItemsPojo clone() throws CloneNotSupportedException {
        return (SortAndFiltersSubItemsPojo) super.clone();
    }
}
