/*
 * Binds the seven views that PaiDetailVideoFragment uses into its fields on construction, and
 * clears them again on unbind.
 */
package com.gardelix.forum.fragment.pai;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardelix.forum.R;
import com.gardelix.forum.wedgit.DragOutLayout;

/**
 * The fragment instance is held only between construction and unbind; a null target marks the
 * binding as already released.
 */
public class PaiDetailVideoFragment_ViewBinding implements Unbinder {
    public PaiDetailVideoFragment target;

    /**
     * Each lookup throws if its id is missing from the source view or has another type, so a
     * layout lacking any one of these seven views fails here rather than later.
     */
    @UiThread
    public PaiDetailVideoFragment_ViewBinding(PaiDetailVideoFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        target.flShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'flShare'", FrameLayout.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
        target.dragOutLayout = Utils.findRequiredViewAsType(source, R.id.dragOutLayout, "field 'dragOutLayout'", DragOutLayout.class);
    }

    /**
     * The target field is cleared before the view fields, so a second call reaches the null check
     * and throws instead of silently nulling a stale fragment again.
     */
    @Override
    @CallSuper
    public void unbind() {
        PaiDetailVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.flBack = null;
        target.flShare = null;
        target.llTop = null;
        target.flContent = null;
        target.progressBar = null;
        target.dragOutLayout = null;
    }
}
