/*
 * Adds dismiss handling to the scroll hint when its ViewStub inflates. PaiDetailVideoFragment
 * creates one per deferred playback, keeping the fragment, holder and position that
 * ScrollHintDismissListener later reads.
 */
package com.gardelix.forum.fragment.pai;

import android.view.View;
import android.view.ViewStub;

import com.gardelix.forum.fragment.pai.adapter.PaiDetailVideoAdapter;
import com.gardelix.forum.wedgit.HintGestureDetectLayout;

public class ScrollHintInflater implements ViewStub.OnInflateListener {
    public final PaiDetailVideoFragment fragment;
    public final PaiDetailVideoAdapter.VideoViewHolder holder;
    public final int position;

    public ScrollHintInflater(PaiDetailVideoFragment fragment, PaiDetailVideoAdapter.VideoViewHolder holder,
                       int position) {
        this.fragment = fragment;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        // The stub's layout must have HintGestureDetectLayout as its root, or this cast fails.
        HintGestureDetectLayout layout = (HintGestureDetectLayout) inflated;
        layout.setOnDismissListener(new ScrollHintDismissListener(this));
    }
}
