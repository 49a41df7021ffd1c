/*
 * Binds one full-screen page per post in data for a vertical pager of posts. A video post shows
 * its player and a cover taken from its first attachment. A photo post stacks all of its
 * attachments as pictures. Button taps for like, follow, reply and gift either call the server and
 * update the entity and holder only in the success callback, or open a dialog. The fragment
 * supplies the share listener and reads back paths, positions and flags through the public
 * helpers. The lists and flags kept here are shared with that fragment, and addHead and addData
 * must be used to change the list so that notifications line up.
 */
package com.gardelix.forum.fragment.pai.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.SimpleQfCallback;
import com.gardelix.forum.entity.RedPacketJsEntity;
import com.gardelix.forum.entity.gift.GiftSourceEntity;
import com.gardelix.forum.entity.pai.newpai.PaiNewDetailEntity;
import com.gardelix.forum.fragment.pai.PaiDetailVideoFragment;
import com.gardelix.forum.wedgit.PaiReplyListView.PaiReplyListView;
import com.gardelix.forum.wedgit.VideoDetailPileLayout;
import com.gardelix.forum.wedgit.dialog.RedPacketDialog.OpenRedPacketDialog;
import com.gardelix.forum.wedgit.dialog.RewardListDialog;
import com.gardelix.forum.wedgit.dialog.gift.GiftDialog;
import com.gardelix.forum.wedgit.pailistvideo.PaiListVideoView;

import common.app.core.util.ImageLoadUtil;
import common.base.account.manager.UserManager;
import g.q.a.a0.AppUtils;
import common.base.network.ApiClient;
import core.forum.app.api.UserService;
import lib.forum.app.api.LikeApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * The pages of the video pager: the video with its cover (a photo post: its pictures, no player), author and follow
 * button, text, reward or gift pile (a tap on the reward pile lists the rewards), red packet, and the like, reply,
 * gift and share buttons; like, follow and reply go to the server and the page follows the answer.
 */
public class PaiDetailVideoAdapter extends RecyclerView.Adapter<PaiDetailVideoAdapter.VideoViewHolder> {
    public final Context context;
    /**
     * Its layout manager, when it is the pager manager, supplies the current position for
     * resumeCurrent.
     */
    public final RecyclerView recyclerView;
    public final Activity activity;
    public final FragmentManager fragmentManager;
    public final List<PaiNewDetailEntity> data = new ArrayList<>();
    /**
     * Used directly as the share button's click listener for every page.
     */
    public PaiDetailVideoFragment callback;
    public int replyId;
    /**
     * The like and comment flags decide whether those buttons show on each bind. publishing is set
     * by addHead and cleared only by resetPublishing.
     */
    public boolean likeEnabled = true, commentEnabled = true, publishing;

    public PaiDetailVideoAdapter(Context context, RecyclerView recyclerView, Activity activity, FragmentManager fragmentManager) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public void setVideoPlayerCallback(PaiDetailVideoFragment callback) { this.callback = callback; }
    public void setReplyId(int replyId) { this.replyId = replyId; }
    public boolean isLikeEnabled() { return likeEnabled; }
    public boolean isCommentEnabled() { return commentEnabled; }
    public List<PaiNewDetailEntity> getData() { return data; }

    /**
     * Inserting at 0 shifts every existing post down one position, so positions saved before the
     * call point one post too early afterwards.
     */
    public void addHead(PaiNewDetailEntity head) {
        publishing = true;
        data.add(0, head);
        notifyItemInserted(0);
    }

