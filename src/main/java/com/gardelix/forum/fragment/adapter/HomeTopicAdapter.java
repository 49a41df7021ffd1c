/*
 * Feeds a staggered-grid home list in which each post is shown either as a text card or as a
 * cover-image card, followed by one footer row that reports paging state. Posts grow through
 * addData, and the footer is redrawn on its own through setFooterState; its retry button only
 * posts a message to the handler passed in the constructor. A like tap animates the icon, updates
 * the count and icon locally once the animation ends, and then sends the like call. If the server
 * answers with a non-success result, the previous count text is restored.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.My.PersonHomeActivity;
import com.gardelix.forum.activity.Pai.PaiDetailActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.home.HomePaiListEntity;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import lib.forum.app.api.LikeApi;
import g.q.a.a0.AppUtils;
import common.app.core.util.AtUidParser;
import common.app.core.util.ImageLoadUtil;
import common.base.network.ApiClient;
import g.f0.h.k.TintUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import com.gardelix.forum.activity.LoginActivity;
import common.base.account.manager.UserManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class HomeTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Used only by the footer retry tap, which sends it an empty message with what = 1.
     */
    public Handler handler;
    /**
     * Index i maps to adapter position i; the extra last position belongs to the footer.
     */
    public List<HomePaiListEntity> items;
    // 1: loading, 2: no more data, 3: load failed
    public int footerState = 1;

    public static final int TYPE_TOPIC = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_CONTENT = 2;


    /**
     * Color resources shown as a placeholder behind each cover while it loads.
     */
    public static final int[] PLACEHOLDER_COLORS = {R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4,
            R.color.color_5, R.color.color_6, R.color.color_7, R.color.color_8};

    public HomeTopicAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.items = new ArrayList<HomePaiListEntity>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends the page and rebinds every row through notifyDataSetChanged, so existing rows redraw
     * along with the new ones.
     */
    public void addData(List<HomePaiListEntity> lists) {
        items.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the RecyclerView; the view only catches up when a later
     * notify runs, for example the one inside addData.
     */
    public void clear() {
        items.clear();
    }


    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still yields one row: the count is 1 and
        // position 0 is the footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. With 3 posts the count is 4, and position 3
        // returns TYPE_FOOTER before items.get could go out of range.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            // Posts with non-empty text use the text card; empty or null text falls back to the
            // cover card.
            if (!TextUtils.isEmpty(items.get(position).getContent())) {
                return TYPE_CONTENT;
            } else {
                return TYPE_TOPIC;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only staggered-grid params support full span, so under any other layout manager the
        // footer is left as is.
        if (isStaggeredItem(holder)) {
            int position = holder.getLayoutPosition();
            // Runs on attach because the item's layout params exist by then. This lets the footer
            // stretch across every column instead of sitting in one.
            setFullSpanForFooter(holder, position);
        }
    }

    public void setFullSpanForFooter(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }
    }

    private boolean isStaggeredItem(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        return lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // ContentViewHolder extends TopicViewHolder, so a text card also passes the
        // TopicViewHolder check below and is bound by both blocks.
        if (holder instanceof ContentViewHolder) {
            final HomePaiListEntity entity = items.get(position);
            final ContentViewHolder contentHolder = (ContentViewHolder) holder;
            ((ContentViewHolder) holder).contentText.setText(AtUidParser.parseContent(context, ((ContentViewHolder) holder).contentText, items.get(position).getContent(), items.get(position).getContent(), false, null, 0, 0, false));
            contentHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPaiDetail(entity, position);
                }
            });
        }

        if (holder instanceof TopicViewHolder) {
            final HomePaiListEntity entity = items.get(position);
            HomePaiListEntity.CoverEntity coverEntity = items.get(position).getCover();
            if (coverEntity != null) {
                GenericDraweeHierarchy hierarchy = ((TopicViewHolder) holder).coverImage.getHierarchy();
                //随机颜色
                int randomNum = new Random().nextInt(7);
                // A fresh index from 0 to 6 is drawn on every bind, so a recycled row may show a
                // different color each time it is rebound.
                hierarchy.setPlaceholderImage(PLACEHOLDER_COLORS[randomNum]);
                // A zero height gives Infinity or NaN; the first clamp below caps both at cha_ratio.
                float pic_ratio = (float) coverEntity.getWidth() / (float) coverEntity.getHeight();
                // Column width in pixels is the screen width minus 35dp, split over two columns.
                // On a 1080px screen whose density turns 35dp into 105px and 116dp into 348px,
                // this is 487px against a 348px reference height, giving cha_ratio of about 1.40.
                float difWidth = (AppUtils.getScreenWidth(context) - AppUtils.dip2px(context, 35)) / 2 * 1f;
                float difHeight = AppUtils.dip2px(context, 116);
                float cha_ratio = difWidth / difHeight;
                // Keeps the card no wider than that reference. For example, a 1920x1080 cover
                // (ratio 1.78) is cut to 1.40, so in that case the card is never shorter than
                // 348px.
                if (Float.isNaN(pic_ratio) || pic_ratio > cha_ratio) {
                    pic_ratio = cha_ratio;
                }
                // Limits tall covers: a 300x1200 cover (ratio 0.25) is raised to 0.33, so the card
                // is at most about three times as tall as the column is wide.
                if (pic_ratio < 0.33f) {
                    pic_ratio = 0.33f;
                }
                ((TopicViewHolder) holder).coverImage.setAspectRatio(pic_ratio);
                // Decodes at column size rather than full resolution, for example 487 by 487 /
                // 1.40, about 347px. It also forces a static image, so animated covers show a
                // single frame.
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(entity.getCover().getUrl() + ""))
                        .setResizeOptions(new ResizeOptions((int) (difWidth), (int) (difWidth / pic_ratio)))
                        .setImageDecodeOptions(new ImageDecodeOptionsBuilder<ImageDecodeOptionsBuilder>().setForceStaticImage(true).build()).build();
                AbstractDraweeController controller = Fresco.getDraweeControllerBuilderSupplier().get()
                        .setImageRequest(imageRequest)
                        .build();
                ((TopicViewHolder) holder).coverImage.setController(controller);
            }

            ImageLoadUtil.displayUri(((TopicViewHolder) holder).avatarImage, Uri.parse(entity.getAvatar() + ""));
            ((TopicViewHolder) holder).avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    // The user id is passed as a string extra under "uid".
                    intent.putExtra("uid", entity.getUser_id() + "");
                    context.startActivity(intent);
                }
            });
            ((TopicViewHolder) holder).nicknameText.setText(entity.getNickname() + "");
            ((TopicViewHolder) holder).likeNumText.setText(entity.getLike_num());
            // 0 means not liked; any other value shows the pressed icon tinted with the app's main
            // color.
            if (entity.getIs_liked() == 0) {
                ((TopicViewHolder) holder).likeIcon.setImageResource(R.mipmap.icon_home_like_white);
            } else {
                Drawable mineLikeSrc = TintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(context));
                ((TopicViewHolder) holder).likeIcon.setImageDrawable(mineLikeSrc);
            }
            // INVISIBLE rather than GONE keeps the icon's space, so the row's layout does not
            // shift from one post to the next.
            if (entity.getIs_join_meet() == 1) {
                ((TopicViewHolder) holder).friendIcon.setVisibility(View.VISIBLE);
            } else {
                ((TopicViewHolder) holder).friendIcon.setVisibility(View.INVISIBLE);
            }
            // Side type 2 shows the attachment duration text when a cover is present.
            if (entity.getSide_type() == 2 && entity.getCover() != null) {
                ((TopicViewHolder) holder).videoText.setVisibility(View.VISIBLE);
                ((TopicViewHolder) holder).videoText.setText(entity.getCover().getAttach_time());
            } else {
                ((TopicViewHolder) holder).videoText.setVisibility(View.INVISIBLE);
            }
            ((TopicViewHolder) holder).likeLayout.setVisibility(View.VISIBLE);
            ((TopicViewHolder) holder).likeLayout.setOnClickListener(new LikeClickListener((TopicViewHolder) holder, entity, position, HomeTopicAdapter.this));
            ((TopicViewHolder) holder).coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPaiDetail(entity, position);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            // Any value other than 1 to 3 leaves the three footer views as they were last set.
            switch (footerState) {
                case 1:
                    ((FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                    ((FooterViewHolder) holder).retryText.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).retryText.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).retryText.setVisibility(View.VISIBLE);
                    ((FooterViewHolder) holder).noMoreText.setVisibility(View.GONE);
                    break;
            }
            ((FooterViewHolder) holder).retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry reloads nothing itself; it hands the request to the owner of the
                    // constructor's handler as message 1.
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Anything that is neither content nor topic, which means TYPE_FOOTER, inflates the footer
        // layout.
        if (viewType == TYPE_CONTENT) {
            return new ContentViewHolder(inflater.inflate(R.layout.item_home_fragment_topic_content, parent, false));
        } else if (viewType == TYPE_TOPIC) {
            return new TopicViewHolder(inflater.inflate(R.layout.item_home_fragment_topic, parent, false));
        } else {
            return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
    }

    /**
     * Called after LikeAnimatorListener has already flipped the post's local state; likeText is
     * the count text from before that change. The layout stays disabled until onAfter runs.
     */
    void sendLikeRequest(int pai_id, final LinearLayout layout, final TextView view, final String likeText, final int position) {
        layout.setEnabled(false);
        // onSuc and onFail leave the local toggle in place.
        ApiClient.getInstance().create(LikeApi.class).like(pai_id + "", 0, 2).enqueue(new QfCallback<BaseEntity<Void>>() {

            @Override
            public void onSuc(BaseEntity<Void> data) {
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable error, int errorCode) {
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int ret) {
                // On a non-success return, puts back the pre-click count text and flips is_liked
                // back. The icon follows the restored flag on the next bind. The list is indexed
                // by the position captured at bind time.
                view.setText(likeText);
                if (items.get(position).getIs_liked() == 1) {
                    //1就取消点赞情况，即为0
                    items.get(position).setIs_liked(0);
                } else {
                    items.get(position).setIs_liked(1);
                }

            }

            @Override
            public void onAfter() {
                // Runs after any outcome and re-enables the like button that both the click and
                // this request had disabled.
                layout.setEnabled(true);
                layout.setClickable(true);
            }
        });
    }


    public void setFooterState(int state) {
        this.footerState = state;
        // Rebinds only the last position, the footer, so post rows keep their state while the
        // footer switches.
        notifyItemChanged(getItemCount() - 1);
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView retryText;
        public TextView noMoreText;
        public LinearLayout footerLayout;

        public FooterViewHolder(final View itemView) {
            super(itemView);
            noMoreText = itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            progressBar = itemView.findViewById(R.id.pro_footer);
            footerLayout = itemView.findViewById(R.id.ll_footer);
        }
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView coverImage;
        public SimpleDraweeView avatarImage;
        public TextView nicknameText;

        public LinearLayout likeLayout;
        public ImageView likeIcon;
        public ImageView friendIcon;
        public TextView videoText;
        public TextView likeNumText;

        public TopicViewHolder(final View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.simpleDraweeView);
            avatarImage = itemView.findViewById(R.id.sdv_head);
            nicknameText = itemView.findViewById(R.id.tv_name);
            likeLayout = itemView.findViewById(R.id.ll_zan);
            likeIcon = itemView.findViewById(R.id.imv_zan);
            friendIcon = itemView.findViewById(R.id.iv_friend);
            videoText = itemView.findViewById(R.id.tv_video);
            likeNumText = itemView.findViewById(R.id.tv_zan_num);
        }
    }

    /**
     * Text card with the cover card's fields plus the text view; contentView is the whole row,
     * used as the tap target.
     */
    public static class ContentViewHolder extends TopicViewHolder {
        public View contentView;
        public TextView contentText;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView;
            contentText = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Opens the detail screen with the post id as a string extra and the list position as an int.
     */
    private void startPaiDetail(HomePaiListEntity entity, int position) {
        Intent intent = new Intent(context, PaiDetailActivity.class);
        intent.putExtra("id", entity.getId() + "");
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Carries one row's holder, entity, position and adapter so that LikeAnimatorListener can
     * finish the like after the animation.
     */
    public static class LikeClickListener implements View.OnClickListener {

        public final HomeTopicAdapter.TopicViewHolder holder;
        public final HomePaiListEntity entity;
        public final int position;
        public final HomeTopicAdapter adapter;

        public LikeClickListener(HomeTopicAdapter.TopicViewHolder holder, HomePaiListEntity entity, int position, HomeTopicAdapter adapter) {
            this.holder = holder;
            this.entity = entity;
            this.position = position;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            // Clickable is turned back on by the logged-out branch below, by onAfter once the
            // request finishes, or by the listener set on the next bind.
            holder.likeLayout.setClickable(false);
            if (UserManager.getInstance().isLogin()) {
                if (!AppUtils.isFastDoubleClick()) {
                    holder.likeLayout.setEnabled(false);
                    // The state before the tap is captured, so the animation listener knows which
                    // way to toggle.
                    final int isLiked = entity.getIs_liked();
                    AnimatorInflater likeAnimator = new AnimatorInflater();
                    AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(adapter.context,
                            R.animator.btn_like_click);
                    animatorSet.setTarget(holder.likeIcon);
                    animatorSet.start();
                    animatorSet.addListener(new LikeAnimatorListener(this, isLiked));
                    holder.likeLayout.setEnabled(true);
                }
            } else {
                // A logged-out tap opens the login screen and re-enables the button, without
                // animating or sending anything.
                adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
                holder.likeLayout.setClickable(true);
            }
        }
    }

    /**
     * Applies the toggled like locally when the animation ends, then triggers the network call.
     */
    public static class LikeAnimatorListener extends AnimatorListenerAdapter {
        public final LikeClickListener clickListener;
        public final int isLiked;

        public LikeAnimatorListener(LikeClickListener clickListener, int isLiked) {
            this.clickListener = clickListener;
            this.isLiked = isLiked;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            //点赞数增加减少
            String beforePaiId = clickListener.entity.getLike_num();
            try {
                // Counts containing "w" are not plain integers, so they are left as they are. A
                // null or otherwise unparsable count throws, the catch logs it, and the icon
                // toggle below still runs.
                if (!clickListener.entity.getLike_num().contains("w")) {
                    int beforePaiNum = Integer.parseInt(clickListener.entity.getLike_num());
                    // For example, a liked post showing "12" drops to "11", and an unliked one
                    // rises to "13".
                    if (isLiked == 1) {
                        beforePaiNum = beforePaiNum - 1;
                    } else if (isLiked == 0) {
                        beforePaiNum = beforePaiNum + 1;
                    }
                    clickListener.entity.setLike_num(beforePaiNum + "");
                    clickListener.holder.likeNumText.setText(beforePaiNum + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only 0 and 1 are handled; any other captured value leaves the icon and the flag
            // unchanged, but the request is still sent.
            if (isLiked == 1) {
                clickListener.holder.likeIcon.setImageResource(R.mipmap.icon_home_like_white);
                clickListener.entity.setIs_liked(0);
            } else if (isLiked == 0) {
                Drawable mineLikeSrc = TintUtil.tint(ContextCompat.getDrawable(clickListener.adapter.context, R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(clickListener.adapter.context));
                clickListener.holder.likeIcon.setImageDrawable(mineLikeSrc);
                clickListener.entity.setIs_liked(1);
            }
            clickListener.adapter.sendLikeRequest(clickListener.entity.getId(), clickListener.holder.likeLayout, clickListener.holder.likeNumText, beforePaiId, clickListener.position);
        }
    }
}
