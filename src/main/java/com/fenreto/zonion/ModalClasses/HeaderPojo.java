package com.fenreto.zonion.ModalClasses;

/**
 * FAQ tab header: a title and the type that FAQs are filtered by.
 */
public class HeaderPojo {
    private String title;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
