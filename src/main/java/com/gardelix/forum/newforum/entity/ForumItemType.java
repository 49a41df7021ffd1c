/*
 * Int values that @ForumItemType allows for a post item's type; the annotation is kept in source
 * only.
 */
package com.gardelix.forum.newforum.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ForumItemType {
    int FUJIAN = 2;
    int TOUPIAO= 3;
    int PRODUCT=4;
    int ADDRESS=5;
    int ACTIVITY=6;
    int TEXTIMAGE=7;

}
