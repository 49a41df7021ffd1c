/*
 * Holds a single text string behind a plain getter and setter.
 */
package com.gardelix.forum.entity.infoflowmodule;

public class InfoFlowSearchEntity {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
