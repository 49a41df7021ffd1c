package com.gardelix.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Module 506: a circle's activity (party) with its creator, participants and the join state of the user.
 */
public class InfoFlowCircleActivityEntity {
    public int id;
    public String name;
    public String category_name;
    public String category_color;
    public String cover;
    public String direct;
    public int show_join;
    public int can_join;
    public int is_join;
    public int join_num;
    /** 1 running, 2 not started, 3 ended, 4 sign-up closed. */
    public int status;
    /**
     * Used both for the creator and for each entry of join_users.
     */
    public JoinUsersBean create_user;
    public List<JoinUsersBean> join_users;

    public static class JoinUsersBean {
        public int user_id;
        public String avatar;
        /**
         * isMore and isEmpty break the snake_case naming that every other field here follows.
         */
        public boolean isMore;
        public boolean isEmpty;
    }
}
