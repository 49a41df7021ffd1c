/*
 * Holds an id and a list of ModuleItemEntity, so a stick-top block wraps whole modules, each with
 * its own type, untyped data and line value, instead of fixed fields of its own.
 */
package com.gardelix.forum.entity.infoflowmodule;

import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

public class InfoFlowStickTopEntity {
    private int id;
    private List<ModuleItemEntity> items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ModuleItemEntity> getItems() {
        return items;
    }

    public void setItems(List<ModuleItemEntity> items) {
        this.items = items;
    }
}
