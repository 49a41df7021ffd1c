/*
 * Serializable option holding an id and text; the no-arg constructor keeps the defaults, id 0 and
 * empty content.
 */
package com.gardelix.forum.newforum.entity;

import java.io.Serializable;

public class OptionEntity implements Serializable {
    public int id=0;
    public String content="";
    public OptionEntity(int id, String content){
        this.id=id;
        this.content=content;
    }
    public OptionEntity(){

    }


}
