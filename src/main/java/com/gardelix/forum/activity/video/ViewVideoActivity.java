package com.gardelix.forum.activity.video;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.entity.photo.FileEntity;
import com.gardelix.forum.wedgit.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the picked videos (MyApplication.getVideoFile()) from the "position" extra, one page per file,
 * with "n/total" on top; the close button leaves.
 */
public class ViewVideoActivity extends BaseActivity {
    public RelativeLayout rlFinish, rlBottom;
    public TextView tvPosition, tvEdit, tvReasonTitle, tvReasonDetail, tvEditRight;
    public Button btnCommit;
    public Toolbar toolbar;
    public FixedViewPager viewPager;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_view_video);
        ButterKnife.bind(this);
        final List<FileEntity> files = MyApplication.getVideoFile() == null ? new ArrayList<>() : MyApplication.getVideoFile();
        rlFinish.setOnClickListener(v -> finish());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                page.setText(files.get(position).getPath());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvPosition.setText((position + 1) + "/" + files.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        tvPosition.setText((position + 1) + "/" + files.size());
    }

    @Override
    public void setAppTheme() {
    }
}
