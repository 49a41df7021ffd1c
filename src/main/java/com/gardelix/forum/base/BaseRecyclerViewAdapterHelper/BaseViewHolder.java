/*
 * Caches a RecyclerView row's child views by id and offers chainable setters that bind data to
 * them. Every helper goes through getView or findView, which look a view up under convertView once
 * and then keep it in the views SparseArray. Larger binders fill a strip of like avatars, up to
 * four reply lines, expandable text, a nine-grid image view, a video cover or player, and a
 * load-more footer. Video loading shares state between methods: loadVideo stores the download Call
 * in downloadTask, and resetVideo later cancels it.
 */
package com.gardelix.forum.base.BaseRecyclerViewAdapterHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Pai.PaiLikeListActivity;
import com.gardelix.forum.activity.photo.PhotoSeeAndSaveActivity;
import com.gardelix.forum.entity.AttachesEntity;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.gardelix.forum.entity.pai.TopicEntity;
import com.gardelix.forum.fragment.adapter.CompanyRenZhengAdapter;
import com.gardelix.forum.util.StaticUtil;
import com.gardelix.forum.wedgit.UserLevelLayout;
import com.gardelix.forum.wedgit.YcNineImageLayout.YcNineGridView;
import com.gardelix.forum.wedgit.listVideo.widget.CircleProgressView;
import com.gardelix.forum.wedgit.listVideo.widget.ListTextureVideoView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.expandablelayout.ExpandableTextview;

import lib.tools.common.util.ImageUrlUtil;
import g.f0.h.k.TintUtil;
import g.q.a.a0.AppUtils;
import common.app.core.util.AtUidParser;
import common.app.core.util.ImageLoadUtil;
import lib.app.base.video.VideoDownloadCallback;
import lib.app.base.video.VideoPlayerCallback;
import lib.app.base.widget.dialog.ReplyDialog;
import lib.app.base.net.download.VideoDownloader;
import app.forum.core.pai.holder.listener.CommentClickListener;
import lib.app.base.module.pai.listener.ReplyClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import okhttp3.Call;

