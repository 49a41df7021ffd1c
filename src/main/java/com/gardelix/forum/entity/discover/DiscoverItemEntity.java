/*
 * Describes a discover section: a type code, a title and its entries as a list of
 * DiscoverDetailEntity. type has only a getter, so a mapper sets it, not calling code.
 */
package com.gardelix.forum.entity.discover;

import java.util.List;

public class DiscoverItemEntity {
    private int type;
    private String title;
    private List<DiscoverDetailEntity> val;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DiscoverDetailEntity> getVal() {
        return val;
    }

    public void setVal(List<DiscoverDetailEntity> val) {
        this.val = val;
    }
}
