/*
 * Plays the video in a loop on the view's surface with MediaPlayer and keeps two choices: an index
 * into CameraConfig.FILTER_KEYS and a cover time in milliseconds. start must come first, because
 * it creates and prepares the player. Playback, pausing and seeking act only while prepared is
 * true, and release clears both the player and the flag. On the next step a background thread
 * grabs the frame at the cover time and saves it as a JPEG. Then, on the UI thread, it releases
 * the player and finishes the activity with the video path, cover path and filter key.
 */
package app.shared.core.ui.publish.edit.video.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import com.gardelix.forum.activity.publish.camera.CameraConfig;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;

import java.io.File;

import app.shared.core.ui.publish.edit.video.contract.PublishEditVideoContract;
import common.app.base.util.BitmapUtils;
import core.forum.app.config.AppPaths;

/**
 * Drives the video edit screen: plays the video on the preview surface, keeps the chosen filter (swipe or sheet) and
 * cover time (cover sheet, the preview follows it), and on the next step saves the cover frame and hands video path,
 * cover path and filter back (result OK).
 */
public class PublishEditVideoPresenter implements PublishEditVideoContract.Presenter {
    public static final String EXTRA_FILTER_KEY = "filter_key";

    private final Context context;
    private final PublishEditVideoContract.EditView view;
    private final String videoPath;
    /**
     * One built-in filter per key, in the same order, so a single index selects both the key and
     * its filter.
     */
    private final PLBuiltinFilter[] filters = new PLBuiltinFilter[CameraConfig.FILTER_KEYS.length];
    /**
     * Starts at 0, the first key. onFilterSwipe's modulo and onFilterSelected's exact match keep
     * it a valid index into FILTER_KEYS.
     */
    private int filterIndex;
    /**
     * Stays 0, the first frame, until the user picks a cover time.
     */
    private int coverPosition;
    private MediaPlayer player;
    /**
     * Set only after prepare succeeds. The player calls below check it first, so a player whose
     * preparation failed is never started, paused or seeked.
     */
    private boolean prepared;

    public PublishEditVideoPresenter(Context context, PublishEditVideoContract.EditView view, String videoPath) {
        this.context = context;
        this.view = view;
        this.videoPath = videoPath;
        for (int i = 0; i < CameraConfig.FILTER_KEYS.length; i++) filters[i] = new PLBuiltinFilter(CameraConfig.FILTER_KEYS[i]);
    }

    public String getFilterKey() {
        return CameraConfig.FILTER_KEYS[filterIndex];
    }

    public int getCoverPosition() {
        return coverPosition;
    }

    @Override
    public void start() {
        view.detectFilterGesture();
        view.dispatchTouchEvent();
        player = new MediaPlayer();
        player.setLooping(true);
        try {
            player.setDataSource(videoPath);
            player.setDisplay(view.getSurface().getHolder());
            // Prepares synchronously on the calling thread. On failure prepared stays false and
            // playback never starts, while player stays non-null for release.
            player.prepare();
            prepared = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            // Any IllegalStateException from a player in an unexpected state is ignored.
            if (player != null && prepared) player.start();
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onPause() {
        try {
            if (player != null && prepared && player.isPlaying()) player.pause();
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }

    @Override
    public void onFilterClick() {
        view.showFilterBottomSheet(filters, getFilterKey());
    }

    @Override
    public void onFilterSwipe(int direction) {
        // Adding the key count keeps the dividend non-negative when stepping back. With 5 keys:
        // index 0 and -1 gives (0 - 1 + 5) % 5 = 4, and index 4 and +1 gives 0.
        filterIndex = (filterIndex + direction + CameraConfig.FILTER_KEYS.length) % CameraConfig.FILTER_KEYS.length;
        view.showFilterDesc(getFilterKey());
    }

    @Override
    public void onFilterSelected(String key) {
        // An unknown key leaves the index unchanged; if keys repeat, the last match wins. The view
        // is not updated here.
        for (int i = 0; i < CameraConfig.FILTER_KEYS.length; i++) if (CameraConfig.FILTER_KEYS[i].equals(key)) filterIndex = i;
    }

    @Override
    public void onCoverClick() {
        // Pauses so that seeking while choosing a cover shows still frames; onCoverDialogDismissed
        // resumes playback.
        onPause();
        // The sheet offers the whole video, from 0 to its duration in milliseconds.
        view.showCoverBottomSheet(videoPath, 0, new PLMediaFile(videoPath).getDurationMs());
    }

    @Override
    public void onCoverPositionChanged(int positionMs) {
        try {
            // Seeking only previews the frame; the choice is stored only in
            // onCoverPositionSelected.
            if (player != null && prepared) player.seekTo(positionMs);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onCoverPositionSelected(int positionMs) {
        coverPosition = positionMs;
    }

    @Override
    public void onCoverDialogDismissed() {
        onResume();
    }

    @Override
    public void onNextStep(final Activity activity) {
        // Stops playback and shows the progress before the frame extraction starts off the UI
        // thread.
        onPause();
        view.showProgress("Saving the cover...");
        new Thread(() -> {
            String coverPath = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                // The retriever takes microseconds, so 2500 ms becomes 2,500,000.
                // OPTION_CLOSEST_SYNC picks the nearest sync frame, which can differ from the
                // frame previewed by seekTo.
                Bitmap frame = retriever.getFrameAtTime(coverPosition * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                String name = "cover_" + System.currentTimeMillis() + ".jpg";
                // coverPath stays null if saving reports false or anything above throws, and that
                // null goes into the result.
                if (BitmapUtils.saveBitmap(frame, AppPaths.PHOTO_DIR, name)) coverPath = AppPaths.PHOTO_DIR + name;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Releasing in finally frees the retriever after a failure too; an error from
                // release itself is ignored.
                try { retriever.release(); } catch (Exception ignored) { }
            }
            // The lambda below needs an effectively final copy of the path.
            final String cover = coverPath;
            activity.runOnUiThread(() -> {
                view.dismissProgress();
                // The player is released before the activity finishes, since no onPause or release
                // call follows from this presenter.
                release();
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra(CameraConfig.EXTRA_VIDEO_PATH, videoPath)
                        .putExtra(CameraConfig.EXTRA_COVER_PATH, cover).putExtra(EXTRA_FILTER_KEY, getFilterKey()));
                activity.finish();
            });
        }).start();
    }
}
