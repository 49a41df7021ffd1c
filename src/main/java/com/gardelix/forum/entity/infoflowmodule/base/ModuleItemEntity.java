package com.gardelix.forum.entity.infoflowmodule.base;

import java.io.Serializable;

/**
 * One module of a feed: its type (the module adapter's view type), its data (converted by
 * BaseQfDelegateAdapter.getInfoFlowEntity) and the divider line under it.
 */
public class ModuleItemEntity implements Serializable {
    private int type;
    /**
     * Untyped; which entity class it holds depends on type.
     */
    private Object data;
    /**
     * An int, so an absent divider setting reads as 0.
     */
    private int line;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }
}
