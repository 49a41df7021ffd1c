/*
 * Draws the header strip above an info-flow module: a title, plus an optional right-hand
 * description with an arrow that opens a link. Subclasses pick the layout through getLayout, and
 * construction inflates it and looks up the three child views by id. Callers bind either module
 * data through setData or a ModuleTopViewConfig through setConfig. Both apply the same visibility
 * and click rules and can be called again on the same view.
 */
package com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemBaseData;

import g.q.a.h.j.c.a.ModuleTopViewConfig;
import g.q.a.a0.AppUtils;

public abstract class BaseModuleTopView extends FrameLayout {

    public Context context;
    public View rootView;
    public TextView titleView;
    public TextView rightTextView;
    public ImageView arrowView;

    public BaseModuleTopView(@NonNull Context context) {
        this(context, null);
    }

    public BaseModuleTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Called from the superclass constructor, before any subclass field initializer or constructor
     * body has run, so an implementation should only return a layout resource id and not read its
     * own fields.
     */
    public abstract int getLayout();

    private void initViews() {
        context = getContext();
        int layoutId = getLayout();
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied;
        // addView then attaches it with this frame's default layout params.
        rootView = LayoutInflater.from(context).inflate(layoutId, null, false);
        addView(rootView);
        // findViewById returns null when a layout lacks an id, and both binding methods check
        // these fields first, so a layout may omit the title or the right-hand views.
        titleView = rootView.findViewById(R.id.tv_title);
        rightTextView = rootView.findViewById(R.id.tv_right);
        arrowView = rootView.findViewById(R.id.imv_arrow);
    }

    public void setData(final ModuleItemBaseData data) {
        if (titleView != null) {
            // A show_title of 0 hides the whole header, not just the title, and any other value
            // shows it again; this step is skipped when the layout has no title view, leaving the
            // header's visibility as it was.
            if (data.show_title == 0) {
                titleView.setVisibility(GONE);
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                titleView.setVisibility(VISIBLE);
                titleView.setText(data.title);
            }
        }
        // Text and arrow are handled as a pair: desc_status 0 hides both, otherwise the text
        // shows, and the arrow and the link click appear only for a non-empty getDesc_direct; if
        // either view is missing, neither is touched.
        if (rightTextView != null && arrowView != null) {
            rootView.setOnClickListener(null);
            if (data.desc_status == 0) {
                rightTextView.setVisibility(GONE);
                arrowView.setVisibility(GONE);
            } else {
                rightTextView.setVisibility(VISIBLE);
                rightTextView.setText(data.desc_content);
                final String directUrl = data.getDesc_direct();
                if (TextUtils.isEmpty(directUrl)) {
                    arrowView.setVisibility(GONE);
                } else {
                    arrowView.setVisibility(VISIBLE);
                    // The click listener is cleared on each bind, so a recycled view that later
                    // binds data with no link does not keep the previous target.
                    rootView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.openDirect(context, directUrl, false);
                        }
                    });
                }
            }
        }
    }

    /**
     * Same rules as setData, read from the config's getters instead of data fields; the listener
     * is likewise cleared first, so a rebound header never keeps an old link.
     */
    public void setConfig(final ModuleTopViewConfig config) {
        if (titleView != null) {
            if (config.getShowTitle() == 0) {
                titleView.setVisibility(GONE);
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                titleView.setVisibility(VISIBLE);
                titleView.setText(config.getTitle());
            }
        }
        if (rightTextView != null && arrowView != null) {
            rootView.setOnClickListener(null);
            if (config.getDescStatus() == 0) {
                rightTextView.setVisibility(GONE);
                arrowView.setVisibility(GONE);
            } else {
                rightTextView.setVisibility(VISIBLE);
                rightTextView.setText(config.getDescContent());
                final String directUrl = config.getDescDirect();
                if (TextUtils.isEmpty(directUrl)) {
                    arrowView.setVisibility(GONE);
                } else {
                    arrowView.setVisibility(VISIBLE);
                    rootView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.openDirect(context, directUrl, false);
                        }
                    });
                }
            }
        }
    }
}
