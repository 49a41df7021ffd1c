/*
 * Shows the paths from the "list" extra in a pager, one full-size image page per path, and puts
 * the number of paths in the top counter. Both the close area and the commit button only finish
 * the activity, and neither sets a result.
 */
package com.gardelix.forum.activity.photo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.photo.photodraweeview.MultiTouchViewPager;
import com.gardelix.forum.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import common.base.image.ImageLoader;

/** Shows the picked files ("list") page by page. */
public class FilePhotoSeeSelectedActivity extends BaseActivity {
    public RelativeLayout toolbar;
    public RelativeLayout rl_finish;
    public Button btn_commit;
    public MultiTouchViewPager viewpager;
    public TextView tv_current_select;
    public RelativeLayout rel_select;
    public CheckBox cb_seclect;
    public RecyclerView recyclerView;
    public LinearLayout ll_bottom;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_preview_photo);
        ButterKnife.bind(this);
        // A missing extra becomes an empty list, so the pager has no pages and the counter reads 0
        // instead of dereferencing null.
        List<String> list = (List<String>) getIntent().getSerializableExtra("list");
        List<String> files = list == null ? new ArrayList<>() : list;
        // The counter shows the total, not the current page: with 4 paths it reads "4" on every
        // page.
        tv_current_select.setText(String.valueOf(files.size()));
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so comparing identities
                // is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a new image view that fills the pager, and destroyItem removes it
                // again. Only the pages the pager currently keeps exist at any time.
                SimpleDraweeView image = new SimpleDraweeView(FilePhotoSeeSelectedActivity.this);
                ImageLoader.loadImage(image, files.get(position));
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        rl_finish.setOnClickListener(v -> finish());
        btn_commit.setOnClickListener(v -> finish());
    }

    @Override
    public void setAppTheme() {
    }
}
