/*
 * Renders a post's attachments as thumbnail cells between a blank header spacer and a blank footer
 * spacer. photoList holds the attachments plus a placeholder entry whose url is the literal "add";
 * addAddButton appends that entry, and it draws the add button that opens the camera picker.
 * Binding an unprocessed .mp4 hands its path to the supplied Handler, and tapping a cell opens a
 * photo viewer or a video player. photoList, MyApplication's global image and selection lists, and
 * the Handler are shared with the hosting Activity, which gets results under request codes 519 and
 * 520.
 */
package com.gardelix.forum.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.explosion.ExplosionField;
import com.gardelix.forum.activity.Pai.VideoPlayActivity;
import com.gardelix.forum.activity.photo.SeeSelectedPhotoActivity;
import com.gardelix.forum.activity.publish.camera.CameraConfig;
import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;

import common.base.image.ImageLoader;
import core.base.utils.StringUtils;
import common.app.core.util.ImageLoadUtil;
import common.app.base.util.AppConfig;
import common.forum.app.util.AtMentionUtils;
import g.q.a.a0.AppUtils;

import java.util.ArrayList;
import java.util.List;


public class ForumAddPhotoAdapter extends RecyclerView.Adapter {
    /**
     * Display width in pixels, read once in the constructor; each cell is screenWidth / 4 - 14 px
     * square.
     */
    public int screenWidth;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    /**
     * Becomes true once the add button is tapped, and is sent as IS_DELETE with each video
     * message.
     */
    public boolean deleteMode;
    public List<ForumQiNiuKeyEntity> photoList;
    public Context context;
    public Activity activity;
    /**
     * One spacer row comes before the data and one after it, so adapter position p maps to
     * photoList index p - headerCount.
     */
    public int headerCount = 1;
    public int footerCount = 1;
    public ExplosionField explosionField; //动画
    public static final int MAX_PHOTOS = 9;
    /**
     * Passed through unchanged as ADD_POSITION in the camera, viewer and video-processing bundles.
     */
    public int addPosition;
    /**
     * Gets a what-102 message before the camera opens and a what-100 message for each video that
     * needs processing.
     */
    public Handler handler;

