/*
 * Keeps two lists. all holds the paths given in "list" and drives the pager; it never changes
 * after init. kept starts as a copy of all, is given to the strip adapter as its data, and is what
 * gets returned. The tick box toggles the current page's path in kept, capped at max_size (default
 * 9). showPage then brings the page counter, the tick and the Done label back in line. Every exit,
 * the close area included, goes through finishWith. The caller therefore always gets RESULT_OK and
 * tells Done from back by should_commit.
 */
package com.gardelix.forum.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.photo.photodraweeview.MultiTouchViewPager;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.callback.ItemDraggableCallback;
import com.wangjing.recyclerview_drag.DragRecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import common.base.image.ImageLoader;

/**
 * Pages through the picked media ("list"); unticking drops a file. The strip shows the kept files, a long press
 * drags one to another place. Done answers the kept list in the strip's order to commit, back answers it with
 * should_commit false.
 */
public class PreviewPhotoActivity extends BaseActivity {
    public RelativeLayout toolbar;
    public RelativeLayout rl_finish;
    public Button btn_commit;
    public MultiTouchViewPager viewpager;
    public TextView tv_current_select;
    public RelativeLayout rel_select;
    public CheckBox cb_seclect;
    public DragRecyclerView recyclerView;
    public LinearLayout ll_bottom;

    /**
     * Pager pages in the order received. Page positions stay fixed while paths are dropped from or
     * added back to kept.
     */
    private List<String> all = new ArrayList<>();
    /**
     * Final, so it is only changed in place. The strip adapter was given this same list.
     */
    private final ArrayList<String> kept = new ArrayList<>();
    /**
     * Checked only when a path is added back. The first copy of all is not cut to this size, so
     * with 12 paths and a cap of 9, kept starts at 12.
     */
    private int maxSize;
    private BaseQuickAdapter<String, BaseViewHolder> stripAdapter;
    private ItemTouchHelper touchHelper;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_preview_photo);
        ButterKnife.bind(this);
        List<String> list = (List<String>) getIntent().getSerializableExtra("list");
        // Copied so the pager's list does not depend on the caller's list object. A missing extra
        // leaves both all and kept empty.
        if (list != null) all = new ArrayList<>(list);
        kept.addAll(all);
        maxSize = getIntent().getIntExtra("max_size", 9);
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return all.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(PreviewPhotoActivity.this);
                ImageLoader.loadImage(image, all.get(position));
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stripAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_preview_photo, kept) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, String path) {
                ImageLoader.loadImage(holder.getView(R.id.sdv_photo), path);
                // A long press on a thumbnail starts a drag. touchHelper is assigned later in
                // init, but before any row can be bound or pressed.
                holder.itemView.setOnLongClickListener(v -> {
                    touchHelper.startDrag(holder);
                    return true;
                });
            }
        };
        recyclerView.setAdapter(stripAdapter);
        touchHelper = new ItemTouchHelper(new ItemDraggableCallback(stripAdapter));
        touchHelper.attachToRecyclerView(recyclerView);
        cb_seclect.setOnClickListener(v -> {
            String path = all.get(viewpager.getCurrentItem());
            // A path already kept is removed. Otherwise it is added at the end of the strip only
            // while fewer than maxSize are kept. With 9 of 9 kept the tap changes nothing, and
            // showPage resets the box to unchecked.
            if (kept.contains(path)) kept.remove(path);
            else if (kept.size() < maxSize) kept.add(path);
            stripAdapter.notifyDataSetChanged();
            showPage(viewpager.getCurrentItem());
        });
        btn_commit.setOnClickListener(v -> finishWith(true));
        rl_finish.setOnClickListener(v -> onBackPressed());
        showPage(0);
    }

    private void showPage(int position) {
        // One-based over all, so page index 1 of 5 reads "2/5". An empty list shows "0/0" and
        // skips the lookup.
        tv_current_select.setText(all.isEmpty() ? "0/0" : (position + 1) + "/" + all.size());
        // The box is checked only when the current page's path is in kept. The empty check keeps
        // all.get from running on an empty list.
        cb_seclect.setChecked(!all.isEmpty() && kept.contains(all.get(position)));
        // Shows the kept count against the cap, e.g. "Done(3/9)".
        btn_commit.setText("Done(" + kept.size() + "/" + maxSize + ")");
    }

    private void finishWith(boolean commit) {
        // The result code is RESULT_OK whether or not the user committed. The caller has to read
        // should_commit to learn whether Done was pressed.
        setResult(RESULT_OK, new Intent().putExtra("list", kept).putExtra("should_commit", commit));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Both the system back and the close area end here, so the screen never closes without a
        // result.
        finishWith(false);
    }

    @Override
    public void setAppTheme() {
    }
}
