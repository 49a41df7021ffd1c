/*
 * Carries a single text value; getText returns null until setText is called.
 */
package com.gardelix.forum.entity.my;

public class NoDataEntity {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
