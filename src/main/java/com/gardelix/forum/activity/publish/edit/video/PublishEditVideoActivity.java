/*
 * Connects the video editing screen's views to a presenter. It reads the source video path from
 * the launching intent, passes it to a presenter, and then serves as the passive view that the
 * presenter drives through the contract methods. Clicks on back, cover, filter and next step go to
 * the presenter. Cover and filter choices are made in bottom sheets that are built on first use;
 * the on-screen controls are hidden while a sheet is open and shown again when it is dismissed.
 * Touches on the preview surface go through a swipe detector, whose swipes reach the presenter as
 * filter changes, and a boolean resource can hide the filter entry altogether.
 */
package com.gardelix.forum.activity.publish.edit.video;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.publish.camera.CameraConfig;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.wedgit.camera.UnClickGLSurfaceView;
import com.gardelix.forum.wedgit.camera.cover.SelectCoverBottomSheetDialog;
import com.gardelix.forum.wedgit.camera.filter.ChooseFilterBottomSheetDialog;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

import g.q.a.a0.AppUtils;
import app.core.common.util.display.ScreenUtils;
import app.shared.core.util.SystemUiUtils;
import app.shared.core.widget.dialog.LoadingDialog;
import app.shared.core.widget.gesture.filter.FilterSwipeDetector;
import app.shared.core.ui.publish.edit.video.contract.PublishEditVideoContract;
import app.shared.core.ui.publish.edit.video.presenter.PublishEditVideoPresenter;

public class PublishEditVideoActivity extends BaseActivity implements PublishEditVideoContract.EditView, View.OnClickListener {

    @BindView(R.id.glSurfaceView)
    public UnClickGLSurfaceView glSurfaceView;
    @BindView(R.id.rl_back)
    public RelativeLayout rlBack;
    @BindView(R.id.ll_filter)
    public LinearLayout llFilter;
    @BindView(R.id.ll_cover)
    public LinearLayout llCover;
    @BindView(R.id.btn_next_step)
    public Button btnNextStep;
    @BindView(R.id.tv_filter_desc)
    public TextView tvFilterDesc;
    /**
     * Created in init with this activity passed as both context and view; every click and dialog
     * callback in this class is forwarded to it.
     */
    public PublishEditVideoContract.Presenter presenter;
    /**
     * Both sheets start null and are built on the first request, then reused for the rest of the
     * activity's life.
     */
    public SelectCoverBottomSheetDialog coverDialog;
    public ChooseFilterBottomSheetDialog filterDialog;
    /**
     * Assigned only in detectFilterGesture, yet dereferenced by the touch listener from
     * dispatchTouchEvent, so detectFilterGesture has to run before the first touch reaches the
     * surface.
     */
    public FilterSwipeDetector filterHelper;
    public LoadingDialog progressDialog;

    @Override
    public GLSurfaceView getSurface() {
        return glSurfaceView;
    }

    /**
     * Takes no event, so it is a contract method rather than the Activity touch dispatch. It
     * installs a listener that feeds every touch on the preview to the swipe detector and reports
     * a click when the finger lifts.
     */
    @Override
    public void dispatchTouchEvent() {
        glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    glSurfaceView.performClick();
                }

