/*
 * Wraps a single Dispatch value; NullInitStartEntity adds nothing, so its dispatch stays null.
 */
package com.gardelix.forum.entity;

import com.gardelix.forum.entity.home.Dispatch;

public class InitStartEntity {
    public Dispatch dispatch;

    public Dispatch getDispatch() {
        return dispatch;
    }

    public void setDispatch(Dispatch dispatch) {
        this.dispatch = dispatch;
    }

    public static class NullInitStartEntity extends InitStartEntity{

    }


}
