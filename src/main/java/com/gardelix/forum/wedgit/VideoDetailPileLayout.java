/*
 * Shows a pile of up to eight user avatars, framed by a leading icon and a trailing count. setData
 * does all the work: it hides the layout for null or empty data. Otherwise it creates the icon and
 * count views on first use and grows a reusable pool of avatar views between them. Avatars beyond
 * the data size are hidden rather than removed. Child order is kept as icon, avatars, count.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.common.CommonUserEntity;

import common.app.core.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailPileLayout extends PileLayout {
    public static final int MAX_AVATARS = 8;
    public LayoutInflater inflater;
    /**
     * The pool only grows; surplus views are set GONE so later calls can reuse them.
     */
    public List<SimpleDraweeView> avatarViews = new ArrayList<>();
    public TextView countView;
    public SimpleDraweeView iconView;
    public Context context;

    public VideoDetailPileLayout(Context context) {
        this(context, null);
    }

    public VideoDetailPileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailPileLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(TYPE type, List<CommonUserEntity> data, int num) {
        if (data != null && data.size() > 0) {
            setVisibility(VISIBLE);
            // The icon's image is chosen only when it is first created, so a later call with a
            // different type keeps the first image.
            if (iconView == null) {
                iconView = (SimpleDraweeView) inflater.inflate(R.layout.item_pai_detail_video_pile, this, false);
                if (type == TYPE.REWARD) {
                    ImageLoadUtil.displayUri(iconView, Uri.parse("res:///2131559146"));
                } else if (type == TYPE.GIFT) {
                    ImageLoadUtil.displayUri(iconView, Uri.parse("res:///2131559145"));
                }
                addView(iconView);
            }
            if (countView == null) {
                countView = (TextView) inflater.inflate(R.layout.item_pai_detail_video_pile_num, this, false);
                // Adding at the current child count appends the count view as the last child.
                addView(countView, getChildCount());

            }
            // num is shown as given, independent of the list; 25 users show "25" even though only
            // 8 avatars appear.
            countView.setText(num + "");
            // Only the local reference is narrowed, e.g. a list of 12 is cut to its first 8.
            if (data.size() > MAX_AVATARS) {
                data = data.subList(0, MAX_AVATARS);
            }
            if (avatarViews.size() < data.size()) {
                // With 3 pooled views and 5 users, 2 more avatar views are inflated.
                int temp = data.size() - avatarViews.size();
                for (int i = 0; i < temp; i++) {
                    SimpleDraweeView avatarView = (SimpleDraweeView) inflater.inflate(R.layout.item_pai_detail_video_pile, this, false);
                    avatarViews.add(avatarView);
                    // Inserting at childCount - 1 places each new avatar just before the count
                    // view, keeping it last.
                    addView(avatarView, getChildCount() - 1);
                }
            }
            for (int i = 0; i < avatarViews.size(); i++) {
                if (i < data.size()) {
                    avatarViews.get(i).setVisibility(VISIBLE);
                    ImageLoadUtil.loadImage(context, avatarViews.get(i), data.get(i).getAvatar());
                } else {
                    avatarViews.get(i).setVisibility(GONE);
                }

            }
        } else {
            setVisibility(GONE);
        }
    }

    public enum TYPE {
        REWARD, GIFT
    }
}
