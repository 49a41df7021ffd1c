package com.gardelix.forum.entity.my;

/**
 * A user page's extra data; ExtItemEntity is the part handed to the header module.
 */
public class CompanyActivityEntity {

    /**
     * Has no fields or methods, so an instance carries no data.
     */
    public static class ExtItemEntity {
    }
}
