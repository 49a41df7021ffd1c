/*
 * Occupies a single slot of a vlayout page. bindItem fills that slot's RecyclerView with a
 * two-column vertical staggered grid whose ContentAdapter binds each post. A like tap on any post
 * ends in requestLike. requestLike disables the like area until the call finishes, and on a
 * non-success return code it restores the old count text and flips the like flag back. colorResIds
 * supplies the placeholder colors ContentAdapter picks from.
 */
package com.gardelix.forum.activity.Pai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiHotEntity;

import common.base.network.ApiClient;
import lib.forum.app.api.LikeApi;

import java.util.List;

import retrofit2.Call;

/**
 * Module adapter that renders one cell holding a nested two-column staggered list of all entities;
 * it also owns the like request shared by those items and the feeds' pai post rows.
 */
public class InfoFlowPaiHotAdapter3 extends QfModuleAdapter<List<InfoFlowPaiEntity>, BaseView> {
    public Context context;
    public List<InfoFlowPaiEntity> entities;
    public InfoFlowPaiHotEntity hotEntity;

    public InfoFlowPaiHotAdapter3(Context context, List<InfoFlowPaiEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public static int[] getColorResIds() {
        return colorResIds;
    }

    /**
     * Returns hotEntity, which the code here never assigns.
     */
    public static InfoFlowPaiHotEntity getHotEntity(InfoFlowPaiHotAdapter3 adapter) {
        return adapter.hotEntity;
    }

    /**
     * Static entry point so the like-animation listener can start the request for the tapped post
     * (a cell of this grid or a pai post row of a feed).
     */
    public static void requestLikeFrom(InfoFlowPaiEntity liked, LinearLayout likeLayout, TextView likeNumView, String likeNum) {
        requestLike(liked, likeLayout, likeNumView, likeNum);
    }

    /**
     * likeNum is the count text read before the animation changed the entity. If the server
     * rejects the like, that text is shown again and the flag is flipped back. Example: a liked
     * post at 10 shows 9 with flag 0 after the tap; on rejection the text returns to "10" and the
     * flag to 1.
     */
    private static void requestLike(InfoFlowPaiEntity liked, LinearLayout likeLayout, TextView likeNumView, String likeNum) {
        // Disabled before the call so a second tap cannot send another request while this one is
        // pending.
        likeLayout.setEnabled(false);
        // The post id is sent as a string.
        ApiClient.getInstance().create(LikeApi.class).like("" + liked.getId(), 0, 2).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onOtherRet(BaseEntity<Void> entity, int ret) {
                // 请求失败时恢复原来的点赞数
                likeNumView.setText(likeNum);
                // On a non-success return code the tapped post's optimistic like state is flipped back.
                liked.setIs_liked(liked.getIs_liked() == 1 ? 0 : 1);
            }

            @Override
            public void onAfter() {
                // Also restores the clickable flag that LikeClickListener cleared at the start of
                // the tap.
                likeLayout.setEnabled(true);
                likeLayout.setClickable(true);
            }

            // Neither a transport failure nor a success touches the views. The count and flag set
            // by the animation remain.
            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable e, int code) {
            }

            @Override
            public void onSuc(BaseEntity<Void> entity) {
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public List<InfoFlowPaiEntity> getTrackItem() {
        return entities;
    }

    @Override
    public int getItemCount() {
        // The whole list renders inside one slot, so this module always reports a single item.
        return 1;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_list, parent, false);
        BaseView baseView = new BaseView(view);
        return baseView;
    }

    @Override
    public int getItemViewType(int position) {
        return 213;
    }

    /**
     * Eight colors, of which ContentAdapter uses indexes 0 to 6.
     */
    public static final int colorResIds[] = {R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4,
            R.color.color_5, R.color.color_6, R.color.color_7, R.color.color_8};

    @Override
    public void bindItem(@NonNull BaseView holder, int position, int offsetTotal) {
        // A new layout manager and ContentAdapter are created on every bind, so rebinding the slot
        // rebuilds the grid from entities.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        ContentAdapter adapter = new ContentAdapter(this, R.layout.item_home_fragment_topic_content, entities, position);
        recyclerView.setAdapter(adapter);
    }
}
