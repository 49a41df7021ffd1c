/*
 * Binds the rows of the draft list screen, where each MyDraftDelegateEntity wraps a MyDraftEntity
 * and an item type that convert uses to choose between a text-draft layout and an image-draft
 * layout. Text rows parse the stored forum publish JSON to decide whether the publish button is
 * lit. Tapping it hands the parsed page data to the owning MyDraftActivity for upload, or reopens
 * the draft in an editor through openDraft. Image rows open PaiPublishActivity with draft extras.
 * Both kinds route deletion through showDeleteDialog, which drops the row from mData and deletes
 * the stored draft by id only after the user confirms.
 */
package com.gardelix.forum.activity.My.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.ForumPublishActivity;
import com.gardelix.forum.activity.My.MyDraftActivity;
import com.gardelix.forum.activity.Pai.PaiPublishActivity;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.entity.draft.MyDraftDelegateEntity;
import com.gardelix.forum.newforum.activity.NewForumPublish2Activity;
import com.gardelix.forum.newforum.activity.NewForumPublishActivity;
import com.gardelix.forum.newforum.entity.PublishForumPageData;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseMultiItemQuickAdapter;
import com.wangjing.dbhelper.model.MyDraftEntity;

import common.base.image.ImageLoader;
import common.base.log.LogUtil;
import core.base.utils.StringUtils;
import core.app.main.utils.AppActivityManager;
import common.app.core.util.AtUidParser;
import core.app.main.utils.DateUtils;
import common.app.core.widget.listener.NoDoubleClickListener;
import common.app.core.widget.ConfirmDialog;
import core.app.main.data.DraftUtils;

import java.util.List;

public class DraftListAdapter extends BaseMultiItemQuickAdapter<MyDraftDelegateEntity, BaseView> {
    /**
     * Item type values compared against MyDraftDelegateEntity.getItemType in convert; a row
     * reporting any other value gets no binding at all.
     */
    public static final int ITEM_TYPE_DRAFT = 0;
    public static final int ITEM_TYPE_IMAGE = 1;
    /**
     * Owning screen, used as the Context for intents, as the receiver of uploadForum, and finished
     * after a draft is opened in an editor.
     */
    public MyDraftActivity activity;

    public DraftListAdapter(MyDraftActivity activity, List<MyDraftDelegateEntity> data) {
        super(data);
        this.activity = activity;

        // Registers one layout per item type, so the multi-item base adapter can inflate by the
        // type each entity reports.
        addItemType(ITEM_TYPE_DRAFT, R.layout.item_my_draft);
        addItemType(ITEM_TYPE_IMAGE, R.layout.item_my_draft_image);

    }

    @Override
    public void convert(@NonNull BaseView holder, MyDraftDelegateEntity entity) {
        if (entity.getItemType() == ITEM_TYPE_DRAFT) {
            bindTextDraft(holder, entity.myDraftEntity);
        }
        if (entity.getItemType() == ITEM_TYPE_IMAGE) {
            bindImageDraft(holder, entity.myDraftEntity);
        }
    }


    /**
     * Fills a text draft row: title with @-mentions parsed, plain content, publish button state
     * and click, type label, edit time, open click and delete clicks. Every optional view is set
     * to either VISIBLE or GONE because recycled rows keep their last state.
     */
    private void bindTextDraft(BaseView holder, final MyDraftEntity entity) {
        TextView draftTitle = (TextView) holder.getView(R.id.draft_title);
        if (!TextUtils.isEmpty(entity.getTitle())) {
            String draftTitleStr = entity.getTitle();
            draftTitle.setVisibility(View.VISIBLE);
            draftTitle.setText(AtUidParser.parse(mContext, draftTitle, draftTitleStr));
        } else {
            draftTitle.setVisibility(View.GONE);
        }

        final TextView draftContent = (TextView) holder.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(entity.getContent())) {
            draftContent.setText(entity.getContent());
            draftContent.setVisibility(View.VISIBLE);
        } else {
            draftContent.setVisibility(View.GONE);
        }

