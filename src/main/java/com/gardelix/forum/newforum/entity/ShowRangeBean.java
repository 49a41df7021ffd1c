package com.gardelix.forum.newforum.entity;

import java.io.Serializable;

/**
 * One visibility choice from the server, with its type code, title and the cash it needs.
 */
public class ShowRangeBean implements Serializable{
    /**
     * type : 0
     * title : 公开
     * need_cash : 0
     * isSelect : true
     */

    public String type;
    public String title;
    public String need_cash;
    public boolean isSelect;


}
