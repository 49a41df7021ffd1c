package lib.app.base.video;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.wedgit.listVideo.widget.CircleProgressView;

/**
 * Switches a list video's cover, play button and progress ring with the player's state.
 */
public class VideoPlayerCallback {
    /**
     * Views are only switched between VISIBLE and GONE, never INVISIBLE, so a hidden view takes no
     * room in the row.
     */
    public final SimpleDraweeView cover;
    public final ImageView play;
    public final CircleProgressView progress;

    public VideoPlayerCallback(SimpleDraweeView cover, ImageView play, CircleProgressView progress) {
        this.cover = cover;
        this.play = play;
        this.progress = progress;
    }

    /**
     * Playing: the video shows, the cover, button and ring hide.
     */
    public void onPrepared() {
        cover.setVisibility(View.GONE);
        play.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
    }

    /**
     * Ended or failed: back to cover and play button.
     */
    public void onCompletion() {
        cover.setVisibility(View.VISIBLE);
        play.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }
}
