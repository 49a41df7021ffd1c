/*
 * Feeds a swipe-menu RecyclerView with the user's saved drafts, kept in the entities list, and
 * wires each row's open, publish and delete actions. Entity type 0 gets the item_my_draft layout
 * and a MyViewHolder. Every other type gets item_my_draft_image and an ImageViewHolder, and
 * onCreateContentView and onCompatCreateViewHolder choose by the same view type. Every delete path
 * runs two steps in order: removeItem drops the row from the list and redraws, then DraftDbHelper
 * deletes the stored draft by id. On a text row's rl_delete area this happens at once; the
 * listener classes first ask through a ConfirmDialog. Opening a draft starts a publish activity
 * chosen by entity type and publish entry.
 */
package com.gardelix.forum.activity.My.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.util.DateUtils;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.ForumPublishActivity;
import com.gardelix.forum.activity.My.MyDraftActivity;
import com.gardelix.forum.activity.Pai.PaiPublishActivity;
import com.gardelix.forum.newforum.activity.NewForumPublish2Activity;
import com.gardelix.forum.newforum.activity.NewForumPublishActivity;
import com.gardelix.forum.newforum.entity.PublishForumPageData;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.qianfanyun.qfui.rlayout.RLinearLayout;
import com.qianfanyun.qfui.rlayout.RRelativeLayout;
import com.wangjing.dbhelper.model.MyDraftEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import common.base.image.ImageLoader;
import common.base.log.LogUtil;
import core.base.utils.StringUtils;
import common.app.core.util.ActivityStackManager;
import common.app.core.util.AtUidParser;
import common.app.core.widget.listener.NoDoubleClickListener;
import app.shared.core.widget.dialog.LoadingDialog;
import common.app.core.db.DraftDbHelper;

import java.util.ArrayList;
import java.util.List;

