/*
 * Handles dismissal of the scroll hint layout: it hides the hint stub of the holder kept by
 * ScrollHintInflater, records that the hint has been seen, then starts that holder's video at the
 * saved position.
 */
package com.gardelix.forum.fragment.pai;

import android.view.View;

import com.gardelix.forum.wedgit.HintGestureDetectLayout;

import common.base.util.prefs.PreferenceHelper;

public class ScrollHintDismissListener implements HintGestureDetectLayout.DismissListener {

    public final ScrollHintInflater inflater;

    public ScrollHintDismissListener(ScrollHintInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public void onDismiss() {
        inflater.holder.scrollHintStub.setVisibility(View.GONE);
        PreferenceHelper.getInstance().putBoolean("show_video_scroll_hint", false);
        PaiDetailVideoFragment.loadVideo(inflater.fragment, inflater.holder, inflater.position);
    }
}
