/*
 * Holds a tasks module: a header of title, show_title, desc_status, desc_content and direct, and a
 * list of ItemsBean tasks, each with a task_id, title, image, direct and need_login. All fields
 * are private and reached through plain getters and setters that neither check nor copy. The
 * layout matches InfoFlowSectionRecommendEntity, except that its entries carry task_id and title
 * where that class has fid and name.
 */
package com.gardelix.forum.entity.infoflowmodule;

import java.util.List;

public class InfoFlowTasksEntity {
    private String title;
    private int show_title;
    private int desc_status;
    private String desc_content;
    private String direct;
    /**
     * Unset, items reads null, so callers iterating it must handle that case themselves.
     */
    private List<ItemsBean> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShow_title() {
        return show_title;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public int getDesc_status() {
        return desc_status;
    }

    public void setDesc_status(int desc_status) {
        this.desc_status = desc_status;
    }

    public String getDesc_content() {
        return desc_content;
    }

    public void setDesc_content(String desc_content) {
        this.desc_content = desc_content;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested class; task_id is an int, so a missing value reads 0 and cannot be told apart
     * from an explicit 0.
     */
    public static class ItemsBean {
        private int task_id;
        private String title;
        private String image;
        private String direct;
        private int need_login;

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public int getNeed_login() {
            return need_login;
        }

        public void setNeed_login(int need_login) {
            this.need_login = need_login;
        }
    }
}
