/*
 * Holds one instruction type: its id, title, placeholder, a value, a required flag and a JSON
 * array of details. Four constructors fill different subsets of these fields, and any field a
 * constructor skips stays null until its setter is called. Every field except the array is a
 * String, and nothing here parses or checks them.
 */
package com.fenreto.zonion.ModalClasses;

import org.json.JSONArray;

public class InstructionsModel {

    private String instructionsTypeId;
    private String instructionsTypeTitle;
    private String instructionsTypePlaceholder;
    private String value;
    /**
     * Kept as text rather than a boolean, with no parsing done here.
     */
    private String requiredOrNot;
    private JSONArray instructionsArray;

    /**
     * Takes value first, then title, then id. This differs from the six-argument constructor,
     * which takes id first; every argument is a String, so a swapped order still compiles.
     */
    public InstructionsModel(String value, String instructionsTypeTitle, String instructionsTypeId, JSONArray instructionsArray) {
        this.value = value;
        this.instructionsTypeTitle = instructionsTypeTitle;
        this.instructionsTypeId = instructionsTypeId;
        this.instructionsArray = instructionsArray;
    }

    /**
     * Leaves every field null.
     */
    public InstructionsModel() {
    }

    /**
     * Sets only value and title; id, placeholder, required flag and array stay null.
     */
    public InstructionsModel(String value, String instructionsTypeTitle) {
        this.value = value;
        this.instructionsTypeTitle = instructionsTypeTitle;
    }

    public JSONArray getInstructionsArray() {
        return instructionsArray;
    }

    public void setInstructionsArray(JSONArray instructionsArray) {
        this.instructionsArray = instructionsArray;
    }

    /**
     * Sets every field, in declaration order.
     */
    public InstructionsModel(String instructionsTypeId, String instructionsTypeTitle, String instructionsTypePlaceholder, String value, String requiredOrNot, JSONArray instructionsArray) {
        this.instructionsTypeId = instructionsTypeId;
        this.instructionsTypeTitle = instructionsTypeTitle;
        this.instructionsTypePlaceholder = instructionsTypePlaceholder;
        this.value = value;
        this.requiredOrNot = requiredOrNot;
        this.instructionsArray = instructionsArray;
    }

    public String getInstructionsTypeId() {
        return instructionsTypeId;
    }

    public void setInstructionsTypeId(String instructionsTypeId) {
        this.instructionsTypeId = instructionsTypeId;
    }

    public String getInstructionsTypeTitle() {
        return instructionsTypeTitle;
    }

    public void setInstructionsTypeTitle(String instructionsTypeTitle) {
        this.instructionsTypeTitle = instructionsTypeTitle;
    }

    public String getInstructionsTypePlaceholder() {
        return instructionsTypePlaceholder;
    }

    public void setInstructionsTypePlaceholder(String instructionsTypePlaceholder) {
        this.instructionsTypePlaceholder = instructionsTypePlaceholder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRequiredOrNot() {
        return requiredOrNot;
    }

    public void setRequiredOrNot(String requiredOrNot) {
        this.requiredOrNot = requiredOrNot;
    }
}
