/*
 * Holds one store review's rating, text, user name, user photo and created time as text.
 */
package com.fenreto.zonion.ModalClasses;

/**
 * Store review row, fields as the server sends them.
 */
public class ReviewModel {
    /**
     * Text, so a caller must parse it before feeding a numeric rating view; a non-numeric value
     * would fail that parse.
     */
    private String rating;
    private String review;
    private String userName;
    private String userPhoto;
    /**
     * Shown or parsed by callers as the server sent it; no date handling is done here.
     */
    private String createdAt;

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