    /**
     * The same Activity serves as both context and activity, and photoList is kept by reference,
     * so the caller's list and this adapter share one list.
     */
    public ForumAddPhotoAdapter(Activity context, List<ForumQiNiuKeyEntity> photoList, int addPosition, Handler handler, ExplosionField explosionField) {
        this.photoList = photoList;
        this.context = context;
        this.activity = context;
        this.explosionField = explosionField;
        this.addPosition = addPosition;
        this.handler = handler;
        this.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Refills the list in place and appends the add placeholder only while there are fewer entries
     * than the configured attachment limit; with a limit of 9, passing 9 entries gives no add
     * button, and passing 8 gives 9 entries that include the placeholder.
     */
    public void addData(List<ForumQiNiuKeyEntity> list) {
        photoList.clear();
        photoList.addAll(0, list);
        if (photoList.size() < AppConfig.getInstance().getMaxAttachmentCount()) {
            addAddButton();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 3 photos plus the placeholder give 4 entries and 6 rows: position 0 is the
        // header, 1 to 4 are cells and 5 is the footer.
        return photoList.size() + headerCount + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            int dataItemCount = photoList.size();
            if (headerCount != 0 && position < headerCount) {//头部View
                return TYPE_HEADER;
            } else {
                if (footerCount != 0 && position >= (headerCount + dataItemCount)) {//底部View
                    return TYPE_FOOTER;
                } else {//内容View
                    return TYPE_ITEM;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    public List<ForumQiNiuKeyEntity> getPhotoList() {
        return photoList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // The data index is offset by the single header row.
            ForumQiNiuKeyEntity entity = photoList.get(position - headerCount);
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.image.setVisibility(View.VISIBLE);
            // Square cell taken from a quarter of the screen width; a 1080 px screen gives 1080 /
            // 4 - 14 = 256 px per side.
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(screenWidth / 4 - 14, screenWidth / 4 - 14);
            itemHolder.fl_content.setLayoutParams(param);
            // Every url except the add placeholder, in list order; it refills the global selection
            // before the camera or the viewer opens.
            final List<String> urls = new ArrayList<>();
            for (int i = 0; i < photoList.size(); i++) {
                if (!"add".equals(photoList.get(i).getUrl())) {
                    urls.add(photoList.get(i).getUrl());
                }
            }
            if (entity.getUrl().equals("add")) {
                ImageLoader.loadResized(itemHolder.image, "res://" + context.getPackageName() + "/" + R.drawable.common_default_pubbtn,
                        150, 150);
                itemHolder.image.setOnClickListener(new View.OnClickListener() {    //添加按钮事件
                    @Override
                    public void onClick(View v) {
                        // New attachments are refused while the global compressing flag is set;
                        // the video branch below raises that flag.
                        if (MyApplication.isComressing()) {
                            Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (MyApplication.getAllImageList().size() >= AppConfig.getInstance().getMaxAttachmentCount()) {
                            Toast.makeText(context, "单帖最多上传" + AppConfig.getInstance().getMaxAttachmentCount() + "个附件", Toast.LENGTH_LONG).show();
                        } else {
                            handler.sendEmptyMessage(102);
                            deleteMode = true;
                            // photoNum is the current photos plus the free slots: with a limit of
                            // 9, 3 entries in the global image list and 3 urls here, photo is 6
                            // and photoNum is 9.
                            int photo = AppConfig.getInstance().getMaxAttachmentCount() - MyApplication.getAllImageList().size();
                            MyApplication.getmSeletedImg().clear();
                            MyApplication.getmSeletedImg().addAll(urls);
                            int photoNum = photo + MyApplication.getmSeletedImg().size();
                            Bundle bundle = new Bundle();
                            bundle.putInt("ADD_POSITION", addPosition);
                            bundle.putInt("PHOTO_NUM", photoNum);
                            bundle.putBoolean("SHOW_VIDEO", true);
                            bundle.putString("FROM_FORUM", "from_forum");
                            AtMentionUtils.openCamera(activity, CameraConfig.CAMERA_USE_MODE.FORUM, bundle, 519);
                        }
                    }
                });
                itemHolder.imv_play.setVisibility(View.GONE);
                itemHolder.pgb_holder.setVisibility(View.GONE);
                itemHolder.icon_pic_del.setVisibility(View.GONE);
            } else {

                itemHolder.icon_pic_del.setVisibility(View.VISIBLE);
                String pic_url = entity.getUrl();
                // All three Fresco cache evictions run before each load, so the thumbnail is read
                // again from its source on every bind instead of coming from the memory or disk
                // cache.
                Uri bitmapUri = ImageLoadUtil.getImageUri(context, pic_url);
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.evictFromMemoryCache(bitmapUri);
                imagePipeline.evictFromDiskCache(bitmapUri);
                imagePipeline.evictFromCache(bitmapUri);
                if (!StringUtils.isEmpty(pic_url)) {
                    // Decoding is downsized to the cell size; an empty url skips setController, so
                    // the view keeps whatever controller it had.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(bitmapUri)
                            .setResizeOptions(new ResizeOptions(screenWidth / 4 - 14, screenWidth / 4 - 14))
                            .build();
                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setOldController(itemHolder.image.getController())
                            .setImageRequest(request)
                            .build();
                    itemHolder.image.setController(controller);
                    // A .mp4 not ending in comp.mp4 counts as unprocessed: the progress bar shows,
                    // the global compressing flag is raised and a what-100 message carries its
                    // path, addPosition and deleteMode to the handler. This runs on every bind of
                    // such a cell. A url ending in comp.mp4 shows only the play icon.
                    if (pic_url.endsWith(".mp4") && !pic_url.endsWith("comp.mp4")) {
                        itemHolder.pgb_holder.setVisibility(View.VISIBLE);
                        //添加视频
                        MyApplication.setComressing(true); //单帖添加多个视频时候，先压缩完成一个，再处理另一个
                        Message message = new Message();
                        message.what = 100;
                        Bundle videoBundle = new Bundle();
                        videoBundle.putInt("ADD_POSITION", addPosition);
                        videoBundle.putString("video_path", pic_url);
                        videoBundle.putBoolean("IS_DELETE", deleteMode);
                        message.setData(videoBundle);
                        handler.sendMessage(message);
                    } else {
                        if (pic_url.endsWith("comp.mp4")) {
                            itemHolder.imv_play.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.imv_play.setVisibility(View.GONE);
                        }
                        itemHolder.pgb_holder.setVisibility(View.GONE);
                    }
                }

                itemHolder.image.setOnClickListener(new View.OnClickListener() {    //查看大图
                    @Override
                    public void onClick(View v) {
                        try {
                            MyApplication.getmSeletedImg().clear();
                            MyApplication.getmSeletedImg().addAll(urls);
                            // position is the adapter position captured when this listener was
                            // bound, so it indexes photoList correctly only while the list is
                            // unchanged since binding.
                            int currentPostion = position - headerCount;
                            String originPath = photoList.get(currentPostion).getUrl();//被点击的条目URL
                            // The stripped path goes only to the video player; the image branch
                            // matches the unstripped urls.
                            if (originPath.startsWith("file://")) {
                                originPath = originPath.replace("file://", "");
                            }
                            if (!originPath.endsWith(".mp4")) {
                                // The viewer gets images only, so the tapped cell's index is found
                                // again among the non-.mp4 urls: for [a.jpg, v.mp4, b.jpg], a tap
                                // on b.jpg (index 2) gives pickList [a.jpg, b.jpg] and position 1.
                                final ArrayList<String> pickList = new ArrayList<String>();
                                for (int i = 0; i < MyApplication.getmSeletedImg().size(); i++) {
                                    String rPath = MyApplication.getmSeletedImg().get(i);
                                    if (!rPath.endsWith(".mp4")) {
                                        pickList.add(rPath);
                                    }
                                }
                                //查找被点击图片在图片列表中的下标
                                int position = 0;
                                for (int i = 0; i < pickList.size(); i++) {
                                    // Indexing the selection list by currentPostion lines up with
                                    // photoList because urls keeps list order and leaves out only
                                    // the add placeholder, which addAddButton appends at the end;
                                    // with no match, position stays 0.
                                    if (pickList.get(i).equals(MyApplication.getmSeletedImg().get(currentPostion))) {
                                        position = i;//获取被选中的照片的下标
                                        break;
                                    }
                                }
                                Intent intent = new Intent(context, SeeSelectedPhotoActivity.class);
                                intent.putExtra("ADD_POSITION", addPosition);
                                intent.putStringArrayListExtra("IMAGE_URL", pickList);
                                intent.putExtra("position", position);//当前被点击图片位置
                                activity.startActivityForResult(intent, 520);
                            } else {
                                Intent intent = new Intent(context, VideoPlayActivity.class);
                                intent.putExtra("video_path", originPath);
                                intent.putExtra("width", photoList.get(currentPostion).getWidth());
                                intent.putExtra("height", photoList.get(currentPostion).getHeight());
                                intent.putExtra("show_long_click_dialog", false);
                                context.startActivity(intent);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
            // This is set for both add and photo cells, but the add cell's delete icon is hidden.
            itemHolder.icon_pic_del.setOnClickListener(new PhotoDeleteListener(this, itemHolder, itemHolder, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            if (viewType == TYPE_HEADER) {
                // Header and footer are bare Views, 7 dp wide and full height, used only as
                // spacing.
                View view = new View(context);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(AppUtils.dip2px(context, 7.0f), ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(lp);
                return new HeaderViewHolder(view);
            } else if (viewType == headerCount) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_forum_add_recyclerview, parent, false);
                return new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = new View(context);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(AppUtils.dip2px(context, 7.0f), ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(lp);
                return new BottomViewHolder(view);
            }
        } catch (
                Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes one cell with an explosion animation: the click hides the delete and play icons and
     * explodes the thumbnail, and the entry is removed 490 ms later.
     */
    class PhotoDeleteListener implements View.OnClickListener {
        ForumAddPhotoAdapter adapter;
        ItemViewHolder holder;
        private ItemViewHolder itemHolder;
        private int position;

        PhotoDeleteListener(ForumAddPhotoAdapter adapter, ItemViewHolder holder, ItemViewHolder itemHolder, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.itemHolder = itemHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            v.setVisibility(View.INVISIBLE);
            holder.imv_play.setVisibility(View.GONE);
            // The explosion animates the thumbnail view itself; the delayed removal posted next
            // uses a Handler bound to the thread that handled the click.
            explosionField.explode(itemHolder.image);
            // 爆炸动画结束前再移除条目
            new Handler().postDelayed(new DeleteRunnable(this), 490L);

        }

        class DeleteRunnable implements Runnable {
            private PhotoDeleteListener listener;

            DeleteRunnable(PhotoDeleteListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // Uses the position captured at bind time: the url is removed from the global
                // image list by value, the entry is removed from photoList by index, and then
                // addAddButton restores a placeholder if none is left, so a full list gets its add
                // button back.
                String path = photoList.get(position - headerCount).getUrl();
                MyApplication.getAllImageList().remove(path);
                photoList.remove(position - headerCount);
                adapter.addAddButton();
                adapter.notifyDataSetChanged();
            }


        }

    }

    /**
     * Applies the same footer test that getItemViewType uses.
     */
    public boolean isFooterPosition(int position) {//底部
        return (footerCount != 0 && position >= (headerCount + photoList.size())) ? true : false;
    }

    public boolean isHeaderPosition(int position) {//头部
        return (headerCount != 0 && position < headerCount) ? true : false;
    }

    /**
     * Scans the whole list first, so this method appends at most one placeholder, and always at
     * the end.
     */
    public void addAddButton() {
        boolean flag = false;
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).getUrl().equals("add")) {
                flag = true;
            }
        }
        if (!flag) {
            ForumQiNiuKeyEntity entity = new ForumQiNiuKeyEntity();
            entity.setUrl("add");
            photoList.add(entity);
        }
    }

    public int photoMode;

    public void setPhotoMode(int photoMode) {
        this.photoMode = photoMode;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int selectedPosition;

    /**
     * ButterKnife.bind fills these fields through ForumAddPhotoAdapter$ItemViewHolder_ViewBinding
     * when the holder is constructed.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_image)
        public SimpleDraweeView image;
        @BindView(R.id.icon_pic_del)
        public ImageView icon_pic_del;
        @BindView(R.id.fl_content)
        public FrameLayout fl_content;
        //视频相关
        @BindView(R.id.imv_play)
        public ImageView imv_play;
        @BindView(R.id.pgb_holder)
        public ProgressBar pgb_holder;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Opens the viewer with only a position extra, under the same request code 520 that the cell
     * tap uses.
     */
    public class PhotoClickListener implements View.OnClickListener {

        public int position;

        public PhotoClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, SeeSelectedPhotoActivity.class);
            intent.putExtra("position", position);
            activity.startActivityForResult(intent, 520);
        }
    }
}