public class MyDraftAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for all rows. setData stores the caller's list itself, so clear and removeItem
     * change that same list.
     */
    public List<MyDraftEntity> entities;
    public MyDraftActivity activity;
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_EXTRA = 2;
    public LayoutInflater inflater;
    public LoadingDialog progressDialog;
    public static final String TAG = "MyDraftAdapter";


    /**
     * Starts with an empty list, so no rows show until setData is called. The loading dialog and
     * inflater are created once from the activity.
     */
    public MyDraftAdapter(MyDraftActivity activity) {
        super();
        this.activity = activity;
        entities = new ArrayList<>();
        progressDialog = new LoadingDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Empties the list in place, which after setData is the caller's own list, and redraws every
     * row.
     */
    public void clear() {
        entities.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Only entity type 0 maps to TYPE_TEXT; every other value, for example 1 or 2, maps to
     * TYPE_IMAGE, so these two are the only view types returned.
     */
    @Override
    public int getItemViewType(int position) {
        MyDraftEntity entity = entities.get(position);
        if (entity.getType() == TYPE_TEXT) {
            return TYPE_TEXT;
        } else {
            return TYPE_IMAGE;
        }
    }

    /**
     * Builds the holder around the view made for the same view type. The default branch falls back
     * to a text holder, matching the fallback in onCreateContentView, so holder and layout always
     * agree.
     */
    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        switch (viewType) {
            case TYPE_TEXT:
                return new MyViewHolder(realContentView);
            case TYPE_IMAGE:
                return new ImageViewHolder(realContentView);
            default:
                return new MyViewHolder(realContentView);
        }
    }

    /**
     * Inflates without attaching to the parent, since the RecyclerView attaches the row itself.
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TEXT:
                return inflater.inflate(R.layout.item_my_draft, parent, false);
            case TYPE_IMAGE:
                return inflater.inflate(R.layout.item_my_draft_image, parent, false);
            default:
                return inflater.inflate(R.layout.item_my_draft, parent, false);
        }
    }

    /**
     * Replaces the backing list with the given one, not a copy, and redraws all rows; a null list
     * would make getItemCount throw.
     */
    public void setData(List<MyDraftEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    /**
     * Chooses the binder by holder class. Every holder comes from onCompatCreateViewHolder, which
     * creates only these two classes, so exactly one block runs.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyDraftEntity entity = entities.get(position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder holder1 = (MyViewHolder) holder;
            if (position < entities.size()) {
                bindTextHolder(holder1, entity);
            }
        }
        if (holder instanceof ImageViewHolder) {
            bindImageHolder(holder, position, entity);

        }
    }

    /**
     * Fills a text draft row and attaches fresh click handlers that capture this entity. Because
     * each bind replaces the earlier listeners, a recycled row acts on the draft most recently
     * bound to it.
     */
    private void bindTextHolder(MyViewHolder holder, final MyDraftEntity entity) {
        if (!TextUtils.isEmpty(entity.getTitle())) {
            String topTitle = entity.getTitle();
            holder.draft_title.setVisibility(View.VISIBLE);
            // The title goes through AtUidParser.parse with its view, while the content below is
            // set as plain text.
            holder.draft_title.setText(AtUidParser.parse(activity, holder.draft_title, topTitle));
        } else {
            holder.draft_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getContent())) {
            String content = entity.getContent();
            holder.tv_content.setText(content);
            holder.tv_content.setVisibility(View.VISIBLE);
        } else {
            holder.tv_content.setVisibility(View.GONE);
        }
        //有发帖数据时按其是否可发布设置发布按钮
        if (!StringUtils.isEmpty(entity.getForumPublishJson())) {
            // Parsed here for the button state and again in the click handler.
            // judgeIsPublishEnable is given the entity's publish entry and decides whether the
            // button is enabled.
            PublishForumPageData publishForumPageData = JSON.parseObject(entity.getForumPublishJson(), PublishForumPageData.class);
            boolean isEnable = publishForumPageData.judgeIsPublishEnable(entity.getPublishEnter());
            if (isEnable) {
                holder.draft_publish.setEnabled(true);
                Drawable publishDrawable = holder.itemView.getContext().getResources().getDrawable(R.mipmap.draft_publish_enable);
                holder.draft_publish.setAlpha(1f);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; with empty bounds the icon would not show.
                publishDrawable.setBounds(0, 0, publishDrawable.getMinimumWidth(), publishDrawable.getMinimumHeight());
                holder.draft_publish.setCompoundDrawables(publishDrawable, null, null, null);
            } else {
                holder.draft_publish.setAlpha(0.3f);
                holder.draft_publish.setEnabled(false);
                Drawable publishDrawable = holder.itemView.getContext().getResources().getDrawable(R.mipmap.draft_publish_unable);
                publishDrawable.setBounds(0, 0, publishDrawable.getMinimumWidth(), publishDrawable.getMinimumHeight());
                holder.draft_publish.setCompoundDrawables(publishDrawable, null, null, null);
            }
        } else {
            // Without publish JSON the button is always faded to 30% opacity and disabled.
            holder.draft_publish.setAlpha(0.3f);
            Drawable publishDrawable = holder.itemView.getContext().getResources().getDrawable(R.mipmap.draft_publish_unable);
            publishDrawable.setBounds(0, 0, publishDrawable.getMinimumWidth(), publishDrawable.getMinimumHeight());
            holder.draft_publish.setCompoundDrawables(publishDrawable, null, null, null);
            holder.draft_publish.setEnabled(false);
        }

        // With publish JSON the tap passes the parsed data and the draft id to
        // activity.uploadForum; without it the tap opens the draft through openDraft.
        holder.draft_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(entity.getForumPublishJson())) {
                    PublishForumPageData publishForumPageData = JSON.parseObject(entity.getForumPublishJson(), PublishForumPageData.class);
                    activity.uploadForum(publishForumPageData, entity.getId());
                } else {
                    openDraft(entity);
                }
            }
        });
        // Labels shorter than 8 characters show in full; longer ones keep the first 8 plus "...".
        // A 10-character label shows 8 characters and the dots, and a label of exactly 8
        // characters also gains the dots.
        if (entity.getTypeString().length() < 8) {
            holder.draft_type.setText(entity.getTypeString());
        } else {
            holder.draft_type.setText(entity.getTypeString().substring(0, 8) + "...");
        }

        holder.draft_time.setText(DateUtils.getTimestampString(entity.getTime()));

        holder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDraft(entity);
            }
        });
        // The delete text asks for confirmation through TextDeleteListener before anything is
        // removed.
        holder.draft_delete.setOnClickListener(new TextDeleteListener(this, holder, entity));

        // The rl_delete area removes without asking. It closes the swipe menu, drops the row at
        // the holder's current position and deletes the stored draft.
        holder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // itemView must be a SwipeMenuLayout here, or this cast throws ClassCastException.
                SwipeMenuLayout inflate = ((SwipeMenuLayout) holder.itemView);
                inflate.quickClose();
                removeItem(holder.getAdapterPosition());
                DraftDbHelper.deleteDraft(entity.getId());
            }
        });

    }

    /**
     * Fills an image draft row. Unlike text rows, both the delete text and the rl_delete area ask
     * first, through ImageDeleteListener and ImageRemoveListener.
     */
    private void bindImageHolder(final RecyclerView.ViewHolder holder, final int position, final MyDraftEntity entity) {
        ImageViewHolder imageViewHolder = ((ImageViewHolder) holder);

        if (!TextUtils.isEmpty(entity.getContent())) {
            String content = entity.getContent();
            imageViewHolder.draft_content.setVisibility(View.VISIBLE);
            // Here the content goes through AtUidParser.parse; text rows parse only the title.
            imageViewHolder.draft_content.setText(AtUidParser.parse(activity, imageViewHolder.draft_content, content));
        } else {
            imageViewHolder.draft_content.setVisibility(View.GONE);
        }
        imageViewHolder.draft_time.setText(DateUtils.getTimestampString(entity.getTime()));
        imageViewHolder.draft_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The type label is one fixed string for every image row, not the entity's type string.
        imageViewHolder.draft_type.setText("本地圈");
        imageViewHolder.draft_delete.setOnClickListener(new ImageDeleteListener(this, holder, entity));

        imageViewHolder.rl_delete.setOnClickListener(new ImageRemoveListener(this, holder, entity));
        imageViewHolder.draft_publish.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });
        if (position < entities.size()) {
            if (!StringUtils.isEmpty(entity.getImageUrl())) {
                imageViewHolder.draft_image.setVisibility(View.VISIBLE);
                if (entity.getImageUrl().contains("http")) {
                    ImageLoader.loadResized(imageViewHolder.draft_image, "" + entity.getImageUrl(), 150, 150);

                } else {
                    ImageLoader.loadResized(imageViewHolder.draft_image, "file://" + entity.getImageUrl(), 150, 150);
                }
                // Image type 0 hides the player overlay; any other value shows it.
                if (entity.getImageType() == 0) {
                    imageViewHolder.draft_image_player.setVisibility(View.GONE);
                } else {
                    imageViewHolder.draft_image_player.setVisibility(View.VISIBLE);
                }
            } else {
                // With no image URL, both the image and its overlay are hidden.
                imageViewHolder.draft_image_player.setVisibility(View.GONE);
                imageViewHolder.draft_image.setVisibility(View.GONE);
            }


        }
        imageViewHolder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any NewForumPublish2Activity on the stack is finished before a draft is opened,
                // both here and in openDraft.
                ActivityStackManager.getInstance().finishActivity(NewForumPublish2Activity.class);
                if (entity.getType() == 1) {//本地圈
                    Intent intent = new Intent(activity, PaiPublishActivity.class);
                    if (entity.getImageType() == 1) {//视频
                        intent.putExtra("is_video_saved", true);
                        // The video path comes from the cover path by replacing every "jpg" with
                        // "mp4". So "/v/c.jpg" gives "/v/c.mp4", and "/jpg/c.jpg" gives
                        // "/mp4/c.mp4".
                        intent.putExtra("VIDEO_PATH", entity.getImageUrl().replace("jpg", "mp4"));
                        intent.putExtra("COVER_PATH", entity.getImageUrl());
                    }
                    intent.putExtra("long_click_publish_text", entity.isLongClickPublishText());
                    intent.putExtra("publish_item_sending_index", 0);
                    intent.putExtra("edit_draft_pai", true);
                    intent.putExtra("edit_draft_database_id", entity.getId());
                    intent.putExtra("need_start_photo_select_activity", false);
                    activity.startActivity(intent);
                } else {
                    // Image rows whose entity type is not 1 open nothing; only the type is logged.
                    LogUtil.e(TAG, "type:" + entity.getType());
                }
            }
        });


    }

    public MyDraftEntity getItem(int position) {
        return entities.get(position);
    }

    /**
     * The position must be a valid index in entities, or List.remove throws. After removal the
     * whole list is redrawn, so the rows below move up one position.
     */
    public void removeItem(int position) {
        entities.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Holder for text draft rows. ButterKnife.bind fills the annotated fields from itemView in the
     * constructor, so they are ready once it returns.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        public TextView tv_content;
        @BindView(R.id.draft_delete)
        public TextView draft_delete;
        @BindView(R.id.draft_publish)
        public TextView draft_publish;
        @BindView(R.id.draft_type)
        public TextView draft_type;
        @BindView(R.id.draft_time)
        public TextView draft_time;
        @BindView(R.id.draft_resend)
        public Button btn_draft_resend;
        @BindView(R.id.root_view)
        public RLinearLayout root_view;
        @BindView(R.id.rl_delete)
        public RelativeLayout rl_delete;
        @BindView(R.id.draft_title)
        public TextView draft_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for image draft rows, with the image, its player overlay and an RRelativeLayout root.
     * ButterKnife.bind fills the fields in the constructor.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.draft_image)
        public SimpleDraweeView draft_image;
        @BindView(R.id.draft_content)
        public TextView draft_content;
        @BindView(R.id.draft_type)
        public TextView draft_type;
        @BindView(R.id.draft_time)
        public TextView draft_time;
        @BindView(R.id.draft_resend)
        public Button btn_draft_resend;
        @BindView(R.id.draft_image_player)
        public ImageView draft_image_player;
        @BindView(R.id.draft_delete)
        public TextView draft_delete;
        @BindView(R.id.draft_publish)
        public TextView draft_publish;
        @BindView(R.id.rl_delete)
        public RelativeLayout rl_delete;
        @BindView(R.id.root_view)
        public RRelativeLayout root_view;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Opens the editor for a forum draft (entity type 0); other types are only logged. Without
     * publish JSON it opens ForumPublishActivity. With publish JSON, entry 1 opens
     * NewForumPublish2Activity and entry 2 opens NewForumPublishActivity. Any other entry opens
     * nothing and leaves MyDraftActivity open. Each route that opens an editor then finishes
     * MyDraftActivity.
     */
    private void openDraft(final MyDraftEntity entity) {
        if (entity.getType() == 0) {//论坛
            ActivityStackManager.getInstance().finishActivity(NewForumPublish2Activity.class);
            if (StringUtils.isEmpty(entity.getForumPublishJson())) {
                Intent intent = new Intent(activity, ForumPublishActivity.class);
                intent.putExtra("edit_draft_forum", true);
                intent.putExtra("edit_draft_database_id", entity.getId());
                // Joining with "" turns the type id and type string into String extras; a null
                // type string becomes "null".
                intent.putExtra("fid", "" + entity.getTypeId());
                intent.putExtra("fname", "" + entity.getTypeString());
                activity.startActivity(intent);
                activity.finish();
            } else {
                //新加的主题草稿状态
                if (entity.getPublishEnter() == 1) {
                    NewForumPublish2Activity.navToActivityFromDraft(activity, entity);
                    activity.finish();
                }
                if (entity.getPublishEnter() == 2) {
                    NewForumPublishActivity.navToActivityFromDraft(activity, entity);
                    activity.finish();
                }
            }
        } else {
            LogUtil.e(TAG, "type:" + entity.getType());
        }
    }
}
