/*
 * Drives one list row's views through a video download. onStartDownload resets the ring to 0 and
 * shows it, and onProgress moves it. onFinish stops every other video in the shared set, adds this
 * row's view and plays the file. onFail brings back the play button and cover and shows the
 * message as a toast. The view's tag is cleared on finish and on fail alike.
 */
package lib.app.base.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.wedgit.listVideo.widget.CircleProgressView;
import com.gardelix.forum.wedgit.listVideo.widget.ListTextureVideoView;

import java.io.File;
import java.util.Set;

import okhttp3.Call;

/**
 * Follows a list video's download: the ring shows the progress, the finished file plays in the row's video view
 * (the other list videos stop), a failure brings back the play button.
 */
public class VideoDownloadCallback {
    public final Context context;
    public final SimpleDraweeView cover;
    public final ImageView play;
    public final CircleProgressView progress;
    public final ListTextureVideoView videoView;
    /**
     * Shared between rows, so one finished download stops the videos the other rows started.
     */
    public final Set<ListTextureVideoView> allVideos;

    public VideoDownloadCallback(Context context, SimpleDraweeView cover, ImageView play, CircleProgressView progress,
                                 ListTextureVideoView videoView, Set<ListTextureVideoView> allVideos) {
        this.context = context;
        this.cover = cover;
        this.play = play;
        this.progress = progress;
        this.videoView = videoView;
        this.allVideos = allVideos;
    }

    public void onStartDownload(Call task) {
        progress.setProgress(0);
        progress.setVisibility(View.VISIBLE);
    }

    public void onProgress(int percent) {
        progress.setProgress(percent);
    }

    public void onFinish(File file) {
        videoView.setTag(null);
        for (ListTextureVideoView other : allVideos) {
            // Compared by identity, so only this row's own view keeps playing.
            if (other != videoView) other.stop();
        }
        allVideos.add(videoView);
        videoView.play(file.getPath());
    }

    public void onFail(String message) {
        videoView.setTag(null);
        progress.setVisibility(View.GONE);
        play.setVisibility(View.VISIBLE);
        cover.setVisibility(View.VISIBLE);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
