/*
 * Imitates playback with a main-looper Handler and an uptime clock, posting prepared and
 * first-frame events without decoding.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;

/**
 * Stands in for ijkplayer's IjkMediaPlayer (not served): keeps the player's state and clock without decoding;
 * prepare reports prepared, the first start reports the first frame (MEDIA_INFO_VIDEO_RENDERING_START).
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnInfoListener infoListener;
    private String dataSource;
    private boolean playing, looping, rendered, released;
    private long position, startedAt;

    public void setOnPreparedListener(OnPreparedListener l) { preparedListener = l; }
    public void setOnInfoListener(OnInfoListener l) { infoListener = l; }
    /**
     * Ignores the surface, whereas ijkplayer draws decoded video onto it.
     */
    public void setSurface(Surface surface) { }
    public void setLooping(boolean looping) { this.looping = looping; }

    public void setDataSource(String path) throws IOException {
        if (released) throw new IllegalStateException("released");
        if (path == null || path.isEmpty()) throw new IOException("no data source");
        dataSource = path;
    }

    public String getDataSource() { return dataSource; }

    public void prepareAsync() {
        if (dataSource == null) throw new IllegalStateException("no data source");
        handler.post(() -> { if (!released && preparedListener != null) preparedListener.onPrepared(this); });
    }

    public void start() {
        if (dataSource == null || released || playing) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (!rendered) {
            rendered = true;
            handler.post(() -> { if (!released && infoListener != null) infoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0); });
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void stop() { pause(); }

    public void reset() {
        playing = rendered = false;
        position = 0;
        dataSource = null;
    }

    public void release() {
        reset();
        released = true;
    }

    public boolean isPlaying() { return playing; }
    /**
     * Always 0 here; ijkplayer reports the decoded video's size.
     */
    public int getVideoWidth() { return 0; }
    public int getVideoHeight() { return 0; }

    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }
}
