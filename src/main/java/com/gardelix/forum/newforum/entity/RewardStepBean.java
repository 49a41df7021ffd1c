/*
 * Serializable reward option holding title and cash strings plus a selection flag.
 */
package com.gardelix.forum.newforum.entity;

import java.io.Serializable;

public class RewardStepBean implements Serializable{
    /**
     * title : 0
     * cash : 0
     */

    public String title;
    public String cash;
    public boolean isSelect;


}
