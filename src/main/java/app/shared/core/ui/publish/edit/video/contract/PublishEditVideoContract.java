/*
 * Declares the two sides of the video edit screen. EditView shows the sheets, the progress and the
 * filter name and exposes the preview surface. Presenter receives lifecycle calls and user events.
 * The presenter calls into the view, and the view forwards taps, swipes and sheet results back.
 * Positions are in milliseconds.
 */
package app.shared.core.ui.publish.edit.video.contract;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

/** The video edit screen (preview, filter, cover) and its presenter. */
public interface PublishEditVideoContract {
    interface EditView {
        GLSurfaceView getSurface();

        void detectFilterGesture();

        void dispatchTouchEvent();

        void showFilterDesc(String filterKey);

        void showCoverBottomSheet(String path, long start, long end);

        void showFilterBottomSheet(PLBuiltinFilter[] filters, String curFilterKey);

        void showProgress(String text);

        void dismissProgress();
    }

    interface Presenter {
        void start();

        void onResume();

        void onPause();

        void release();

        void onFilterClick();

        /**
         * FilterSwipeDetector reports 1 for the next filter and -1 for the previous one.
         */
        void onFilterSwipe(int direction);

        void onFilterSelected(String key);

        void onCoverClick();

        void onCoverPositionChanged(int positionMs);

        void onCoverPositionSelected(int positionMs);

        void onCoverDialogDismissed();

        void onNextStep(Activity activity);
    }
}
