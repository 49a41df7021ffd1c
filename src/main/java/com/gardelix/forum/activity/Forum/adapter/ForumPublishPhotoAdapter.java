/*
 * Backs the photo grid of the forum publish screen: up to MAX_COUNT picked image paths, followed
 * by an "add" tile while there is room. addData rebuilds paths and a parallel attaches list.
 * onBindViewHolder shows either the add tile, which starts the photo picker, or a photo, which
 * opens the preview and can be deleted. A delete plays an ExplosionField animation first and
 * removes the entry only after a delay through removePhotoLater, which also drops the matching
 * entry from the application-wide selection.
 */
package com.gardelix.forum.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.explosion.ExplosionField;
import com.gardelix.forum.activity.photo.PhotoActivity;
import com.gardelix.forum.activity.photo.SeeSelectedPhotoActivity;
import com.gardelix.forum.activity.publish.camera.CameraConfig;
import com.gardelix.forum.entity.AttachesEntity;

import common.base.image.ImageLoader;
import common.base.log.LogUtil;
import lib.base.app.util.CameraModeUtil;

import java.util.ArrayList;
import java.util.List;

public class ForumPublishPhotoAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Upper bound on real photos; at 9 photos addData appends no add tile.
     */
    public static final int MAX_COUNT = 9;
    /**
     * Photo file paths in display order, with the literal "add" standing for the add tile; it
     * starts as just that tile, so an empty grid shows it.
     */
    public List<String> paths = new ArrayList<>();
    public Activity activity;

    /**
     * One entry per real photo, at the same index as its path in paths; the add tile has no entry.
     */
    public List<AttachesEntity> attaches;


    public ExplosionField explosionField;

    public ForumPublishPhotoAdapter(Activity context) {
        this.activity = context;
        this.context = context;
        attaches = new ArrayList<>();
        explosionField = new ExplosionField(context);
        paths.add("add");
    }

    public void addData(List<String> dataList) {
        paths.clear();
        // Example: 3 picked paths give a paths size of 3, which is under MAX_COUNT, so the add
        // tile is appended and 4 items show.
        paths.addAll(0, dataList);

        if (paths.size() < MAX_COUNT) {
            addPlaceholder();
        }

        // Rebuilt only from dataList, so it has no add-tile entry; sizes and type stay zero and
        // both urls are the local path.
        attaches.clear();
        if(dataList.size() != 0) {
            for (int i = 0; i < dataList.size(); i++) {
                AttachesEntity attachesEntity = new AttachesEntity();
                attachesEntity.setHeight(0);
                attachesEntity.setWidth(0);
                attachesEntity.setType(0);
                attachesEntity.setUrl(dataList.get(i));
                attachesEntity.setBig_url(dataList.get(i));
                attaches.add(attachesEntity);
            }
        }


        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public List<String> getPaths() {
        return paths;
    }

    // Appends the "add" entry unless the list already has one.
    public void addPlaceholder() {
        boolean isContained = false;
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).equals("add")) {
                isContained = true;
            }
        }
        if (!isContained) {
            paths.add("add");
        }
    }

    /**
     * Removes the photo with this path once the explosion has played. It is looked up by path
     * then, so a removal in between does not shift it; a photo already removed is left.
     */
    private void removePhotoLater(final String path, long delayMillis) {
        new Handler().postDelayed(new Runnable(){
            public void run() {
                int index = paths.indexOf(path);
                if (index < 0) {
                    return;
                }
                // For real photos, paths and attaches share indexes, so the same index removes
                // from both; the add tile sits after the photos.
                paths.remove(index);
                attaches.remove(index);
                // Removing one of 9 photos leaves 8, so this appends the add tile that addData
                // left out at full count.
                addPlaceholder();
                notifyDataSetChanged();

                // The same index is removed from the shared selection returned by
                // MyApplication.getmSeletedImg(), which relies on that selection listing photos in
                // the same order as paths.
                MyApplication.getmSeletedImg().remove(index);
            }
        }, delayMillis);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // A recycled holder may carry state from any earlier row, so visibility and listeners
            // are reset on each bind.
            itemViewHolder.image.setVisibility(View.VISIBLE);
            if (paths.get(position).equals("add")) {

                ImageLoader.loadResized(itemViewHolder.image, "res://" + context.getPackageName() + "/2131558775", 100, 100);

                itemViewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PhotoActivity.class);
                        // Tells the picker whether to offer video under the forum camera mode; its
                        // result returns with request code 520.
                        if(CameraModeUtil.canShowVideo(CameraConfig.CAMERA_USE_MODE.FORUM)) {
                            intent.putExtra("SHOW_VIDEO", true);
                        }else {
                            intent.putExtra("SHOW_VIDEO", false);
                        }
                        activity.startActivityForResult(intent, 520);
                    }
                });
                itemViewHolder.icon_pic_del.setVisibility(View.GONE);
                itemViewHolder.image.setOnLongClickListener(null);


                LogUtil.d("ycc", "position:" + position + "" + "add");
            } else {
                itemViewHolder.icon_pic_del.setVisibility(View.VISIBLE);
                ImageLoader.loadResized(itemViewHolder.image, "file://" + paths.get(position), 200, 200);
                // The listeners capture this bind's position; notifyDataSetChanged after each
                // removal rebinds the rows, so they get the new positions.
                itemViewHolder.image.setOnClickListener(new PhotoClickListener(position));
                itemViewHolder.image.setOnLongClickListener(new PhotoLongClickListener(position));
                LogUtil.d("ycc", "position:" + position + "" + paths.get(position));
            }
        itemViewHolder.icon_pic_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("deleteClick","position: "+position);

                // Hides the icon at once so it cannot be tapped again during the animation;
                // INVISIBLE keeps its layout space.
                view.setVisibility(View.INVISIBLE);
                explosionField.explode(itemViewHolder.image);

                // The path is read now, while position still matches; 490 ms later the photo is
                // looked up again by that path.
                removePhotoLater(paths.get(position), 490);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_forum_publish_recyclerview, null);
        return new ItemViewHolder(itemView);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_image)
        public SimpleDraweeView image;
        @BindView(R.id.icon_pic_del)
        public SimpleDraweeView icon_pic_del;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public class PhotoClickListener implements View.OnClickListener {
        public int position;

        public PhotoClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Opens the preview at this photo's index and reports back with request code 520, the
            // same code the add tile's picker uses.
            Intent intent = new Intent(context, SeeSelectedPhotoActivity.class);
            intent.putExtra("position", position);
            activity.startActivityForResult(intent, 520);
        }
    }

    public class PhotoLongClickListener implements View.OnLongClickListener {
        public int position;

        public PhotoLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            explosionField.explode(view);

            // Waits one second for the explosion; like the delete button this path restores the
            // "add" tile.
            removePhotoLater(paths.get(position), 1000);
            // Returning true consumes the long press, so no normal click follows.
            return true;
        }
    }

}
