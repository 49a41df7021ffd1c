// Stand-in for the maker's rounded-shape widget library (not served): a RelativeLayout whose helper sets its fill colour.
package com.qianfanyun.qfui.rlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RRelativeLayout extends RelativeLayout {
    private final Helper helper = new Helper();

    public RRelativeLayout(Context context) {
        super(context);
    }

    public RRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Helper getHelper() {
        return helper;
    }

    public class Helper {
        /** Fills the layout with the given colour. */
        public void d0(int color) {
            setBackgroundColor(color);
        }
    }
}