                filterHelper.onTouchEvent(event);
                // Returning true consumes the whole gesture, so the surface keeps receiving the
                // move and up events that the detector needs.
                return true;
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_edit_video);
        SystemUiUtils.applyToActivity(PublishEditVideoActivity.this);
        // Binding has to come after setContentView because it looks the views up in the inflated
        // layout; the presenter, sizing and listeners below all use those fields.
        ButterKnife.bind(this);

        // getStringExtra returns null when the extra is absent, and that null is handed to the
        // presenter unchanged.
        String videoPath = getIntent().getStringExtra("video_origin_path");
        presenter = new PublishEditVideoPresenter(this, this, videoPath);
        presenter.start();

        adjustSurfaceSize(glSurfaceView);

        initListener();
        // When this flag is true the filter entry starts hidden, and setAllLayoutVisible keeps it
        // hidden when the controls are restored.
        if (AppUtils.getBoolean(R.bool.pl_basic)) {
            llFilter.setVisibility(View.GONE);
        }
    }

    /**
     * 调整显示比例
     */
    private void adjustSurfaceSize(GLSurfaceView glSurfaceView) {
        Pair<Integer, Integer> pair = ScreenUtils.getScreenSize(this);
        int screenWidth = pair.first;
        int screenHeight = pair.second;

        // Target height-to-width ratio of about 1.778, a 16:9 frame in portrait.
        float dstPercent = (float) 1024 / 576;
        float surfacePercent = (float) screenHeight / screenWidth;

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) glSurfaceView.getLayoutParams();

        // Sizes the surface to cover the whole screen and let the excess overflow. On a 1080x2340
        // screen the ratio 2.167 is at least 1.778, so the height becomes 2340 and the width
        // becomes (int)(2340 / 1.778) = 1316. On a 1080x1800 screen the ratio is 1.667, so the
        // width becomes 1080 and the height becomes 1920.
        if (surfacePercent >= dstPercent) {
            params.height = screenHeight;
            params.width = (int) (screenHeight / dstPercent);
        } else {
            params.width = screenWidth;
            params.height = (int) (screenWidth * dstPercent);
        }

        glSurfaceView.setLayoutParams(params);
    }

    private void initListener() {
        rlBack.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        llCover.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
    }

    /**
     * Shows or hides every control on top of the preview at once, so an open bottom sheet has an
     * unobstructed video behind it.
     */
    private void setAllLayoutVisible(boolean enable) {
        if (enable) {
            rlBack.setVisibility(View.VISIBLE);
            llCover.setVisibility(View.VISIBLE);
            if (!AppUtils.getBoolean(R.bool.pl_basic)) {
                llFilter.setVisibility(View.VISIBLE);
            }
            btnNextStep.setVisibility(View.VISIBLE);
        } else {
            rlBack.setVisibility(View.GONE);
            llCover.setVisibility(View.GONE);
            llFilter.setVisibility(View.GONE);
            btnNextStep.setVisibility(View.GONE);
        }
    }

    @Override
    public void detectFilterGesture() {
        filterHelper = new FilterSwipeDetector(this);
        filterHelper.setOnSwipeListener(new FilterSwipeDetector.OnSwipeListener() {
            @Override
            public void onSwipe(int i) {
                presenter.onFilterSwipe(i);
            }
        });
    }

    @Override
    public void showFilterDesc(String filterKey) {
        // The alpha is reset to 1 so each call shows the name again, even mid-fade. The name stays
        // fully visible for 0.8 s, then fades out over 0.4 s.
        tvFilterDesc.setText(CameraConfig.getFilterName(filterKey));
        tvFilterDesc.setAlpha(1f);
        tvFilterDesc.animate()
                .alpha(0f)
                .setStartDelay(800)
                .setDuration(400)
                .start();
    }

    /**
     * The path and time range are applied only when the sheet is first built; later calls reuse
     * the existing sheet and ignore these arguments.
     */
    @Override
    public void showCoverBottomSheet(String path, long start, long end) {
        if (coverDialog == null) {
            coverDialog = new SelectCoverBottomSheetDialog(mContext);
            coverDialog.setOnCoverChangeListener(new SelectCoverBottomSheetDialog.OnCoverChangeListener() {
                @Override
                public void onPositionChanged(int pos) {
                    presenter.onCoverPositionChanged(pos);
                }

                @Override
                public void onPositionSelected(final int pos) {
                    presenter.onCoverPositionSelected(pos);
                }
            });
            // Dismissal restores the hidden controls and tells the presenter the cover session is
            // over.
            coverDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setAllLayoutVisible(true);
                    presenter.onCoverDialogDismissed();
                }
            });
            coverDialog.setVideo(path, start, end);
        }

        setAllLayoutVisible(false);
        coverDialog.show();
    }

    /**
     * The filter array is read only when the sheet is first built. Later calls only move the
     * selection to the current key, so a swipe-changed filter is shown when the sheet reopens.
     */
    @Override
    public void showFilterBottomSheet(PLBuiltinFilter[] filters, String curFilterKey) {
        if (filterDialog == null) {
            filterDialog = new ChooseFilterBottomSheetDialog(mContext, filters, curFilterKey);
            filterDialog.setOnFilterSelectListener(new ChooseFilterBottomSheetDialog.OnFilterSelectListener() {
                @Override
                public void onFilterSelected(int idx, String key) {
                    // The chosen filter's name is flashed right away, the same way as after a
                    // swipe, before the presenter applies the key.
                    showFilterDesc(key);
                    presenter.onFilterSelected(key);
                }
            });
            filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setAllLayoutVisible(true);
                }
            });
        } else {
            filterDialog.setSelectedFilter(curFilterKey);
        }

        setAllLayoutVisible(false);
        filterDialog.show();
    }

    @Override
    public void showProgress(final String s) {
        // Wrapped in runOnUiThread so the presenter can call it from a worker thread. The dialog
        // is created once and reused, and only its message changes between calls.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new LoadingDialog(mContext);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                progressDialog.setMessage(s);
                progressDialog.show();
                // System UI styling is applied after show, when the dialog's window exists.
                SystemUiUtils.applyToDialog(progressDialog);
            }
        });
    }

    @Override
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check makes this a no-op when showProgress was never called.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button and the system back key take the same path: release the presenter,
            // then finish.
            case R.id.rl_back:
                presenter.release();
                finish();
                break;
            case R.id.ll_cover:
                presenter.onCoverClick();
                break;
            case R.id.ll_filter:
                presenter.onFilterClick();
                break;
            case R.id.btn_next_step:
                presenter.onNextStep(this);
                break;
        }
    }

    @Override
    public void onResume() {
        SystemUiUtils.applyToActivity(PublishEditVideoActivity.this);
        // The presenter resumes before the framework's own onResume, and in onPause it pauses
        // before super.
        presenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        presenter.release();
        finish();
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system UI styling is reapplied on every focus change, whether focus is gained or
        // lost.
        SystemUiUtils.applyToWindow(getWindow());
    }
}
