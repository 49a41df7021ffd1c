// Stand-in for the maker's database model library (com.wangjing.dbhelper, not served): one thread type of a forum.
package com.wangjing.dbhelper.model;

import java.io.Serializable;

public class TypesBean implements Serializable {
    private int typeid;
    private String typename;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