        final TextView publish = (TextView) holder.getView(R.id.draft_publish);

//      有json数据 判断点亮和可以点击的状态
        if (!StringUtils.isEmpty(entity.getForumPublishJson())) {
            PublishForumPageData publishForumPageData = JSON.parseObject(entity.getForumPublishJson(), PublishForumPageData.class);
//           判断发布按钮是否可以点击
            if (publishForumPageData.judgeIsPublishEnable(entity.getPublishEnter())) {
                publish.setEnabled(true);
                Drawable draft_publish_enable = holder.itemView.getContext().getResources().getDrawable(R.mipmap.draft_publish_enable);
                publish.setAlpha(1);
                // setCompoundDrawables draws nothing sensible without bounds, so the icon is sized
                // to its minimum width and height before being attached.
                draft_publish_enable.setBounds(0, 0, draft_publish_enable.getMinimumWidth(), draft_publish_enable.getMinimumHeight());
                publish.setCompoundDrawables(draft_publish_enable, null, null, null);
            } else {
                publish.setAlpha(0.3f);
                publish.setEnabled(false);
                Drawable draft_publish_unable = holder.itemView.getContext().getResources().getDrawable(R.mipmap.draft_publish_unable);
                draft_publish_unable.setBounds(0, 0, draft_publish_unable.getMinimumWidth(), draft_publish_unable.getMinimumHeight());
                publish.setCompoundDrawables(draft_publish_unable, null, null, null);
            }

        } else {
//            本地草稿的逻辑 不可点击
            publish.setAlpha(0.3f);
            // Drafts without JSON always get the dimmed, disabled publish button.
            Drawable draft_publish_unable = holder.itemView.getContext().getResources().getDrawable(R.mipmap.draft_publish_unable);
            draft_publish_unable.setBounds(0, 0, draft_publish_unable.getMinimumWidth(), draft_publish_unable.getMinimumHeight());
            publish.setCompoundDrawables(draft_publish_unable, null, null, null);
            publish.setEnabled(false);
        }

