/*
 * Builds a full-window FrameLayout layer on the activity's decor view and puts the custom guide
 * view in it, placed from the target's window location plus the offsets. Builder fills the fields
 * of one GuideView. show checks a preference flag keyed by the target's id, so a showOnce guide
 * appears only until it has been shown once. hide detaches the layer again.
 */
package com.gardelix.forum.wedgit;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import common.base.util.prefs.PreferenceHelper;

/**
 * A one-time hint: the custom guide view shown over the screen next to a target view (below it, shifted by the
 * offset); a tap on it calls the click callback. With showOnce it is shown only the first time for that target.
 */
public class GuideView {
    public enum MyShape { CIRCULAR, ELLIPSE, RECTANGULAR }

    public enum Direction { LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private final Context context;
    private View targetView;
    private View customGuideView;
    private boolean showOnce;
    private MyShape shape;
    private Direction direction;
    private int offsetX;
    private int offsetY;
    private OnClickCallback callback;
    private FrameLayout layer;

    private GuideView(Context context) {
        this.context = context;
    }

    /**
     * One key per view id, so targets with the same id share one shown flag.
     */
    private String key() {
        return "guide_shown_" + (targetView == null ? 0 : targetView.getId());
    }

    public void show() {
        if (showOnce && PreferenceHelper.getInstance().getBoolean(key(), false)) {
            return;
        }
        // The context must be an Activity, since the layer goes into its window's decor view.
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        int[] at = new int[2];
        targetView.getLocationInWindow(at);
        layer = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins in window coordinates. A target at (120, 300) that is 40 high, with offsets (20,
        // 10), puts the guide at left 100 and top 350. The left margin never goes below 0.
        params.leftMargin = Math.max(0, at[0] - offsetX);
        params.topMargin = at[1] + targetView.getHeight() + offsetY;
        layer.addView(customGuideView, params);
        layer.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClickedGuideView();
            }
        });
        // MATCH_PARENT makes the layer cover the window, so a tap anywhere on it that the guide
        // view does not consume reaches the click callback.
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The flag is written only after the layer is added, so later show calls for this target
        // return early.
        if (showOnce) {
            PreferenceHelper.getInstance().putBoolean(key(), true);
        }
    }

    /**
     * Does nothing before show or once the layer is detached, so it can be called more than once.
     */
    public void hide() {
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            layer.removeView(customGuideView);
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }

    /**
     * Every setter writes into the one GuideView made here, and build returns that same instance,
     * so setter calls after build still change it.
     */
    public static class Builder {
        private final GuideView guide;

        private Builder(Context context) {
            guide = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View view) { guide.targetView = view; return this; }

        public Builder setCustomGuideView(View view) { guide.customGuideView = view; return this; }

        public Builder showOnce() { guide.showOnce = true; return this; }

        public Builder setShape(MyShape shape) { guide.shape = shape; return this; }

        public Builder setDirection(Direction direction) { guide.direction = direction; return this; }

        public Builder setOffset(int x, int y) { guide.offsetX = x; guide.offsetY = y; return this; }

        public Builder setOnClickCallback(OnClickCallback callback) { guide.callback = callback; return this; }

        public GuideView build() { return guide; }
    }
}
