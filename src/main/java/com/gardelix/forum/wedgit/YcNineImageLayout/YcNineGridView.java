package com.gardelix.forum.wedgit.YcNineImageLayout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.activity.photo.PhotoSeeAndSaveActivity;
import com.gardelix.forum.entity.AttachesEntity;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lib.tools.common.util.ImageUrlUtil;

/**
 * The pictures of a post, up to nine, three to a row (a single one at two thirds of the width); a tap opens the
 * photo viewer at that picture.
 */
public class YcNineGridView extends LinearLayout {

    public YcNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(InfoFlowPaiEntity pai, boolean fromDetail, int isAd) {
        removeAllViews();
        final List<AttachesEntity> attaches = new ArrayList<>(pai.getAttaches());
        int count = Math.min(9, attaches.size());
        int width = getResources().getDisplayMetrics().widthPixels;
        int size = count == 1 ? width * 2 / 3 : width / 3;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setImageURI(ImageUrlUtil.toImageUrl(attaches.get(i).getUrl()));
            final int position = i;
            image.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), PhotoSeeAndSaveActivity.class);
                intent.putExtra("photo_list", (Serializable) attaches);
                intent.putExtra("position", position);
                getContext().startActivity(intent);
            });
            row.addView(image, new LayoutParams(size, size));
        }
    }
}
