/*
 * Makes a RecyclerView page like a pager. It attaches a PagerSnapHelper when the view is attached,
 * and tracks the snapped page in currentPosition. The first child laid out becomes the current
 * page and triggers onInitComplete. Each time scrolling settles on a different snapped page,
 * onPageChanged reports it with its direction. Every child detached from the window is reported
 * through onPageRelease, with its position and whether it lies after the current page.
 */
package com.gardelix.forum.wedgit.pagerlayoutmanager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import lib.app.core.widget.pager.VideoPlayerCallback;

/**
 * A list that shows one page at a time: it snaps to whole pages and tells the listener when the
 * first page is laid out, when the shown page changes and when a page leaves the screen.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private VideoPlayerCallback listener;
    private RecyclerView recyclerView;
    /**
     * Stays -1 until the first child is attached, which is how the first-layout case is told
     * apart.
     */
    private int currentPosition = -1;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(VideoPlayerCallback listener) {
        this.listener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // The snap helper makes flings and drags settle on whole pages; findSnapView later uses it
        // to pick the page shown.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                // Fires once, when the first page is attached while it is the only child. The
                // callback is posted so it runs after the current layout pass.
                if (currentPosition < 0 && getChildCount() == 1) {
                    currentPosition = getPosition(child);
                    child.post(() -> { if (listener != null) listener.onInitComplete(); });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
                // The first argument is true when the released page lies after the current one,
                // for example position 5 leaving while page 4 is current.
                if (listener != null) listener.onPageRelease(getPosition(child) > currentPosition, getPosition(child));
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Pages are judged only after scrolling stops, so the intermediate positions of a fling
        // are not reported.
        if (state != RecyclerView.SCROLL_STATE_IDLE) return;
        View snap = snapHelper.findSnapView(this);
        if (snap == null) return;
        int position = getPosition(snap);
        if (position != currentPosition) {
            // True when moving to a higher position, for example from page 2 to page 3.
            boolean bottomToTop = position > currentPosition;
            currentPosition = position;
            if (listener != null) listener.onPageChanged(position, bottomToTop);
        }
    }
}
