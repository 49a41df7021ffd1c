package com.gardelix.forum.entity.baiduflow;

import android.content.Context;

/**
 * The body of a content request: which source, which page, how many items, and the asking app.
 */
public class BaiduInfoFlowParameter {
    public String app;
    public int page;
    public int content_type;
    public int page_size;

    /**
     * Every field is set at once; app comes from the context's package name, so context must not
     * be null.
     */
    public void setParmer(Context context, int page, int contentType, int pageSize) {
        this.app = context.getPackageName();
        this.page = page;
        this.content_type = contentType;
        this.page_size = pageSize;
    }
}
