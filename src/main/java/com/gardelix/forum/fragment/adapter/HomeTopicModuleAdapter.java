/*
 * Renders a module of topic cards in a two-column staggered grid. Each card shows the first
 * attachment as a cover sized to a clamped aspect ratio, plus the author's avatar and name, the
 * content text and a like count. Card data comes from converting each ModuleItemEntity's data to a
 * TopicItemEntity at bind time. A like tap runs a chain of three steps. LikeClickListener checks
 * login and plays an animation. LikeAnimationListener then updates the count, icon and is_liked
 * flag on the entity. Finally requestLike sends the request, and in onOtherRet it puts back the
 * old count text and flips the flag back.
 */
package com.gardelix.forum.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gardelix.forum.R;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.home.TopicItemEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import common.base.network.ApiClient;
import g.f0.h.k.TintUtil;
import g.q.a.a0.AppUtils;
import common.app.core.util.AtUidParser;
import common.app.core.util.ImageLoadUtil;
import lib.forum.app.api.LikeApi;

import java.util.List;

import retrofit2.Call;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import com.gardelix.forum.activity.LoginActivity;
import common.base.account.manager.UserManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Items are held by reference: appendItems adds into the list it was given, and replaceItems swaps
 * the reference; getItemCount treats a null list as empty.
 */
public class HomeTopicModuleAdapter extends QfModuleAdapter<List<ModuleItemEntity>, HomeTopicModuleAdapter.TopicViewHolder> {

    public static final String TAG = "HomeTopicModuleAdapter";
    public List<ModuleItemEntity> items;
    public Context context;

    public HomeTopicModuleAdapter(Context context, List<ModuleItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same view type, so all cards in this module share one holder
        // layout.
        return 126;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two lanes with zero gap; each column stacks cards by their own height, which the aspect
        // ratio set in bindItem decides.
        return new StaggeredGridLayoutHelper(2, 0);
    }

    @Override
    public List<ModuleItemEntity> getTrackItem() {
        // Returns the live list, not a copy.
        return items;
    }

    @Override
    public int getItemCount() {
        if (null == items) {
            return 0;
        }
        return items.size();
    }

    public void appendItems(List<ModuleItemEntity> n) {
        // Null or empty input is ignored, so no refresh happens; otherwise the whole adapter is
        // redrawn rather than only the inserted range.
        if (n != null && n.size() != 0) {
            items.addAll(n);
            notifyDataSetChanged();
        }
    }

    public void replaceItems(List<ModuleItemEntity> n) {
        // Takes the caller's list as is; a null list makes getItemCount report zero.
        items = n;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(@NonNull TopicViewHolder holder, int position, int itemPosition) {
        // Converts the module item's raw data into a TopicItemEntity; when that gives null the
        // holder is left untouched.
        TopicItemEntity topicItemEntity = BaseQfDelegateAdapter.getInfoFlowEntity(items.get(position).getData(), TopicItemEntity.class);
        if (topicItemEntity != null) {
            holder.likeNumView.setText("" + topicItemEntity.getLike_num());//点赞数
            // is_liked 0 shows the plain white icon; any other value shows the pressed icon tinted
            // with the theme's main color, the same pair LikeAnimationListener swaps between.
            if (topicItemEntity.getIs_liked() == 0) {
                holder.likeIcon.setImageResource(R.mipmap.icon_home_like_white);
            } else {
                holder.likeIcon.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(context)));
            }
            holder.likeLayout.setVisibility(View.VISIBLE);
            // A new listener on each bind ties the click to this holder and this entity, so the
            // click acts on the topic bound last.
            holder.likeLayout.setOnClickListener(new LikeClickListener(this, holder, topicItemEntity));

            List<TopicItemEntity.AttachesEntity> attaches = topicItemEntity.getAttaches();
            if (attaches != null && attaches.size() > 0) {
                TopicItemEntity.AttachesEntity attachesEntity = attaches.get(0);
                if (attachesEntity != null) {
                    // Type 2 attachments get the video duration label; other types hide it with
                    // INVISIBLE, so the label keeps its space in the layout.
                    if (attachesEntity.getType() == 2) {
                        holder.videoTimeView.setVisibility(View.VISIBLE);
                        holder.videoTimeView.setText(topicItemEntity.getVideo_time());
                    } else {
                        holder.videoTimeView.setVisibility(View.INVISIBLE);
                    }

                    float width = attachesEntity.getWidth();
                    float height = attachesEntity.getHeight();
                    // Aspect ratio of the first attachment; a height of 0 gives Infinity (or NaN
                    // for 0/0), which the clamp below caps at largeNum.
                    float s = width / height;

                    // num is the width of one column, half of the screen width minus 35dp; it is
                    // both the decode width and the base of the ratio cap.
                    float num = (AppUtils.getScreenWidth(context) - AppUtils.dip2px(context, 35.0f)) / 2 * 1.0f;

                    //图片允许的最大宽高比
                    float largeNum = (1.0f * num) / AppUtils.dip2px(context, 116.0f);
                    // Example: with num 490 and 116dp as 348px the cap is about 1.41, so a
                    // 1000x500 image (ratio 2.0) is shown at 1.41, which keeps a wide image's card
                    // from getting shorter than 116dp.
                    if (Float.isNaN(s) || s > largeNum) {
                        s = largeNum;
                    }
                    //按照比例0.33来显示，如果比例小于0.33，则显示v 0.33
                    float smallNum = 0.33f;
                    // A 300x1200 image (ratio 0.25) is raised to 0.33, so a card is at most about
                    // three times as tall as it is wide; a 490px column gives at most about
                    // 1485px.
                    if (s < smallNum) {
                        s = smallNum;
                    }

                    holder.imageView.setAspectRatio(s);
                    // The decode size matches the shown size (num by num / s), so large images are
                    // downsampled instead of decoded at full resolution, and forcing a static
                    // image shows animated files as a still frame.
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("" + attachesEntity.getUrl()))
                            .setResizeOptions(new ResizeOptions((int) num, (int) (num / s)))
                            .setImageDecodeOptions(new ImageDecodeOptionsBuilder<>()
                                    .setForceStaticImage(true).build()).build();

                    AbstractDraweeController controller = Fresco.getDraweeControllerBuilderSupplier().get()
                            .setImageRequest(imageRequest).build();

                    holder.imageView.setController(controller);

                }
            }

