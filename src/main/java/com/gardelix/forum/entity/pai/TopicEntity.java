package com.gardelix.forum.entity.pai;

import java.io.Serializable;
import java.util.List;

/**
 * Topics of a post; each entry is a topic the text links to.
 */
public class TopicEntity implements Serializable {
    /**
     * A public field with no getter. It stays null until assigned.
     */
    public List<DataEntity> data;

    public static class DataEntity implements Serializable {
        public int id;
        public String name;

        public int getId() { return id; }
        public String getName() { return name; }
    }
}