    /**
     * Only the appended range is announced. For example, with 5 posts, adding 3 notifies positions
     * 5 to 7, and the bound pages are not rebound.
     */
    public void addData(List<PaiNewDetailEntity> list) {
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void resetPublishing() { publishing = false; }

    /**
     * Returns null outside 0..size-1, including the -1 from indexOfId, so callers can pass any
     * position and check for null.
     */
    public PaiNewDetailEntity getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * Returns the first post with that id, skipping null entries; -1 when none matches.
     */
    public int indexOfId(int id) {
        for (int i = 0; i < data.size(); i++) if (data.get(i) != null && data.get(i).getId() == id) return i;
        return -1;
    }

    /**
     * Uses the first attachment's download URL. A missing post, an empty or absent attachment
     * list, or a null URL all give "", which isVideo reads as "not a video".
     */
    public String getVideoPath(int position) {
        PaiNewDetailEntity item = getItem(position);
        String path = item == null || item.getAttaches() == null || item.getAttaches().isEmpty() ? null : item.getAttaches().get(0).getDown_url();
        return path == null ? "" : path;
    }

    /** A photo post's pictures have no video to play. */
    public boolean isVideo(int position) {
        return !getVideoPath(position).isEmpty();
    }

    /** Shows the next page's cover before it is scrolled to. */
    public void prefetchNext(int position) {
        PaiNewDetailEntity item = getItem(position);
        if (item != null && item.getAttaches() != null && !item.getAttaches().isEmpty()) {
            // Only the first attachment's URL is requested, whether or not the post is a video.
            ImageLoadUtil.getImageUri(context, item.getAttaches().get(0).getUrl());
        }
    }

    /** Starts the shown page's video again after the screen comes back. */
    public void resumeCurrent() {
        // Without the pager layout manager there is no current position to read, so nothing
        // restarts.
        if (!(recyclerView.getLayoutManager() instanceof com.gardelix.forum.wedgit.pagerlayoutmanager.ViewPagerLayoutManager)) return;
        int position = ((com.gardelix.forum.wedgit.pagerlayoutmanager.ViewPagerLayoutManager) recyclerView.getLayoutManager()).getCurrentPosition();
        // The holder is null when that position is not laid out.
        VideoViewHolder holder = (VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        // Starts only a video page whose player already has a media player, so a page that never
        // prepared is not started here.
        if (holder != null && isVideo(position) && holder.videoView.getMediaPlayer() != null) holder.videoView.start();
    }

    @Override
    public int getItemCount() { return data.size(); }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_detail_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        PaiNewDetailEntity item = data.get(position);
        // A null post leaves the recycled holder's views as they were.
        if (item == null) return;
        boolean video = isVideo(position);
        holder.videoView.setVisibility(video ? View.VISIBLE : View.GONE);
        // The cover is made visible on every bind and its controller cleared, so a recycled holder
        // does not keep the previous post's image. Photo posts are left with a blank cover.
        holder.coverView.setVisibility(View.VISIBLE);
        holder.coverView.setController(null);
        if (video) ImageLoadUtil.loadImage(context, holder.coverView, item.getAttaches().get(0).getUrl());
        // Pictures from the holder's previous post are removed before the new ones are added.
        holder.picturesLayout.removeAllViews();
        for (int i = 0; !video && item.getAttaches() != null && i < item.getAttaches().size(); i++) {
            SimpleDraweeView picture = new SimpleDraweeView(context);
            picture.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            ImageLoadUtil.loadImage(context, picture, item.getAttaches().get(i).getUrl());
            // Each picture gets height 0 and weight 1, so the pictures split the layout's height
            // evenly. For example, three attachments each take a third.
            holder.picturesLayout.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        if (item.getAuthor() != null) {
            holder.nameText.setText("@" + item.getAuthor().getUsername());
            ImageLoadUtil.loadImage(context, holder.avatarView, item.getAuthor().getAvatar());
        }
        holder.contentText.setText(item.getContent());
        // Follow is hidden when the post says it is already followed, or when the author is the
        // logged-in user.
        holder.followButton.setVisibility(item.getIs_followed() == 1 || (item.getAuthor() != null && item.getAuthor().getUid() == UserManager.getInstance().getUid()) ? View.GONE : View.VISIBLE);
        // Rewarders take precedence. The gift pile shows only when there are no rewarders and gift
        // data exists, and the pile is hidden when there is neither.
        boolean rewarded = item.getReward_data() != null && item.getReward_data().getUsers() != null && !item.getReward_data().getUsers().isEmpty();
        if (rewarded) holder.pileLayout.setData(VideoDetailPileLayout.TYPE.REWARD, item.getReward_data().getUsers(), item.getReward_data().getReward_num());
        else if (item.getGift_data() != null) holder.pileLayout.setData(VideoDetailPileLayout.TYPE.GIFT, item.getGift_data().getUsers(), item.getGift_data().getGift_num());
        else holder.pileLayout.setVisibility(View.GONE);
        // The listener is set to null for a gift pile or hidden pile, which clears a reward
        // listener left by a recycled holder.
        holder.pileLayout.setOnClickListener(rewarded ? v -> new RewardListDialog(context, item.getId()).show() : null);
        holder.setReplyCount(item.getReply_num() + "");
        updateLikeState(item, holder);
        updateCommentState(item, holder, false);
        bindRedPacket(holder, item.getRedpackage());
        // The listeners capture this bind's post and holder, so a tap acts on the post shown when
        // the page was last bound.
        holder.likeButton.setOnClickListener(v -> like(holder, item));
        holder.followButton.setOnClickListener(v -> follow(holder, item));
        holder.replyButton.setOnClickListener(v -> openReplies(holder, item));
        holder.giftButton.setOnClickListener(v -> openGifts(item));
        holder.shareButton.setOnClickListener(callback);
    }

    /**
     * The like label follows the button's visibility. The button shows as selected when is_liked
     * is 1.
     */
    public void updateLikeState(PaiNewDetailEntity item, VideoViewHolder holder) {
        if (item == null || holder == null) return;
        holder.likeButton.setVisibility(likeEnabled ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(R.id.tv_like).setVisibility(holder.likeButton.getVisibility());
        holder.likeButton.setSelected(item.getIs_liked() == 1);
        holder.likeText.setText(item.getLike_num() + "");
    }

    /**
     * Only the reply button's visibility depends on commentEnabled here.
     */
    public void updateCommentState(PaiNewDetailEntity item, VideoViewHolder holder, boolean changed) {
        if (item == null || holder == null) return;
        holder.replyButton.setVisibility(commentEnabled ? View.VISIBLE : View.GONE);
    }

    public void bindRedPacket(VideoViewHolder holder, PaiNewDetailEntity.RedPackage redPackage) {
        if (holder == null) return;
        // Both the packet icon and its label show only for a non-null packet whose status is not
        // 0.
        holder.redPacketView.setVisibility(redPackage != null && redPackage.getStatus() != 0 ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(R.id.tv_red_packet).setVisibility(holder.redPacketView.getVisibility());
        // The listener is set even while the packet is hidden, and it passes the same packet that
        // this bind received.
        holder.redPacketView.setOnClickListener(v -> openRedPacket(redPackage));
    }

    /** The post's packet, without an envelope: the server gives the viewer one of it and decides its content once. */
    private void openRedPacket(PaiNewDetailEntity.RedPackage redPackage) {
        // The single packet is wrapped in a one-element list, the form the open dialog takes.
        RedPacketJsEntity packet = new RedPacketJsEntity();
        packet.setPacketId(redPackage.getId());
        packet.setPacketName(redPackage.getName());
        packet.setSource(context.getString(R.string.pai_red_packet_source));
        new OpenRedPacketDialog().showDialog(Collections.singletonList(packet), fragmentManager, "red_packet");
    }

    /**
     * True when the login check fails.
     */
    private boolean needLogin() {
        return !AppUtils.checkLogin(context, 0);
    }

    private void like(VideoViewHolder holder, PaiNewDetailEntity item) {
        if (needLogin()) return;
        // Nothing changes locally until the server answers, so repeated taps send repeated calls.
        ApiClient.getInstance().create(LikeApi.class).like("" + item.getId(), 0, 2).enqueue(new SimpleQfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuccess(BaseEntity<Void> entity) {
                // The success handler flips whatever state the post had. For example, a post not
                // liked with 12 likes becomes liked with 13, and a liked post with 13 goes back to
                // 12.
                boolean liked = item.getIs_liked() == 1;
                item.setIs_liked(liked ? 0 : 1);
                item.setLike_num(item.getLike_num() + (liked ? -1 : 1));
                updateLikeState(item, holder);
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int code) {
                if (t != null) Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show(); // null: QfCallback has told
            }
        });
    }

    private void follow(VideoViewHolder holder, PaiNewDetailEntity item) {
        if (needLogin()) return;
        // The author must be non-null here, since the uid is read before the call.
        ApiClient.getInstance().create(UserService.class).followUser("" + item.getAuthor().getUid(), 1).enqueue(new SimpleQfCallback<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> entity) {
                // Every post in the list by the same author is marked followed, so other pages by
                // that author hide the button when they are next bound. Only this holder's button
                // is hidden at once.
                for (PaiNewDetailEntity other : data) {
                    if (other != null && other.getAuthor() != null && other.getAuthor().getUid() == item.getAuthor().getUid()) other.setIs_followed(1);
                }
                holder.followButton.setVisibility(View.GONE);
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {
                if (t != null) Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show(); // null: QfCallback has told
            }
        });
    }

    private void openReplies(VideoViewHolder holder, PaiNewDetailEntity item) {
        // The sheet starts from the post's current reply count.
        PaiReplyListView replyListView = new PaiReplyListView(context, fragmentManager, item.getId(), item.getReply_num(), 0);
        replyListView.setOnReplyAddedListener(reply -> {
            // Each added reply raises the post's count by one and updates this holder's reply
            // text. No server refresh is made.
            item.setReply_num(item.getReply_num() + 1);
            holder.setReplyCount(item.getReply_num() + "");
        });
        replyListView.show();
    }

    /** The gift sheet for the post's author; a sent gift posts GiftEvent, which the page's pile and count follow. */
    private void openGifts(PaiNewDetailEntity item) {
        // Sending a gift needs a logged-in user; the sheet is addressed to the author's uid, with
        // the post as target.
        if (needLogin()) return;
        GiftSourceEntity source = new GiftSourceEntity();
        source.setToUid(item.getAuthor().getUid());
        source.setType(GiftSourceEntity.TYPE_PAI);
        source.setTargetId(item.getId());
        GiftDialog.newInstance(source).show(fragmentManager);
    }

    /**
     * Looks up every view once per holder, so binds reuse the references instead of searching the
     * tree.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public PaiListVideoView videoView;
        public SimpleDraweeView coverView;
        public SimpleDraweeView avatarView;
        public TextView nameText;
        public TextView followButton;
        public TextView contentText;
        public View mobileHintView;
        public ViewStub likeHintStub;
        public ViewStub scrollHintStub;
        public VideoDetailPileLayout pileLayout;
        public ImageView likeButton;
        public TextView likeText;
        public View replyButton;
        public TextView replyText;
        public View shareButton;
        public View giftButton;
        public View redPacketView;
        public LinearLayout picturesLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.videoView);
            coverView = itemView.findViewById(R.id.sdv_cover);
            avatarView = itemView.findViewById(R.id.sdv_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            followButton = itemView.findViewById(R.id.tv_follow);
            contentText = itemView.findViewById(R.id.tv_content);
            mobileHintView = itemView.findViewById(R.id.tv_mobile_hint);
            likeHintStub = itemView.findViewById(R.id.vs_like_hint);
            scrollHintStub = itemView.findViewById(R.id.vs_scroll_hint);
            pileLayout = itemView.findViewById(R.id.pileLayout);
            likeButton = itemView.findViewById(R.id.imv_like);
            likeText = itemView.findViewById(R.id.tv_like_num);
            replyButton = itemView.findViewById(R.id.ll_reply);
            replyText = itemView.findViewById(R.id.tv_reply_num);
            shareButton = itemView.findViewById(R.id.ll_share);
            giftButton = itemView.findViewById(R.id.ll_gift);
            redPacketView = itemView.findViewById(R.id.imv_red_packet);
            picturesLayout = itemView.findViewById(R.id.ll_pictures);
        }

        /**
         * Takes the count already formatted as text.
         */
        public void setReplyCount(String count) {
            replyText.setText(count);
        }
    }
}
