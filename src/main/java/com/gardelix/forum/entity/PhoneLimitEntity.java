/*
 * Holds a String status, a String after_register_time and four ints named post, comment, sign and
 * post_side. Each can be reached through its public field or through a getter and setter; the ints
 * read 0 until set, and the Strings read null.
 */
package com.gardelix.forum.entity;

public class PhoneLimitEntity {
    public String status;
    /**
     * Stored as text, so any time arithmetic needs parsing first.
     */
    public String after_register_time;
    public int post;
    public int comment;
    public int sign;
    public int post_side;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAfter_register_time() {
        return after_register_time;
    }

    public void setAfter_register_time(String after_register_time) {
        this.after_register_time = after_register_time;
    }

    public int getPost() {
        return post;
    }

    public void setPost(int post) {
        this.post = post;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getPost_side() {
        return post_side;
    }

    public void setPost_side(int post_side) {
        this.post_side = post_side;
    }
}
