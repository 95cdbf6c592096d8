/*
 * Holds one FAQ entry's question, answer, like and dislike counts as text, its type and the tab
 * headers, all set once through the constructor.
 */
package com.fenreto.zonion.ModalClasses;

import java.util.ArrayList;

/**
 * FAQ entry. The header list is kept by reference; nothing reads the boolean, so it is not kept.
 */
public class HelpPojo {
    private String id;
    private String question;
    private String answer;
    private String like;
    private String dislike;
    /**
     * The caller's list itself. Edits made through getHeaderPojos, or by the caller later, change
     * what every holder of this entry sees.
     */
    private ArrayList<HeaderPojo> headerPojos;
    private String type;

    public HelpPojo(String id, String question, String answer, String like, String dislike, ArrayList<HeaderPojo> headerPojos, String type, boolean flag) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.like = like;
        this.dislike = dislike;
        // No copy is made here; the same list can be shared by many entries.
        this.headerPojos = headerPojos;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getLike() {
        return like;
    }

    public String getDislike() {
        return dislike;
    }

    public ArrayList<HeaderPojo> getHeaderPojos() {
        return headerPojos;
    }

    public String getType() {
        return type;
    }
}
