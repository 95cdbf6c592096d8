/*
 * Holds one payment method's title, identifier, type and selection flag as text.
 */
package com.fenreto.zonion.ModalClasses;

/**
 * Payment method row. defaultKey is "1" for the selected method and "0" otherwise.
 */
public class PaymentModePojo {
    private String title;
    private String identifier;
    private String type;
    private String defaultKey;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDefaultKey() {
        return defaultKey;
    }

    public void setDefaultKey(String defaultKey) {
        // Setting "1" here does not clear other rows, so whoever updates the list must reset the
        // rest to "0" to keep one method selected.
        this.defaultKey = defaultKey;
    }
}
