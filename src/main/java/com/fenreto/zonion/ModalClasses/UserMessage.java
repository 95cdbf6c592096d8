/*
 * Plain holder for one chat message. Every field is a String that is set and read through its
 * accessors with no checking or conversion, so time keeps whatever text the caller put in.
 */
package com.fenreto.zonion.ModalClasses;

/**
 * One chat message of an order. sender_id tells the user's own messages from the others.
 */
public class UserMessage {

    private String id;
    private String username;
    /**
     * Kept as given text; nothing here parses it into a date or orders messages by it.
     */
    private String time;
    private String message;
    /**
     * Only this String is there to tell senders apart, so whoever compares it against the current
     * user decides which messages are the user's own.
     */
    private String sender_id;

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }
}
