/*
 * Inflates activity_camera and binds it with ButterKnife, keeping the views in public fields. The
 * back area is the only view that gets a listener in this class, and it finishes the activity.
 * setAppTheme is overridden with an empty body.
 */
package com.gardelix.forum.activity.publish.camera;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.wedgit.camera.RecordButton;
import com.gardelix.forum.wedgit.camera.UnClickGLSurfaceView;
import com.gardelix.forum.wedgit.camera.filter.SingleLoopWrapContentRecyclerView;
import com.gardelix.forum.wedgit.camera.progress.SectionProgressBar;
import com.gardelix.forum.wedgit.camera.switchwheel.TextSwitchWheelView;

/** The capture screen's views; back closes it. */
public class CameraActivity extends BaseActivity {
    public ConstraintLayout clRoot;
    public UnClickGLSurfaceView glSurfaceView;
    public RelativeLayout rlBack;
    public LinearLayout llSwitchCamera, llBeauty, llFilter, llClock, llFlash, llCameraParam, llSpeed, llAlbum;
    public ImageView imvCameraBeauty, imvCameraFlash, imvDeleteSection, imvNextStep, imvAlbum;
    public TextView tvCameraBeauty, tvClock, tvFilterDesc, tvRecordHint;
    public SingleLoopWrapContentRecyclerView recyclerViewFilter;
    public Button btnSpeedVerySlow, btnSpeedSlow, btnSpeedStandard, btnSpeedFast, btnSpeedVeryFast;
    public RecordButton recordButton;
    public SectionProgressBar sectionProgressBar;
    public TextSwitchWheelView switchWheelView;
    public View wheelIndicator;
    public ViewStub viewStubFilter, viewStubBrightness;

    @Override
    public void init(Bundle savedInstanceState) {
        // The layout is set before bind, because the binding looks views up in the inflated
        // content.
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        // rlBack is read right after bind(this), so this line depends on bind having filled it.
        rlBack.setOnClickListener(v -> finish());
    }

    @Override
    public void setAppTheme() {
    }
}
