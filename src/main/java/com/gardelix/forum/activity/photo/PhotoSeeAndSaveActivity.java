/*
 * Reads attachments from the intent and gives them to a pager that builds each page on demand from
 * the attachment's size and URLs. The toolbar title follows the shown page as "n/total". It is set
 * once for the start position and afterwards by the page listener. The "photo_list" extra has to
 * hold the list, because getCount and the title read its size with no null check.
 */
package com.gardelix.forum.activity.photo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.entity.AttachesEntity;
import com.gardelix.forum.wedgit.FrescoIntensifyView;
import com.gardelix.forum.wedgit.FrescoPhotoView.FrescoPhotoView;

import java.util.List;

/**
 * The photo viewer, opened with the photos ("photo_list") and the one to show ("position"): one page per photo,
 * zoomable (FrescoPhotoView), a very long one in the large-image view (FrescoIntensifyView); long press saves.
 */
public class PhotoSeeAndSaveActivity extends BaseActivity {
    public List<AttachesEntity> photos;
    public ViewPager viewPager;

    @Override
    @SuppressWarnings("unchecked")
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo_see_and_save);
        photos = (List<AttachesEntity>) getIntent().getSerializableExtra("photo_list");
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setBaseBackToolbar(toolbar, "");
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                AttachesEntity photo = photos.get(position);
                // The big URL is used when it is present. A null or empty big_url falls back to
                // url.
                String url = photo.getBig_url() != null && !photo.getBig_url().isEmpty() ? photo.getBig_url() : photo.getUrl();
                View view;
                // A photo counts as long when its height is more than three times its width. For
                // example, 500 wide by 1600 high (1600 > 1500) gets the large-image view, while
                // 500 by 1400 stays zoomable. A width of 0 or less always gets the zoomable view.
                if (photo.getWidth() > 0 && photo.getHeight() > photo.getWidth() * 3) {
                    FrescoIntensifyView intensifyView = new FrescoIntensifyView(PhotoSeeAndSaveActivity.this);
                    intensifyView.setImage(url);
                    view = intensifyView;
                } else {
                    view = new FrescoPhotoView(PhotoSeeAndSaveActivity.this, url);
                }
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Keeps the title in step as the user swipes. Positions are zero-based, so page 0 of 5
        // reads "1/5".
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                toolbar.setTitle((position + 1) + "/" + photos.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position, false);
        // The title is also set directly, because selecting position 0, which is already current,
        // fires no onPageSelected.
        toolbar.setTitle((position + 1) + "/" + photos.size());
    }

    @Override
    public void setAppTheme() {
    }
}
