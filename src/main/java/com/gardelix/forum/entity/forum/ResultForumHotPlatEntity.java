/*
 * Holds only three nested empty classes that serve as type names; no field holds data.
 */
package com.gardelix.forum.entity.forum;

public class ResultForumHotPlatEntity {

    public static class ForumAllPlatEntity {

        public static class ForumHotPlatEntity {
        }
    }
}
