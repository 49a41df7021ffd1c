/*
 * Supplies grid cells for a list of plates. Each cell shows the plate's logo and name and, when
 * tapped, opens the plate's screen with its fid. A null list counts as empty, and the plate's fid
 * also serves as the item id.
 */
package support.app.base.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.ForumPlateActivity;
import com.gardelix.forum.entity.forum.ResultHotPlateEntity;

import common.base.image.ImageLoader;

import java.util.List;

/**
 * One page of collected plates: logo and name; a tap opens the plate.
 */
public class PlateGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<ResultHotPlateEntity.HotPlateEntity.AttentionEntity> plates;

    public PlateGridAdapter(Context context, List<ResultHotPlateEntity.HotPlateEntity.AttentionEntity> plates) {
        this.context = context;
        this.plates = plates;
    }

    @Override
    public int getCount() {
        return plates == null ? 0 : plates.size();
    }

    @Override
    public Object getItem(int position) {
        return plates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return plates.get(position).getFid();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled cells keep their inflated layout; every field and the click listener are set
        // again below, so a reused cell never keeps an earlier plate's data.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_plate_grid, parent, false);
        }
        ResultHotPlateEntity.HotPlateEntity.AttentionEntity plate = plates.get(position);
        ImageLoader.loadImage((SimpleDraweeView) view.findViewById(R.id.sdv_logo), plate.getLogo());
        ((TextView) view.findViewById(R.id.tv_name)).setText(plate.getName());
        // The fid goes into the intent as a string, not a number.
        view.setOnClickListener(v -> context.startActivity(new Intent(context, ForumPlateActivity.class).putExtra("fid", "" + plate.getFid())));
        return view;
    }
}
