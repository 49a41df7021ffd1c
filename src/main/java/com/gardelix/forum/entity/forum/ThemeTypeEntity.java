package com.gardelix.forum.entity.forum;

import com.wangjing.dbhelper.model.TypesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A forum's thread types; required 1: a new thread must take one of them.
 */
public class ThemeTypeEntity implements Serializable {
    /**
     * This is 0, so no type is required, when never set.
     */
    private int required;
    /**
     * The list starts out empty, but setTypes accepts null, so getTypes can still return null.
     */
    private List<TypesBean> types = new ArrayList<>();

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }
}
