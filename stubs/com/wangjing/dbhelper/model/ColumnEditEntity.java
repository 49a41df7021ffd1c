package com.wangjing.dbhelper.model;

/**
 * Stands in for the maker's database library ColumnEditEntity: a home column the user edits.
 */
public class ColumnEditEntity {
    private String col_name;

    public String getCol_name() {
        return col_name;
    }

    public void setCol_name(String col_name) {
        this.col_name = col_name;
    }
}