        // The JSON is parsed again at click time and upload is delegated to the activity together
        // with the draft id. Without JSON, the click reopens the draft for editing instead.
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(entity.getForumPublishJson())) {
                    PublishForumPageData publishForumPageData = JSON.parseObject(entity.getForumPublishJson(), PublishForumPageData.class);
                    activity.uploadForum(publishForumPageData, entity.getId());
                } else {
                    openDraft(entity);
                }
            }
        });

        final TextView status = (TextView) holder.getView(R.id.draft_type);
        TextView draftTime = (TextView) holder.getView(R.id.draft_time);
        TextView delete = (TextView) holder.getView(R.id.draft_delete);
        RelativeLayout rlDelete = holder.getView(R.id.rl_delete);
        // Labels shorter than 8 characters are shown whole. Labels of 8 or more keep their first 8
        // characters plus "...", so both an 8-character and a 12-character label end up as 8
        // characters followed by "...".
        if (entity.getTypeString().length() < 8) {
            status.setText(entity.getTypeString());
        } else {
            status.setText(entity.getTypeString().substring(0, 8) + "...");
        }
        // Prefixes the formatted edit time with the fixed label meaning "edited at".
        draftTime.setText("编辑于" + DateUtils.formatTime(entity.getTime()));
        // A tap anywhere on the row reopens the draft, the same path as publishing a draft that
        // has no JSON.
        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDraft(entity);
            }
        });

        // The delete text and its surrounding layout open the same confirmation dialog for this
        // draft.
        delete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showDeleteDialog(holder, entity);
            }
        });
        rlDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showDeleteDialog(holder, entity);
            }
        });

        // Publish and delete are forced visible on every bind, whatever the layout's defaults are.
        publish.setVisibility(View.VISIBLE);
        delete.setVisibility(View.VISIBLE);

        // The item root is cast to SwipeMenuLayout, so item_my_draft must use that view as its
        // root. Swiping is turned off, which leaves delete reachable only through the visible
        // buttons.
        SwipeMenuLayout swipeItemLayout = ((SwipeMenuLayout) holder.itemView);
        swipeItemLayout.setSwipeEnable(false);
    }

    /**
     * Fills an image draft row: the content becomes the row text, the type label is fixed, and the
     * thumbnail gets a video marker when needed. The delete and open clicks are set here too.
     * Unlike text rows, the mention parsing here uses the activity as its Context.
     */
    private void bindImageDraft(BaseView holder, MyDraftEntity entity) {
        TextView draftTitle = (TextView) holder.getView(R.id.draft_content);
        TextView draftTime = (TextView) holder.getView(R.id.draft_time);
        TextView status = (TextView) holder.getView(R.id.draft_type);
        TextView delete = (TextView) holder.getView(R.id.draft_delete);
        final TextView publish = (TextView) holder.getView(R.id.draft_publish);
        RelativeLayout rlDelete = holder.getView(R.id.rl_delete);
        SimpleDraweeView draftImage = (SimpleDraweeView) holder.getView(R.id.draft_image);
        ImageView draftImagePlayer = (ImageView) holder.getView(R.id.draft_image_player);

        if (!TextUtils.isEmpty(entity.getContent())) {
            String draftContent = entity.getContent();
            draftTitle.setVisibility(View.VISIBLE);
            draftTitle.setText(AtUidParser.parse(activity, draftTitle, draftContent));
        } else {
            draftTitle.setVisibility(View.GONE);
        }

        draftTime.setText("编辑于" + DateUtils.formatTime(entity.getTime()));
        draftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every image draft shows the same fixed label, regardless of its stored type string.
        status.setText("本地圈");
        delete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showDeleteDialog(holder, entity);
            }
        });
        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(holder, entity);
            }
        });
        publish.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });
        // The thumbnail views are only updated while the holder's adapter position is inside
        // mData. Otherwise they keep whatever the recycled view last showed.
        if (holder.getAdapterPosition() < mData.size()) {
            if (!StringUtils.isEmpty(entity.getImageUrl())) {
                draftImage.setVisibility(View.VISIBLE);
                if (entity.getImageUrl().contains("http")) {
                    ImageLoader.loadResized(draftImage, "" + entity.getImageUrl(), 150, 150);
                } else {
                    ImageLoader.loadResized(draftImage, "file://" + entity.getImageUrl(), 150, 150);
                }

                // An imageType of 0 hides the player overlay and any other value shows it. The
                // open click below treats imageType 1 as a video.
                if (entity.getImageType() == 0) {
                    draftImagePlayer.setVisibility(View.GONE);
                } else {
                    draftImagePlayer.setVisibility(View.VISIBLE);
                }
            } else {
                draftImagePlayer.setVisibility(View.GONE);
                draftImage.setVisibility(View.GONE);
            }
        }


        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppActivityManager is asked to finish NewForumPublish2Activity before another
                // editor is started, as openDraft does too.
                AppActivityManager.getInstance().finishActivity(NewForumPublish2Activity.class);
                // Only type 1 drafts open PaiPublishActivity; every other type is just logged.
                if (entity.getType() != 1) {
                    LogUtil.e(TAG, "type:" + entity.getType());
                } else {
                    Intent intent = new Intent(activity, PaiPublishActivity.class);
                    if (entity.getImageType() == 1) {
                        intent.putExtra("is_video_saved", true);
                        // The stored image path is the video cover. The video path is derived by
                        // replacing every "jpg" in it with "mp4", so /d/v.jpg becomes /d/v.mp4.
                        intent.putExtra("VIDEO_PATH", entity.getImageUrl().replace("jpg", "mp4"));
                        intent.putExtra("COVER_PATH", entity.getImageUrl());
                    }
                    intent.putExtra("long_click_publish_text", entity.isLongClickPublishText());
                    intent.putExtra("publish_item_sending_index", 0);
                    intent.putExtra("edit_draft_pai", true);
                    // The database id lets the publish screen load this same draft.
                    intent.putExtra("edit_draft_database_id", entity.getId());
                    intent.putExtra("need_start_photo_select_activity", false);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Only type 0 drafts are opened. Drafts without JSON go to ForumPublishActivity with the forum
     * id and name as strings, while drafts with JSON go to NewForumPublish2Activity when
     * publishEnter is 1 or NewForumPublishActivity when it is 2. Each of these paths then finishes
     * MyDraftActivity. Any other publishEnter value opens nothing and leaves the list open.
     */
    private void openDraft(MyDraftEntity entity) {
        if (entity.getType() != 0) {
            LogUtil.e(TAG, "type:" + entity.getType());
        } else {

            AppActivityManager.getInstance().finishActivity(NewForumPublish2Activity.class);

//            如果是本地草稿
            if (StringUtils.isEmpty(entity.getForumPublishJson())) {
                Intent intent = new Intent(activity, ForumPublishActivity.class);
                intent.putExtra("edit_draft_forum", true);
                intent.putExtra("edit_draft_database_id", entity.getId());
                intent.putExtra("fid", "" + entity.getTypeId());
                intent.putExtra("fname", "" + entity.getTypeString());
                activity.startActivity(intent);
                activity.finish();
            } else {
                if (entity.getPublishEnter() == 1) {
                    NewForumPublish2Activity.navToActivityFromDraft(activity, entity);
                    activity.finish();
                }
                if (entity.getPublishEnter() == 2) {
                    NewForumPublishActivity.navToActivityFromDraft(activity, entity);
                    activity.finish();
                }
            }

        }
    }

    /**
     * Builds a confirmation dialog on the row's context. Confirm removes the row and the stored
     * draft, and cancel only dismisses.
     */
    private void showDeleteDialog(final BaseView holder, final MyDraftEntity entity) {
        final ConfirmDialog dialog = new ConfirmDialog(holder.itemView.getContext());
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row is looked up by its draft id at confirm time, so earlier removals are
                // accounted for and a row already removed is not removed again.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).myDraftEntity.getId() == entity.getId()) {
                        removeItem(i);
                        break;
                    }
                }
                // The stored draft is deleted by id whether or not a matching row was still in the
                // list.
                DraftUtils.deleteDraft(entity.getId());
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Removes by index and refreshes the whole list, so every later row's position is rebound. The
     * index must be valid in mData.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }
}