            // Tapping the cover passes the topic's direct value to AppUtils.openDirect; this
            // listener is set even when the topic has no attachment.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openDirect(context, topicItemEntity.getDirect(), false);
                }
            });

            TopicItemEntity.AuthorEntity authorEntity = topicItemEntity.getAuthor();
            if (authorEntity != null) {
                {
                    // The string concatenation turns a null avatar into the text "null" rather
                    // than passing null to Uri.parse; the URL and username are handled the same
                    // way.
                    ImageLoadUtil.displayUri(holder.avatarView, Uri.parse("" + authorEntity.getAvatar()));
                    holder.avatarView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.openDirect(context, authorEntity.getDirect(), false);
                        }
                    });
                    holder.nameView.setText("" + authorEntity.getUsername());//设置用户名

                    TopicItemEntity.AuthorEntity.TagsEntity tags = authorEntity.getTags();
                    // friendIcon changes only when tags exist; without tags it keeps whatever
                    // visibility the recycled holder had.
                    if (tags != null) {
                        if (tags.getIs_join_meet() == 1) {
                            holder.friendIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.friendIcon.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            //设置内容
            holder.contentView.setText(AtUidParser.parseContent(context, holder.contentView, topicItemEntity.getContent(), topicItemEntity.getContent(), false, null, 0, 0, false));


        }
    }



    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_home_fragment_topic_content, viewGroup, false);
        return new TopicViewHolder(view);
    }

    /**
     * Looks up each child view once per holder, so binds only set values.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public SimpleDraweeView imageView;
        public SimpleDraweeView avatarView;
        public TextView nameView;
        public LinearLayout likeLayout;
        public ImageView likeIcon;
        public ImageView friendIcon;
        public TextView videoTimeView;
        public TextView likeNumView;
        public TextView contentView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.simpleDraweeView);
            avatarView = itemView.findViewById(R.id.sdv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            likeLayout = itemView.findViewById(R.id.ll_zan);
            likeIcon = itemView.findViewById(R.id.imv_zan);
            friendIcon = itemView.findViewById(R.id.iv_friend);
            videoTimeView = itemView.findViewById(R.id.tv_video);
            likeNumView = itemView.findViewById(R.id.tv_zan_num);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }


    /**
     * Static entry point so the nested static listeners can reach the private requestLike of a
     * given adapter.
     */
    public static void updateLikeState(HomeTopicModuleAdapter adapter, int id, LinearLayout likeLayout, TextView likeNumView, String likeNum, TopicItemEntity entity) {
        adapter.requestLike(id, likeLayout, likeNumView, likeNum, entity);
    }



    /**
     * The layout stays disabled for the call, and onAfter enables it and makes it clickable again.
     * The UI already shows the new state, so onSuc leaves it. onOtherRet puts back likeNum (the
     * count text from before the tap) and flips is_liked back.
     */
    private void requestLike(int id, LinearLayout likeLayout, TextView likeNumView, String likeNum, TopicItemEntity entity) {
        likeLayout.setEnabled(false);
        ApiClient.getInstance().create(LikeApi.class).like("" + id, 0, 2).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> entity) {

            }

            @Override
            public void onOtherRet(BaseEntity<Void> result, int ret) {
                likeNumView.setText(likeNum);
                if (entity.getIs_liked() == 1) {
                    entity.setIs_liked(0);
                } else {
                    entity.setIs_liked(1);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int type) {
            }

            @Override
            public void onAfter() {
                likeLayout.setEnabled(true);
                likeLayout.setClickable(true);
            }
        });
    }

    /**
     * Lets the static nested listeners read the adapter's context.
     */
    public static Context getContext(HomeTopicModuleAdapter adapter) {
        return adapter.context;
    }

    /**
     * Holds the adapter, holder and entity of one bind, so the animation listener and the request
     * act on the same card.
     */
    public static class LikeClickListener implements View.OnClickListener {
        public final TopicItemEntity entity;
        public final HomeTopicModuleAdapter.TopicViewHolder holder;
        public final HomeTopicModuleAdapter adapter;

        public LikeClickListener(HomeTopicModuleAdapter adapter, HomeTopicModuleAdapter.TopicViewHolder holder, TopicItemEntity entity) {
            this.adapter = adapter;
            this.holder = holder;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            // Clickable is dropped first; the login branch restores it at once, while on the
            // logged-in path only requestLike's onAfter makes it clickable again.
            holder.likeLayout.setClickable(false);
            if (UserManager.getInstance().isLogin()) {
                if (!AppUtils.isFastDoubleClick()) {
                    holder.likeLayout.setEnabled(false);
                    // The state is captured now and handed to LikeAnimationListener, which picks
                    // the direction of the toggle from this value instead of re-reading the
                    // entity.
                    int isLiked = entity.getIs_liked();//是否点赞  0 否 1 是
                    AnimatorInflater aniobj = new AnimatorInflater();
                    AnimatorSet animatorSet = (AnimatorSet) aniobj.loadAnimator(HomeTopicModuleAdapter.getContext(adapter), R.animator.btn_like_click);
                    animatorSet.setTarget(holder.likeIcon);
                    animatorSet.start();



                    // The count, icon and request all wait for the end of this animation.
                    animatorSet.addListener(new LikeAnimationListener(this, isLiked));
                    holder.likeLayout.setEnabled(true);
                }
            } else {
                HomeTopicModuleAdapter.getContext(adapter).startActivity(new Intent(HomeTopicModuleAdapter.getContext(adapter), LoginActivity.class));
                holder.likeLayout.setClickable(true);
            }
        }
    }

    /**
     * Runs the visible like update once the tap animation ends, then sends the request.
     */
    public static class LikeAnimationListener extends AnimatorListenerAdapter {
        public final int isLiked;
        public final LikeClickListener clickListener;

        public LikeAnimationListener(LikeClickListener likeClickListener, int isLiked) {
            super();
            this.clickListener = likeClickListener;
            this.isLiked = isLiked;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // old is kept so requestLike can put the count text back when onOtherRet runs.
            final String old = clickListener.entity.getLike_num();//未更新之前点赞总数
            try {
                // Counts containing "w" are left as given. Otherwise "12" becomes 13 when isLiked
                // was 0 and 11 when it was 1, written to both the entity and the view. A parse
                // failure is only logged, and the icon and flag below still switch.
                if (!clickListener.entity.getLike_num().contains("w")) {
                    int oldLikeNum = Integer.parseInt(clickListener.entity.getLike_num());
                    if (isLiked == 1) {
                        --oldLikeNum;
                    } else if (isLiked == 0) {
                        ++oldLikeNum;
                    }
                    clickListener.entity.setLike_num("" + oldLikeNum);
                    clickListener.holder.likeNumView.setText("" + oldLikeNum);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isLiked == 1) {
                clickListener.holder.likeIcon.setImageResource(R.mipmap.icon_home_like_white);
                clickListener.entity.setIs_liked(0);
            } else if (isLiked == 0) {
                clickListener.holder.likeIcon.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(HomeTopicModuleAdapter.getContext(clickListener.adapter), R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(HomeTopicModuleAdapter.getContext(clickListener.adapter))));
                clickListener.entity.setIs_liked(1);
            }
            // Sends the like request with the pre-tap count text so onOtherRet can restore it.
            HomeTopicModuleAdapter.updateLikeState(clickListener.adapter, clickListener.entity.getId(), clickListener.holder.likeLayout, clickListener.holder.likeNumView, old, clickListener.entity);
        }


    }
}
