package com.gardelix.forum.entity.infoflowmodule.base;

import java.util.List;

/**
 * The common part of a module's data: its header (title, right text and link) and its items.
 */
public class ModuleItemBaseData<T> {
    public String title;
    public int show_title;
    public int desc_status;
    public String desc_content;
    public String desc_direct;
    public List<T> items;

    /**
     * The only accessor here; subclasses add getters for the other fields they expose.
     */
    public String getDesc_direct() {
        return desc_direct;
    }
}
