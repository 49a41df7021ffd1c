/*
 * Nests a forum list answer: DataEntity holds a top_threshold int and the topped threads, each a
 * Topped with its tid and subject. The outer class has no fields, and every getter is read-only.
 */
package com.gardelix.forum.entity.forum;

import java.util.List;

public class ForumListActivityEntity {
    public static class DataEntity {
        private int top_threshold;
        private List<Topped> topped;

        public int getTop_threshold() {
            return top_threshold;
        }

        public List<Topped> getTopped() {
            return topped;
        }

        public static class Topped {
            private int tid;
            private String subject;

            public int getTid() {
                return tid;
            }

            public String getSubject() {
                return subject;
            }
        }
    }
}
