/*
 * Renders one reply as a single-row vlayout section of view type 1019. Binding shows the author,
 * the time, and the content, prefixed with "@name " when the reply answers someone. The delete
 * link appears only when the logged-in user wrote the reply. A tap on the row, and a successful
 * delete, are posted on the application bus as PaiReplySentEvent and PaiReplyDeletedEvent carrying
 * paiId; this adapter changes no list itself.
 */
package com.gardelix.forum.activity.Pai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.pai.newpai.PaiReplyEntity;

import common.base.account.manager.UserManager;
import common.base.image.ImageLoader;
import common.base.network.ApiClient;
import lib.app.core.event.pai.PaiReplyDeletedEvent;
import lib.forum.app.api.LikeApi;
import lib.forum.app.event.pai.PaiReplySentEvent;
import retrofit2.Call;

/**
 * One reply in a pai post's replies sheet: a tap answers its author, its own author may delete it.
 */
public class PaiReplyAdapter extends QfModuleAdapter<PaiReplyEntity, BaseViewHolder> {
    private final Context context;
    private final PaiReplyEntity replyEntity;
    /**
     * The post this reply belongs to. It is put in both bus events so receivers can tell which
     * post they concern.
     */
    private final int paiId;
    public int line;

    public PaiReplyAdapter(Context context, FragmentManager fragmentManager, PaiReplyEntity replyEntity, int type, int paiId) {
        this.context = context;
        this.replyEntity = replyEntity;
        this.paiId = paiId;
    }

    /**
     * Returns this adapter so the call can be chained straight after the constructor.
     */
    public PaiReplyAdapter withLine(int line) {
        this.line = line;
        return this;
    }

    public PaiReplyEntity getReplyEntity() {
        return replyEntity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Each adapter holds exactly one reply, so a list of replies uses one adapter per reply.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1019;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_reply, parent, false));
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, int position, int offsetTotal) {
        ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.sdv_head), replyEntity.getAvatar());
        holder.setText2(R.id.tv_name, replyEntity.getNickname());
        String to = replyEntity.getReply_nickname();
        // For example, reply_nickname "Ann" and content "hi" give "@Ann hi". A null or empty
        // nickname gives the content alone.
        holder.setText2(R.id.tv_content, (to == null || to.isEmpty() ? "" : "@" + to + " ") + replyEntity.getContent());
        holder.setText2(R.id.tv_time, replyEntity.getCreated_at());
        // Login is checked first, so the delete link is never shown to a logged-out user.
        // Otherwise it shows only when the reply's user_id equals the current uid.
        boolean own = UserManager.getInstance().isLogin() && UserManager.getInstance().getUid() == replyEntity.getUser_id();
        holder.setVisibleOrInvisible(R.id.tv_delete, own);
        // Tapping the row names this reply's author id and nickname as the one to answer.
        holder.itemView.setOnClickListener(v -> MyApplication.getBus().post(new PaiReplySentEvent(paiId, replyEntity.getUser_id(), replyEntity.getNickname())));
        // The request carries the reply id and the current uid. Nothing on screen changes until
        // the server accepts.
        holder.getView(R.id.tv_delete).setOnClickListener(v -> ApiClient.getInstance().create(LikeApi.class).deleteReply(replyEntity.getId(), UserManager.getInstance().getUid())
                .enqueue(new QfCallback<BaseEntity<Void>>() {
                    @Override
                    public void onSuc(BaseEntity<Void> entity) {
                        // Only a successful delete is announced, with the post id and the reply
                        // id, so listeners can drop that reply.
                        MyApplication.getBus().post(new PaiReplyDeletedEvent(paiId, replyEntity.getId()));
                    }

                    @Override
                    public void onFail(Call<BaseEntity<Void>> call, Throwable t, int code) {
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> entity, int ret) {
                    }
                }));
    }

    @Override
    public PaiReplyEntity getTrackItem() {
        return replyEntity;
    }
}
