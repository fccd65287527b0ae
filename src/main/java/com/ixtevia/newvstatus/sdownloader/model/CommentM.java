/*
 * Holds one comment's display data: user name, user image reference, date text and comment text,
 * plus a public type string. Only type is set by the constructor; the other fields stay null until
 * their setters run.
 */
package com.ixtevia.newvstatus.sdownloader.model;

public class CommentM {

    String nameuser;
    String userImage;
    String date;
    String commentuser;

    /**
     * Public and set once in the constructor; the class itself never reads it.
     */
    public String type;
    public CommentM(String type) {
        this.type = type;

    }

    public String getNameuser() {
        return nameuser;
    }

    public void setNameuser(String nameuser) {
        this.nameuser = nameuser;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getCommentuser() {
        return commentuser;
    }

    public void setCommentuser(String commentuser) {
        this.commentuser = commentuser;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
