package com.gardelix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view placed in a scrolling list.
 */
public class NestedScrollWebView extends WebView {

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This lets a nested-scrolling parent share in this view's scrolls.
        setNestedScrollingEnabled(true);
    }
}