/**
 * 用于缓存item中的所有视图
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to its view and is filled on the first lookup. A null result from
     * findViewById is stored too, but get returns null for it, so the next lookup searches the
     * tree again.
     */
    public final SparseArray<View> views;
    /**
     * Root of the item, set to itemView in the constructor; every id lookup searches beneath this
     * view.
     */
    public View convertView;
    /**
     * Holds any object a caller attaches through setAssociatedObject; the holder's own code never
     * reads it.
     */
    public Object associatedObject;
    /**
     * Call of the latest video download started by loadVideo; resetVideo cancels it while it is
     * still live.
     */
    public Call downloadTask;

    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        convertView = itemView;
    }
    /**
     * Asks Fresco to decode the image at roughly 200x200. Passing the old controller lets Fresco
     * reuse the view's current controller. The "" + url concatenation turns a null url into the
     * text "null" instead of throwing.
     */
    private void loadResizedImage(Context context, SimpleDraweeView view , String url) {
        Uri uri = toUri("" + url,context);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(200,200))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build();
        view.setController(controller);
    }

    /**
     * Same request as loadResizedImage, but with BITMAP_MEMORY_CACHE as the lowest permitted
     * level. The image is served only from decoded bitmaps already in memory, and a miss does not
     * fall back to disk or network. The url is then kept as the view's tag.
     */
    private void loadCachedImage(Context context, SimpleDraweeView view , String url) {

            Uri uri = toUri("" + url,context);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(200,200))
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.BITMAP_MEMORY_CACHE) //只检测内存中的缓存
                    .build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setImageRequest(request)
                    .build();
            view.setController(controller);
            view.setTag(url);
    }

    /**
     * Loads attaches[position] at about 400x400 and opens the photo viewer at the same index on
     * click. position must be a valid index into attaches, or get throws.
     */
    private void loadAttachImage(SimpleDraweeView imageView, ImageView indicatorView, final List<AttachesEntity> attaches,
                                 final int position, final Context context) {
        String url = "" + attaches.get(position).getUrl();
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        Random random = new Random();
        // nextInt(7) yields 0 to 6, so one of the first seven placeholder drawables is picked at
        // random. It serves as both the placeholder and the failure image.
        Drawable placeholder = StaticUtil.placeholderDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(placeholder);
        hierarchy.setFailureImage(placeholder);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(toUri(url, context))
                .setResizeOptions(new ResizeOptions(400,400))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController())
                .setImageRequest(request)
                .build();
        imageView.setController(controller);
        // The listener captures this call's attaches and position, so a recycled view opens the
        // item it currently shows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPhotoViewer(attaches, position, context);
            }
        });
        // Both branches set visibility, so a recycled indicator never keeps the state from an
        // earlier item.
        if (ImageUrlUtil.needsIndicator(url)) {
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the whole list under "photo_list" and the tapped index under "position". The
     * Serializable cast throws ClassCastException if the list's class does not implement
     * Serializable.
     */
    private void openPhotoViewer(List<AttachesEntity> attaches, int position, Context context) {
        Intent intent = new Intent(context, PhotoSeeAndSaveActivity.class);
        intent.putExtra("photo_list", (Serializable) attaches);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    private Uri toUri(String url, Context context) {
        Uri uri;
        String filename = url;
        if (filename.contains("file://")) {
            filename = filename.replace("file://", "");
        }
        if (filename.startsWith("/storage/")) {
            uri = Uri.parse("file://" + context.getPackageName() + "/" + ImageLoadUtil.encodePath(filename));
        } else {
            uri = Uri.parse(ImageUrlUtil.toImageUrl(filename));
        }
        return uri;
    }
    /**
     * Fills eight fixed avatar slots from likes and sets the count label. Clicking the strip opens
     * the like list for sideId.
     */
    public BaseViewHolder setLikeAvatars(final Context context, int replyCount, final int sideId, List<InfoFlowPaiEntity.Like> likes){
        SimpleDraweeView[] icons = new SimpleDraweeView[8];
        TextView tv_pinglun_num =  getView(R.id.tv_zan_num);
        final LinearLayout ll_pinglun_num =  getView(R.id.like_Layout);

        // Treating null as an empty list lets the size checks and the loop run without a
        // NullPointerException, and the strip is hidden.
        if (likes == null) {
            likes = new ArrayList<>();
        }
        if (likes.size() == 0) {
            ll_pinglun_num.setVisibility(View.GONE);
        } else {
            ll_pinglun_num.setVisibility(View.VISIBLE);
        }

        icons[0] =  getView(R.id.sdv_head_one);//点赞头像
        icons[1] =  getView(R.id.sdv_head_two);
        icons[2] =  getView(R.id.sdv_head_three);
        icons[3] =  getView(R.id.sdv_head_four);
        icons[4] =  getView(R.id.sdv_head_five);
        icons[5] =  getView(R.id.sdv_head_six);
        icons[6] =  getView(R.id.sdv_head_seven);
        icons[7] =  getView(R.id.sdv_head_eight);

        // Slot i shows the avatar of likes[i]; unused slots are hidden so a recycled row drops
        // avatars from its previous item. With 3 likes, slots 0 to 2 show and 3 to 7 are gone;
        // with 12 likes, only the first 8 show.
        for (int i = 0; i < icons.length; i++) {
            if (i < likes.size()) {
                ImageLoadUtil.loadImage(context,icons[i],likes.get(i).getAvatar());
                icons[i].setVisibility(View.VISIBLE);
            } else {
                icons[i].setVisibility(View.GONE);
            }
        }
        // The label takes the larger of likes.size() and replyCount. For example, 3 likes and
        // replyCount 10 give "10赞", while 12 likes and replyCount 5 give "12赞".
        if((likes.size()>replyCount)){
            tv_pinglun_num.setText(likes.size()+"赞");
        }else{
            tv_pinglun_num.setText(replyCount+"赞");
        }

        // Reattached on each bind so the listener captures this call's sideId; the id travels as a
        // String extra "side_id".
        ll_pinglun_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent likeIntent=new Intent(context, PaiLikeListActivity.class);
                likeIntent.putExtra("side_id","" + sideId);
                context.startActivity(likeIntent);
            }
        });


        return this;
    }
    /**
     * Shows up to four reply lines from pai and a "view all" entry when replyCount exceeds four.
     * pai.getReplies() must not be null, since the loop calls size() on it.
     */
    public BaseViewHolder setReplies(final Context context, int replyCount, final InfoFlowPaiEntity pai, final FragmentManager fragmentManager, final RecyclerView.Adapter adapter){
        final LinearLayout ll_pinglun_num =  getView(R.id.reply_Layout);
        // findView has the same body as getView, so these lookups share the views cache.
        TextView[] tv_comments = {
                findView(R.id.tv_pinglun_one),
                findView(R.id.tv_pinglun_two),
                findView(R.id.tv_pinglun_three),
                findView(R.id.tv_pinglun_four)};//评论内容
        View v_pinglun_bottom = getView(R.id.divier2);//评论分割线
        TextView tv_pinglun_num = getView(R.id.tv_pinglun_num);//展示更多
        if (replyCount<=0){
            ll_pinglun_num.setVisibility(View.GONE);
        }else{
            ll_pinglun_num.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < tv_comments.length; i++) {
            // Both bounds apply, so the smaller one decides the line count. replyCount 2 with 5
            // loaded replies shows 2 lines; replyCount 6 with 3 loaded replies shows 3.
            if (i < replyCount&& i < pai.getReplies().size() ) {
                InfoFlowPaiEntity.Reply reply = pai.getReplies().get(i);
                tv_comments[i].setVisibility(View.VISIBLE);
                //画评论列表
                if (TextUtils.isEmpty(pai.getReplies().get(i).getReply_nickname())){
                    AtUidParser.setReplyText(context, tv_comments[i], pai.getReplies().get(i).getNickname(), pai.getReplies().get(i).getContent(), pai.getReplies().get(i).getUser_id(), true);
                }else{
                    AtUidParser.setReplyToText(context, tv_comments[i], reply.getNickname(),reply.getReply_nickname(), reply.getContent(),reply.getUser_id(),reply.getReply_user_id(), true);
                }


                // Reward type 3 gets its own text color and every other type gets the default.
                // Both branches set a color, so recycled TextViews do not keep the previous item's
                // color.
                if (reply.getReward_type()==3) {
                    tv_comments[i].setTextColor(Color.parseColor("#FF7A7A"));
                } else {
                    tv_comments[i].setTextColor(Color.parseColor("#333333"));
                }
                // Each line gets a listener bound to its own index i, together with the shared
                // pai, fragment manager and adapter.
                tv_comments[i].setOnClickListener(new ReplyClickListener(pai, i, context, tv_comments[i].getWindowToken(),fragmentManager,adapter));

                // The loop variable changes on each pass, so the anonymous listener captures this
                // final copy of the index instead.
                final int index=i;
                tv_comments[i].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ReplyDialog replyDialog =new ReplyDialog(context,pai,index,adapter);
                        replyDialog.show();

                        // Returning true consumes the long press, so the view's click listener
                        // does not fire when the finger is lifted.
                        return true;
                    }
                });
            } else {
                tv_comments[i].setVisibility(View.GONE);
            }
        }

        // Above four replies, the lines cannot show them all, so the "view all" text and its
        // divider appear.
        if (replyCount > 4) {
            tv_pinglun_num.setVisibility(View.VISIBLE);
            v_pinglun_bottom.setVisibility(View.VISIBLE);
        } else {
            tv_pinglun_num.setVisibility(View.GONE);
            v_pinglun_bottom.setVisibility(View.GONE);
        }
        // The text and listener are set even while hidden, so the entry is ready whenever it
        // becomes visible.
        tv_pinglun_num.setText("查看全部"+"(" + replyCount + ")");
        tv_pinglun_num.setOnClickListener(new CommentClickListener(context, "" + pai.getId()));


        return this;
    }
    /**
     * isLiked equal to 1 shows the pressed icon tinted with the skin's main color from
     * ConfigHelper; any other value shows the plain normal icon.
     */
    public BaseViewHolder setLikeIcon(Context context, int viewId, int isLiked){
        ImageView imageView = (ImageView)getView(viewId);
        if (isLiked == 1){
            imageView.setImageDrawable(TintUtil.tint(
                    ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed),
                    ConfigHelper.getColorMainInt(context)));
        } else {

            imageView.setImageResource(R.mipmap.icon_like_small_normal);

        }
        return this;
    }

    public BaseViewHolder setText2(int viewId, CharSequence value) {
        // This and the following setters fetch the view through getView, apply one property and
        // return this so calls can chain. An id missing from the row gives a NullPointerException,
        // and a view of another type fails the cast at the assignment.
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor2(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource2(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setBackgroundResource2(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setBackgroundColor2(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setProgress2(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * Max is set before progress because ProgressBar clamps progress to the current max. In the
     * reverse order, progress 150 with an old max of 100 would be cut to 100.
     */
    public BaseViewHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public BaseViewHolder setMax2(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    public BaseViewHolder setRating2(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * Applies max before rating, in the same order as setProgressAndMax.
     */
    public BaseViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public BaseViewHolder setTag2(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * View.setTag(int, Object) requires key to be a resource id and throws
     * IllegalArgumentException otherwise.
     */
    public BaseViewHolder setTagWithKey(int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * Only CompoundButton and CheckedTextView are handled; any other view type is left unchanged
     * without an error.
     */
    public BaseViewHolder setChecked2(int viewId, boolean checked) {
        View view = getView(viewId);
        //如果使用场景较多的话建议建立一个checkable的接口
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(checked);
        }
        return this;
    }

    /**
     * API 11 and later set the alpha property directly. Older versions use a zero-length
     * AlphaAnimation with fillAfter, which keeps the value on screen without changing the view's
     * alpha property.
     */
    public BaseViewHolder setAlpha2(int viewId, float value) {
        if (Build.VERSION.SDK_INT >= 11) {
            getView(viewId).setAlpha(value);
        } else {
            //让项目更好的向下兼容
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }

    //全拟合的ListView或GridView
    public BaseViewHolder setAdapter2(int viewId, CompanyRenZhengAdapter adapter) {
        // The view must be an AdapterView, and the adapter is cast to android.widget.Adapter at
        // run time.
        AdapterView view = getView(viewId);
        view.setAdapter((Adapter) adapter);
        return this;
    }

    /**
     * Linkify scans the text the view holds now, so call this after setting the text. Linkify.ALL
     * covers web, email, phone and map-address patterns.
     */
    public BaseViewHolder linkify(int viewId) {
        TextView view = getView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public BaseViewHolder setTypeface(int viewId, Typeface typeface) {
        TextView view = getView(viewId);
        view.setTypeface(typeface);
        // ORing in SUBPIXEL_TEXT_FLAG keeps any paint flags the view already had, such as
        // underline or strike-through.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    /**
     * Applies the same typeface and flag to each id in turn; an empty id list changes nothing.
     */
    public BaseViewHolder setTypefaceForIds(Typeface typeface, int... viewIds){
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public BaseViewHolder setVisibleOrInvisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // INVISIBLE keeps the view's layout space, unlike GONE.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder hideView(int viewId) {
        View view = getView(viewId);
        // getView returns null for an id not found under convertView, so a missing view is skipped
        // here instead of throwing.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Same lookup as getView, kept as a second entry point to the same cache.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * The first call for an id searches the tree under convertView and stores the result, and
     * later calls return the stored view. The generic return is an unchecked cast, checked only
     * when the caller assigns it.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setImageUri(int viewId, Uri uri) {
        SimpleDraweeView view = getView(viewId);
        view.setImageURI(uri);
        return this;
    }

    public BaseViewHolder setUserLevel(int viewId, String lev_name, String lev_num, int is_cert, String cert_name, String cert_icon) {
        UserLevelLayout icons = getView(R.id.level_view);

        return this;
    }

    public BaseViewHolder setLevelTags(int gender, int level, String levelName, int isJoinMeet, String groupName, String groupColor) {
        UserLevelLayout levelView = getView(R.id.level_view);
        // A non-empty groupName is used as the label; otherwise levelName is used. For example,
        // groupName "" with levelName "Lv5" shows "Lv5". groupColor is passed as-is.
        levelView.setLevelTags(TextUtils.isEmpty(groupName) ? levelName : groupName, groupColor, false, false);
        return this;
    }

    public BaseViewHolder setAvatar(Context context, int viewId, String source) {
        // The "" + source concatenation turns a null source into the text "null" before it reaches
        // ImageLoadUtil.
        ImageLoadUtil.loadImage(context, (SimpleDraweeView) getView(viewId), ""+source);
        return this;
    }

    public BaseViewHolder setFrescoImage(int viewId, String source) {
        ImageLoadUtil.displayUri((SimpleDraweeView) getView(viewId), Uri.parse(source));
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String urlString) {
        SimpleDraweeView view = getView(viewId);
        // Uses the String overload of SimpleDraweeView.setImageURI, so no Uri is built here.
        view.setImageURI(urlString);
        return this;
    }

    /**
     * mCollapsedStatus is shared by all rows and keyed by position, so each item keeps its
     * expanded or collapsed state across recycling.
     */
    public BaseViewHolder setExpandableText(Context context, SparseBooleanArray mCollapsedStatus,
                                            int position, int viewId,int viewTextId, String text,List<TopicEntity.DataEntity> topicList,
                                            int from, int side_id) {
        ExpandableTextview expandableTextview = getView(viewId);
        // Empty text still calls setText with "" so a recycled view drops its old content and
        // keeps its state entry for this position.
        if (TextUtils.isEmpty(text)){
            expandableTextview.setVisibility(View.GONE);
            expandableTextview.setText("", mCollapsedStatus,position);
        }else{
            expandableTextview.setVisibility(View.VISIBLE);
            // The text is parsed by AtUidParser.parseContent against the TextView viewTextId,
            // together with topicList, side_id and from, before being handed to the expandable
            // view.
            expandableTextview.setText(AtUidParser.parseContent(context,(TextView) findView(viewTextId),text,text,true, topicList, side_id,from, true), mCollapsedStatus,position);
        }
        return this;
    }
    public BaseViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        // This and the listener setters below replace any listener the view already had; passing
        // null removes it.
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }



    public BaseViewHolder setOnItemClickListener2(int viewId, AdapterView.OnItemClickListener listener) {
        AdapterView view = getView(viewId);
        view.setOnItemClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemLongClickListener2(int viewId, AdapterView.OnItemLongClickListener listener) {
        AdapterView view = getView(viewId);
        view.setOnItemLongClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemSelectedListener2(int viewId, AdapterView.OnItemSelectedListener listener) {
        AdapterView view = getView(viewId);
        view.setOnItemSelectedListener(listener);
        return this;
    }

    public BaseViewHolder setOnCheckedChangeListener2(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = getView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    /**
     * The holder is stored into the handler before the handler is attached, so on click it can
     * read which holder it belongs to. Reusing one handler on another holder points it at the new
     * holder.
     */
    public BaseViewHolder setOnItemClickHandler(int viewId, BaseQuickAdapter.HolderClickListener handler){
        View view = getView(viewId);
        handler.holder = this;
        view.setOnClickListener(handler);
        return this;
    }




    /**
     * Tags the grid with pai and returns the grid itself rather than the holder, so it ends a call
     * chain.
     */
    public YcNineGridView setNineGridEntity(int viewId, final InfoFlowPaiEntity pai){
        final YcNineGridView forumsGridView = (YcNineGridView)getView(viewId);
        forumsGridView.setTag(pai);
        return forumsGridView;
    }
    public YcNineGridView getNineGridView(int viewId){
        return getView(viewId);
    }
    public BaseViewHolder setNineGridImages(int postion,int viewId, InfoFlowPaiEntity pai){
        YcNineGridView forumsGridView = (YcNineGridView)getView(viewId);
        // Passes pai, a false flag and pai.getIs_ad() to the grid's setData.
        forumsGridView.setData(pai, false,pai.getIs_ad());
        return this;
    }

    /**
     * As an inner class, it runs loadVideo on the enclosing holder. A click hides the clicked view
     * and then starts the download of url.
     */
    public class ClickHandler implements View.OnClickListener{
        public String url;
        public Context context;
        public Set<ListTextureVideoView> allVideos;
        public ClickHandler(String url, Context context, Set<ListTextureVideoView> allVideos){
            this.url = url;
            this.context = context;
            this.allVideos = allVideos;
        }

        @Override
        public void onClick(View v) {
            v.setVisibility(View.GONE);
            loadVideo(url, context, allVideos);
        }
    }

    /**
     * Sizes rl_video by the video's aspect ratio, shows the cover and play icon, and plays url
     * through AppUtils.playVideo on tap.
     */
    public BaseViewHolder setVideoCover(final Context context, final String url, String coverUrl, String displayCoverUrl,
                                        int videoWidth, int videoHeight) {
        SimpleDraweeView sdv_cover = getView(R.id.sdv_cover);
        ImageView imv_play = getView(R.id.imv_play);
        RelativeLayout rl_video = getView(R.id.rl_video);
        //调整显示效果
        FrameLayout.LayoutParams params = ( FrameLayout.LayoutParams)rl_video.getLayoutParams();
        // Wider-than-tall videos use the long width and all others the small width, with height =
        // width * videoHeight / videoWidth. For example, 1280x720 at a 300 px width gives 168 px
        // after truncation. A videoWidth of 0 makes the ratio infinite or NaN, which the int cast
        // turns into Integer.MAX_VALUE or 0.
        if (videoWidth > videoHeight) {
            //长视频
            params.width = (int) AppUtils.getDimension(R.dimen.list_video_long_width);
            params.height = (int) (params.width * ((float) videoHeight / videoWidth));
        } else {
            //短视频
            params.width = (int) AppUtils.getDimension(R.dimen.list_video_small_width);
            params.height = (int) (params.width * ((float) videoHeight / videoWidth));
        }
        // Setting the params back makes the view request a new layout with the changed size.
        rl_video.setLayoutParams(params);

        // The cover comes from displayCoverUrl, converted through ImageLoadUtil.getImageUri.
        setImageUri(R.id.sdv_cover, ImageLoadUtil.getImageUri(context, displayCoverUrl));
        sdv_cover.setVisibility(View.VISIBLE);
        imv_play.setVisibility(View.VISIBLE);
        rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playVideo(context, url, false);
            }
        });

        return this;
    }

    /**
     * Computes the player's size the same way as setVideoCover on rl_video's own RelativeLayout
     * params. The new size shows once the view is next laid out. It then installs a
     * VideoPlayerCallback over the cover, play icon and progress ring, and resets them to the idle
     * state.
     */
    public BaseViewHolder setVideoPlayer(String url, String displayCoverUrl,
                                         int videoWidth, int videoHeight, boolean isStartLoop, final Context context, final Set<ListTextureVideoView> allVideos) {
        SimpleDraweeView sdv_cover = getView(R.id.sdv_cover);
        CircleProgressView circleProgressView = getView(R.id.circleProgressView);
        ImageView imv_play = getView(R.id.imv_play);
        ListTextureVideoView videoView=getView(R.id.videoView);
        RelativeLayout rl_video = getView(R.id.rl_video);
        //调整显示效果
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_video.getLayoutParams();
        if (videoWidth > videoHeight) {
            //长视频
            params.width = (int) AppUtils.getDimension(R.dimen.list_video_long_width);
            params.height = (int) (params.width * ((float) videoHeight / videoWidth));
        } else {
            //短视频
            params.width = (int) AppUtils.getDimension(R.dimen.list_video_small_width);
            params.height = (int) (params.width * ((float) videoHeight / videoWidth));
        }
        videoView.setMediaPlayerCallback(new VideoPlayerCallback(sdv_cover,imv_play,circleProgressView));
        setImageUrl(R.id.sdv_cover, displayCoverUrl);
        circleProgressView.setVisibility(View.INVISIBLE);
        // Removes any click listener left on the video view from a previous bind.
        videoView.setOnClickListener(null);


        MyApplication.getNetworkType();
        circleProgressView.setVisibility(View.INVISIBLE);
        sdv_cover.setVisibility(View.VISIBLE);
        imv_play.setVisibility(View.VISIBLE);

        return this;
    }

    /**
     * Shows the progress ring and starts a download of url, handing the views and allVideos to
     * VideoDownloadCallback.
     */
    private void loadVideo(String url, Context context, Set<ListTextureVideoView> allVideos) {
        SimpleDraweeView sdv_cover = getView(R.id.sdv_cover);
        ListTextureVideoView videoView=getView(R.id.videoView);
        CircleProgressView circleProgressView = getView(R.id.circleProgressView);
        ImageView imv_play = getView(R.id.imv_play);
        circleProgressView.setVisibility(View.VISIBLE);
        // The tag marks a download in progress, so repeated taps do not start a second one. The ==
        // compares references, which matches here because the same interned literal "isLoading" is
        // stored and compared.
        if (videoView.getTag()=="isLoading"){
            return;
        }else{
            videoView.setTag("isLoading");
        }
        VideoDownloader.getInstance().download(url, new VideoDownloadCallback(context, sdv_cover, imv_play, circleProgressView, videoView, allVideos) {
            @Override
            public void onStartDownload(Call task) {
                super.onStartDownload(task);
                // Keeps the Call so resetVideo can cancel the download later.
                downloadTask = task;
            }
        });
    }

    /**
     * Acts only while a download is live: it cancels the download, sets the ring back to 0 and
     * hides it, and shows the cover and play icon. With no task, or one already canceled, the
     * views are left as they are.
     */
    public void resetVideo() {
        SimpleDraweeView sdv_cover = getView(R.id.sdv_cover);
        CircleProgressView circleProgressView = getView(R.id.circleProgressView);
        ImageView imv_play = getView(R.id.imv_play);
        if (downloadTask != null && !downloadTask.isCanceled()) {
            downloadTask.cancel();
            circleProgressView.setProgress(0);
            circleProgressView.setVisibility(View.GONE);
            imv_play.setVisibility(View.VISIBLE);
            sdv_cover.setVisibility(View.VISIBLE);
        }
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * Paints the footer white, then shows one footer child according to state. 1105 shows only the
     * "no more" text, 1103 only the progress bar, 1106 only the retry text, and 1104 only the
     * "load more" text. 1107 hides all four, and any other value leaves visibility unchanged.
     */
    public void setFooterState(int state,Handler handler){
        ProgressBar progressBar=getView(R.id.pro_footer);
        TextView nomore=getView(R.id.tv_footer_nomore);
        TextView again=getView(R.id.tv_footer_again);
        TextView loadmore=getView(R.id.tv_footer_loadmore);
        LinearLayout ll_footer =getView(R.id.ll_footer);
        ll_footer.setBackgroundColor(Color.WHITE);
        switch (state){
            //无更多
            case 1105:
                nomore.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                again.setVisibility(View.GONE);
                loadmore.setVisibility(View.GONE);
                break;
            //加载更多
            case 1103:
                progressBar.setVisibility(View.VISIBLE);
                nomore.setVisibility(View.GONE);
                again.setVisibility(View.GONE);
                loadmore.setVisibility(View.GONE);
                break;
            //重新加载
            case 1106:
                again.setVisibility(View.VISIBLE);
                loadmore.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                nomore.setVisibility(View.GONE);
                // Tapping retry sends an empty message with what = 1103 to the caller's handler;
                // the holder's own views do not change on the tap.
                again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            case 1104:
                loadmore.setVisibility(View.VISIBLE);
                nomore.setVisibility(View.GONE);
                again.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;

            case 1107:
                loadmore.setVisibility(View.GONE);
                nomore.setVisibility(View.GONE);
                again.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns whatever setAssociatedObject last stored, or null if nothing was set.
     */
    public Object getAssociatedObject() {
        return associatedObject;
    }


    public void setAssociatedObject(Object associatedObject) {
        this.associatedObject = associatedObject;
    }



}
