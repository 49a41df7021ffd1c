package com.gardelix.forum.entity.pai.newpai;

import java.io.Serializable;

/**
 * A reply as a module of the replies list: the reply and the divider under it.
 */
public class PaiReplyResultEntity implements Serializable {
    private PaiReplyEntity data;
    /**
     * line is an int flag for the divider and reads 0 when unset.
     */
    private int line;

    public PaiReplyEntity getData() { return data; }
    public void setData(PaiReplyEntity data) { this.data = data; }
    public int getLine() { return line; }
    public void setLine(int line) { this.line = line; }
}
