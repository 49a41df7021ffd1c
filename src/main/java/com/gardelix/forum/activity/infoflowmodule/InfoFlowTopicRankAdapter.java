/*
 * Renders one ranked topic as a single row in a vlayout info-flow list, built from the one topic
 * entity the adapter is given. bindItem fills in the title and description and gives the banner a
 * random placeholder color while the image loads. A tap on the row goes through
 * AppUtils.openDirect with the topic's direct value. indexCount acts as the topic's rank, and only
 * ranks 1 to 3 show a badge image.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.pai.InfoFlowTopicEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.a0.AppUtils;

import java.util.Random;

public class InfoFlowTopicRankAdapter extends QfModuleAdapter<InfoFlowTopicEntity, BaseView> {
    private Context context;
    private InfoFlowTopicEntity entity;

    /**
     * 占位图颜色
     */
    public static final int[] placeholderColors = new int[]{
            R.color.color_1,
            R.color.color_2,
            R.color.color_3,
            R.color.color_4,
            R.color.color_5,
            R.color.color_6,
            R.color.color_7,
            R.color.color_8};

    public InfoFlowTopicRankAdapter(Context context, InfoFlowTopicEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowTopicEntity getTrackItem() {
        return entity;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because the RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_topic_rank, parent, false);
        return new BaseView(view);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position, int indexCount) {
        holder.setText2(R.id.tv_name, "#" + entity.getTitle() + "#");
        holder.setText2(R.id.tv_description, "#" + entity.getDesc());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.simpleDraweeView);
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        // nextInt(7) returns 0 to 6, so the index falls in the first seven entries of
        // placeholderColors; a new color is chosen on every bind, so the same row can change
        // placeholder color when rebound.
        int number = new Random().nextInt(7);
        hierarchy.setPlaceholderImage(placeholderColors[number]);
        // Concatenating with "" turns a null banner into the text "null" instead of passing null
        // to Uri.parse.
        simpleDraweeView.setImageURI(Uri.parse("" + entity.getBanner()));
        holder.getView(R.id.rel_item_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openDirect(context, entity.getDirect(), false);
            }
        });

        /**前3名的徽章处理
         *
         */
        ImageView imvRank=(ImageView) holder.getView(R.id.imv_rank);
        // indexCount is read as a 1-based rank: 1, 2 and 3 each get their own badge, and any other
        // value sets GONE so a recycled row does not keep a badge from an earlier bind.
        switch (indexCount) {
            case 1:
                imvRank.setVisibility(View.VISIBLE);
                imvRank.setBackgroundResource(R.mipmap.icon_topic_rank1);
                break;
            case 2:
                imvRank.setVisibility(View.VISIBLE);
                imvRank.setBackgroundResource(R.mipmap.icon_topic_rank2);
                break;
            case 3:
                imvRank.setVisibility(View.VISIBLE);
                imvRank.setBackgroundResource(R.mipmap.icon_topic_rank3);
                break;
            default:imvRank.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type of 117 identifies this row layout to the recycler.
        return 117;
    }

    @Override
    public int getItemCount() {
        // One row only, showing the single entity.
        return 1;
    }
}
