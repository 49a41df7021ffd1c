package com.gardelix.forum.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;

import com.gardelix.forum.R;
import com.gardelix.forum.wedgit.LoadingView;

/**
 * Base of the app's screens. A subclass sets its theme in setAppTheme() and builds itself in init(Bundle); the
 * layout it sets is laid under mLoadingView, which shows its loading, empty and failed states.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context mContext;
    public LoadingView mLoadingView;

    private boolean slideBack;
    private float slideStartX = -1;

    public abstract void init(Bundle savedInstanceState);

    public abstract void setAppTheme();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before setAppTheme() so a subclass can already use mContext there.
        mContext = this;
        // The theme goes in before super.onCreate, so the window and the AppCompat views are built
        // with it and not with the manifest theme.
        setAppTheme();
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only this layout-id overload wraps the layout; a view passed to setContentView(View)
        // gets no loading view, and mLoadingView keeps whatever it held.
        FrameLayout root = new FrameLayout(this);
        getLayoutInflater().inflate(layoutResID, root, true);
        mLoadingView = new LoadingView(this);
        // Added after the inflated layout, so the loading view draws on top of it. Each call makes
        // a new one.
        root.addView(mLoadingView);
        super.setContentView(root);
    }

    /**
     * A toolbar with the title and a back arrow that leaves the screen.
     */
    public void setBaseBackToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // mutate() keeps the white tint on this toolbar's icon, not on every user of the shared
        // drawable.
        toolbar.getNavigationIcon().mutate().setTint(Color.WHITE);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Lets a swipe from the left edge across a third of the screen leave it, like the back key.
     */
    public void setSlideBack() {
        slideBack = true;
    }

    /** The edge panel a slide-back gesture drags; close() puts it back. */
    public class SwipePanel {
        public void close(boolean animate) {
            // Clears any slide in progress, so the next up event cannot finish it.
            slideStartX = -1;
        }
    }

    public interface SlideBackCallback {
        void onSlideBack(SwipePanel swipePanel, int direction);
    }

    private SlideBackCallback slideBackCallback;

    /** Like setSlideBack(), but a finished slide calls back instead of leaving the screen. */
    public void setSlideBack(SlideBackCallback callback) {
        slideBack = true;
        slideBackCallback = callback;
    }

    public final java.util.List<common.debug.tool.DebugFunction> debugFunctions = new java.util.ArrayList<>();

    /**
     * Adds an entry to this screen's debug menu.
     */
    public void addDebugFunction(common.debug.tool.DebugFunction function) {
        debugFunctions.add(function);
    }

    public void setStatusBarIconDark(boolean dark) {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(dark);
    }

    /**
     * Shows fragment in the container; a BaseFragment learns the container so it can add children to it.
     */
    public void loadRootFragment(int containerId, Fragment fragment) {
        if (fragment instanceof BaseFragment) BaseFragment.setContainerArg(containerId, (BaseFragment) fragment);
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (slideBack) {
            View decor = getWindow().getDecorView();
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A slide only starts in the leftmost twentieth of the window; at 1080 px wide
                // that is x < 54. Any other down clears the start.
                slideStartX = ev.getX() < decor.getWidth() / 20f ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && slideStartX >= 0) {
                // The finger must travel more than a third of the width to the right: 360 px at
                // 1080 px wide.
                boolean far = ev.getX() - slideStartX > decor.getWidth() / 3f;
                // Cleared before the callback or back runs, so one slide acts at most once.
                slideStartX = -1;
                if (far && slideBackCallback != null) {
                    // direction is always 0 here.
                    slideBackCallback.onSlideBack(new SwipePanel(), 0);
                    // The up event is consumed, so the view under the finger never receives it.
                    return true;
                } else if (far) {
                    onBackPressed();
                    return true;
                }
            }
        }
        // Moves, short slides and every event while slide-back is off reach the views unchanged.
        return super.dispatchTouchEvent(ev);
    }
}
