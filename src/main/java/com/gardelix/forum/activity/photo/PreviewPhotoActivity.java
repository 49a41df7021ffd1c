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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.photo.photodraweeview.MultiTouchViewPager;
import com.gardelix.forum.base.BaseActivity;
import com.wangjing.recyclerview_drag.DragRecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import common.base.image.ImageLoader;

/**
 * Pages through the picked media ("list"); unticking drops a file. Done answers the kept list to commit, back
 * answers it with should_commit false.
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

    private List<String> all = new ArrayList<>();
    private final ArrayList<String> kept = new ArrayList<>();
    private int maxSize;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_preview_photo);
        ButterKnife.bind(this);
        List<String> list = (List<String>) getIntent().getSerializableExtra("list");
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
        cb_seclect.setOnClickListener(v -> {
            String path = all.get(viewpager.getCurrentItem());
            if (kept.contains(path)) kept.remove(path);
            else if (kept.size() < maxSize) kept.add(path);
            showPage(viewpager.getCurrentItem());
        });
        btn_commit.setOnClickListener(v -> finishWith(true));
        rl_finish.setOnClickListener(v -> onBackPressed());
        showPage(0);
    }

    private void showPage(int position) {
        tv_current_select.setText(all.isEmpty() ? "0/0" : (position + 1) + "/" + all.size());
        cb_seclect.setChecked(!all.isEmpty() && kept.contains(all.get(position)));
        btn_commit.setText("Done(" + kept.size() + "/" + maxSize + ")");
    }

    private void finishWith(boolean commit) {
        ArrayList<String> ordered = new ArrayList<>();
        for (String path : all) if (kept.contains(path)) ordered.add(path);
        setResult(RESULT_OK, new Intent().putExtra("list", ordered).putExtra("should_commit", commit));
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWith(false);
    }

    @Override
    public void setAppTheme() {
    }
}
