/*
 * Backs an album grid of picked image paths that always reserves one more slot than it has paths.
 * While there are fewer than MAX_COUNT photos, that last slot is an add tile opening
 * PhotoActivity. At MAX_COUNT or more photos, only the first MAX_COUNT show and every further slot
 * is hidden. Photos open SeeSelectedPhotoActivity on tap. A delete tap or a long press removes a
 * photo at once through removeItem, which also takes its path out of the application-wide
 * selection.
 */
package com.gardelix.forum.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.photo.PhotoActivity;
import com.gardelix.forum.activity.photo.SeeSelectedPhotoActivity;

import common.base.image.ImageLoader;
import common.base.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PostAlbumAdapter extends RecyclerView.Adapter {
    public Context context;
    public static final int MAX_COUNT = 9;
    /**
     * Holds only real photo paths; the add tile is not stored here but comes from the extra slot
     * counted in getItemCount.
     */
    public List<String> paths = new ArrayList<>();
    public Activity activity;

    public PostAlbumAdapter(Activity context) {
        this.activity = context;
        this.context = context;
    }

    public void addData(List<String> dataList) {
        paths.clear();
        // Replaces the contents rather than appending; an empty list leaves just the extra slot.
        paths.addAll(0, dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot exists even with no paths, so an empty album still has one row, the add
        // tile.
        return paths.size()+1;
    }

    public void clearPaths(){
        paths.clear();
        notifyDataSetChanged();
    }

    public List<String> getPaths() {
        return paths;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The item count stays at or under 9 only while there are at most 8 photos, so the add
            // tile fits. Example: 8 photos give 9 items, and the last one, at position 8, is the
            // tile.
            if(getItemCount() <= MAX_COUNT){
                itemViewHolder.image.setVisibility(View.VISIBLE);
                if(position+1 == getItemCount()){
                    itemViewHolder.icon_pic_del.setVisibility(View.GONE);
                    ImageLoader.loadResized(itemViewHolder.image, "res://" + context.getPackageName() + "/2131558775", 150, 150);

                    itemViewHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PhotoActivity.class);
                            // Request code 520 marks the picker result; photo previews use 720.
                            activity.startActivityForResult(intent,520);
                        }
                    });
                    // Drops a long-press delete left over from a recycled holder that last showed
                    // a photo.
                    itemViewHolder.image.setOnLongClickListener(null);

                    LogUtil.d("ycc","position:"+position+""+"add");
                }else {
                    ImageLoader.loadResized(itemViewHolder.image,"file://"+paths.get(position), 200, 200);
                    itemViewHolder.image.setOnClickListener(new AlbumClickListener(position));
                    itemViewHolder.image.setOnLongClickListener(new AlbumLongClickListener(position));
                    LogUtil.d("ycc","position:"+position+""+paths.get(position));
                    itemViewHolder.icon_pic_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeItem(PostAlbumAdapter.this, position);
                        }
                    });
                    itemViewHolder.icon_pic_del.setVisibility(View.VISIBLE);
                }
            }else{
                // Example: 9 photos give 10 items, so positions 0 to 8 show photos and position 9,
                // the spare slot, is hidden.
                if(position < MAX_COUNT) {

                    // Set visible again because a recycled holder may have been hidden by the
                    // branch below.
                    itemViewHolder.image.setVisibility(View.VISIBLE);
                    itemViewHolder.icon_pic_del.setVisibility(View.VISIBLE);

                    ImageLoader.loadResized(itemViewHolder.image,"file://"+paths.get(position), 200, 200);
                    itemViewHolder.image.setOnClickListener(new AlbumClickListener(position));
                    itemViewHolder.image.setOnLongClickListener(new AlbumLongClickListener(position));
                    itemViewHolder.icon_pic_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeItem(PostAlbumAdapter.this, position);
                        }
                    });

                }else{
                    itemViewHolder.image.setVisibility(View.GONE);
                    itemViewHolder.icon_pic_del.setVisibility(View.GONE);
                }
            }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_forum_publish_recyclerview,null);
        return new ItemViewHolder(itemView);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_image)
        public SimpleDraweeView image;
        @BindView(R.id.icon_pic_del)
        public SimpleDraweeView icon_pic_del;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }

    public class AlbumClickListener implements View.OnClickListener{
        public int position;

        public AlbumClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, SeeSelectedPhotoActivity.class);
            intent.putExtra("position",position);
            activity.startActivityForResult(intent,720);
        }
    }

    public class AlbumLongClickListener implements View.OnLongClickListener{
        public int position;

        public AlbumLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            // A long press removes the photo immediately, with no animation or confirmation.
            removeItem(PostAlbumAdapter.this,position);
            // Returning true consumes the long press so no click follows it.
            return true;
        }
    }

    /**
     * Static entry point used by the row listeners; it only forwards to the instance method.
     */
    public static void removeItem(PostAlbumAdapter adapter, int position) {
        adapter.removePhotoAt(position);

    }


    /**
     * 移除对应位置的图片
     * @param position
     */
    private void removePhotoAt(int position) {
        // The path is read before removal so the same string can be taken out of the shared
        // selection afterwards.
        String path = paths.get(position);
        paths.remove(position);
        // A full rebind refreshes the positions captured by every row's listeners.
        notifyDataSetChanged();

        MyApplication.getmSeletedImg().remove(path);
    }


}
