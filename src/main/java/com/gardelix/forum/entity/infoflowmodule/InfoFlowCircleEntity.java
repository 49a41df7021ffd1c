package com.gardelix.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Module 607: a circle's header: name, cover, background, introduction, member counts and the admin tutorial.
 */
public class InfoFlowCircleEntity {
    public String name;
    public String cover;
    public String background;
    public String introduce;
    public int is_admin;
    public String tutorial_url;
    public List<MembersBean> members;

    public static class MembersBean {
        public String name;
        /**
         * num is a String, so parse it before doing any arithmetic on a member count.
         */
        public String num;
    }
}
