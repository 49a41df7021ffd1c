/*
 * Shows album attachments as thumbnails, each requested at 300 by 400. A GIF marker appears only
 * for URLs that GifUtils reports as GIFs.
 */
package com.gardelix.forum.activity.My.adapter;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.entity.common.CommonAttachEntity;

import common.base.image.ImageLoader;
import core.base.utils.StringUtils;
import common.base.tools.media.GifUtils;

import java.util.List;

public class HeaderAlbumAdapter extends BaseQuickAdapter<CommonAttachEntity, BaseViewHolder> {


    public HeaderAlbumAdapter(int layoutId, List<CommonAttachEntity> list) {
        super(layoutId, list);
    }

    @Override
    public void convert(BaseViewHolder holder, CommonAttachEntity entity) {
        SimpleDraweeView sdvPhoto = holder.getView(R.id.sdv_photo);
        ImageView ivGif = holder.getView(R.id.iv_gif);
        ImageLoader.loadResized(sdvPhoto, entity.getUrl(), 300, 400);
        // An empty URL hides the marker without running the GIF check. The marker is set both ways
        // because holders are reused.
        if (!StringUtils.isEmpty(entity.getUrl()) && GifUtils.isGif(entity.getUrl())) {
            ivGif.setVisibility(View.VISIBLE);
        } else {
            ivGif.setVisibility(View.GONE);
        }
    }
}
