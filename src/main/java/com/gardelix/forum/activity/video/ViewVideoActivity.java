package com.gardelix.forum.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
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

import common.app.base.util.AppConfig;
import common.forum.app.event.video.CloseEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the picked videos (MyApplication.getVideoFile()) from the "position" extra, one page per file,
 * with "n/total" on top; the close button leaves. Commit hands the shown video back to the picker (PhotoActivity:
 * "close" and "simage"); edit opens EditVideoActivity with it and the picker's extras, whose CloseEvent reaches the
 * picker's caller.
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
        // A null list from the application becomes empty. The pager then has no pages, and
        // showPage hides the bottom bar and returns early.
        final List<FileEntity> files = MyApplication.getVideoFile() == null ? new ArrayList<>() : MyApplication.getVideoFile();
        rlFinish.setOnClickListener(v -> finish());
        // Registered here and unregistered in onDestroy, so onEvent can run only while this screen
        // exists.
        MyApplication.getBus().register(this);
        btnCommit.setOnClickListener(v -> {
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add("file://" + files.get(viewPager.getCurrentItem()).getPath());
            setResult(RESULT_OK, new Intent().putExtra("close", true).putStringArrayListExtra("simage", chosen));
            finish();
        });
        View.OnClickListener edit = v -> {
            Intent intent = new Intent(this, EditVideoActivity.class);
            // The incoming extras are copied first so the editor sees the picker's extras, such as
            // VIDEO_MAX_SIZE. "video" is put afterwards, so it replaces any extra with the same
            // name.
            if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
            startActivity(intent.putExtra("video", files.get(viewPager.getCurrentItem())));
        };
        tvEdit.setOnClickListener(edit);
        tvEditRight.setOnClickListener(edit);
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
                // Each page is a centered TextView that shows the file's path.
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
                showPage(files, position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        // showPage is also called directly, because selecting position 0, already current, fires
        // no onPageSelected.
        showPage(files, position);
    }

    /**
     * "n/total" and the bottom bar: a video longer than the trim screen's longest piece or larger than the
     * picker's VIDEO_MAX_SIZE (bytes, 0: any) cannot be chosen as it is; the reason shows beside the edit that cuts it.
     */
    private void showPage(List<FileEntity> files, int position) {
        tvPosition.setText((position + 1) + "/" + files.size());
        // The bar is hidden for any position at or past the end of the list, e.g. a "position"
        // extra of 5 with 3 files. The early return then skips the lookup.
        rlBottom.setVisibility(position < files.size() ? View.VISIBLE : View.GONE);
        if (position >= files.size()) return;
        FileEntity file = files.get(position);
        long maxSize = getIntent().getLongExtra("VIDEO_MAX_SIZE", 0);
        // The duration setting is treated as seconds and multiplied by 1000 to match getDuration
        // in milliseconds. With a limit of 60, a video of 61000 ms is too long.
        int maxSeconds = AppConfig.getInstance().getDefaultVideoDuration();
        // Length is checked first, so a video that is both too long and too large shows only the
        // length reason. The size check runs only when maxSize is above 0 and compares the file's
        // byte length, which File.length reports as 0 for a missing file.
        String reason = file.getDuration() > maxSeconds * 1000L ? getString(R.string.view_video_too_long, maxSeconds)
                : maxSize > 0 && new File(file.getPath()).length() > maxSize ? getString(R.string.view_video_too_large, Formatter.formatShortFileSize(this, maxSize)) : null;
        // When there is a reason, commit is disabled, the right-hand edit replaces the plain one,
        // and both reason lines appear; otherwise the reverse. A null reason is set as the title
        // text only while that view is hidden.
        btnCommit.setEnabled(reason == null);
        tvEdit.setVisibility(reason == null ? View.VISIBLE : View.GONE);
        tvEditRight.setVisibility(reason == null ? View.GONE : View.VISIBLE);
        tvReasonTitle.setVisibility(reason == null ? View.GONE : View.VISIBLE);
        tvReasonDetail.setVisibility(reason == null ? View.GONE : View.VISIBLE);
        tvReasonTitle.setText(reason);
        tvReasonDetail.setText(R.string.view_video_edit_it);
    }

    /** The edited video went to the picker's caller: the viewer closes, as the picker does. */
    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity from the bus so onEvent is no longer delivered after destruction.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void setAppTheme() {
    }
}
