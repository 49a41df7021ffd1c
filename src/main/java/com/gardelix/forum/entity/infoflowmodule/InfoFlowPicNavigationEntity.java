/*
 * Holds a picture-navigation module: a header with its own description link, layout settings for
 * columns, style and image ratio, and a list of navigation items. Every field is private behind a
 * getter and setter pair, so all values can be replaced after loading and none is checked when
 * set.
 */
package com.gardelix.forum.entity.infoflowmodule;

import java.util.List;

public class InfoFlowPicNavigationEntity {
    private String title;
    private int show_title;
    private int desc_status;
    private String desc_content;
    /**
     * The header's link is named desc_direct here, not direct as in several sibling modules, so
     * code shared across modules cannot read one field name for both.
     */
    private String desc_direct;
    /**
     * item_per_row is stored as given, including zero or negative values; any layout arithmetic on
     * it is left to the caller.
     */
    private int item_per_row;
    private int style;
    /**
     * image_ratio is an int and is returned unconverted; this class does not define what its
     * values mean.
     */
    private int image_ratio;
    /**
     * items has no initialiser, so getItems returns null until setItems runs.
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

    public String getDesc_direct() {
        return desc_direct;
    }

    public void setDesc_direct(String desc_direct) {
        this.desc_direct = desc_direct;
    }

    public int getItem_per_row() {
        return item_per_row;
    }

    public void setItem_per_row(int item_per_row) {
        this.item_per_row = item_per_row;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getImage_ratio() {
        return image_ratio;
    }

    public void setImage_ratio(int image_ratio) {
        this.image_ratio = image_ratio;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Each item pairs an icon and title with a link, a login flag and a corner badge. The badge
     * uses the same subscript fields as InfoFlowCountDownEntity.ItemsBean, whose comment lists the
     * type codes.
     */
    public static class ItemsBean {
        private int id;
        private String title;
        private String icon;
        private String direct;
        private int need_login;
        private int subscript;
        private String subscript_content;
        private String subscript_icon;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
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

        public int getSubscript() {
            return subscript;
        }

        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }

        public String getSubscript_content() {
            return subscript_content;
        }

        public void setSubscript_content(String subscript_content) {
            this.subscript_content = subscript_content;
        }

        public String getSubscript_icon() {
            return subscript_icon;
        }

        public void setSubscript_icon(String subscript_icon) {
            this.subscript_icon = subscript_icon;
        }
    }
}
