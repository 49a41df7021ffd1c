/*
 * A CoordinatorLayout whose nested scrolling can be switched off at run time through the public
 * nestedScrollEnabled flag. When the flag is false, onStartNestedScroll refuses every nested
 * scroll from descendants, so no behavior reacts to child scrolling. When it is true, the call
 * defers to the normal CoordinatorLayout handling.
 */
package com.gardelix.forum.wedgit.floatrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CustomCoordinatorLayout extends CoordinatorLayout {

    /**
     * The flag is read only when a nested scroll starts, so changing it does not affect a scroll
     * that was already accepted.
     */
    public boolean nestedScrollEnabled = true;

    public CustomCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public CustomCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type) {
        if (nestedScrollEnabled) {
            return super.onStartNestedScroll(child, target, nestedScrollAxes, type);
        }
        return false;
    }
}
