/*
 * Wraps one int id inside a nested DataEntity. getData returns null until setData runs, so check
 * it before calling getId.
 */
package com.gardelix.forum.entity.pai;

public class Pai_PublishSuccessEntity {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
