/*
 * Plays the file at a path, muted, on this TextureView for one list row. play() stores the path
 * and releases any earlier player. If no surface exists yet, it returns, and
 * onSurfaceTextureAvailable later replays the stored path. The player prepares asynchronously and
 * starts itself when ready. The callback gets onPrepared at start, and onCompletion at the end, on
 * a player error, or when setup throws. When the surface is destroyed, the player is released and
 * the surface dropped.
 */
package com.gardelix.forum.wedgit.listVideo.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import lib.app.base.video.VideoPlayerCallback;

/**
 * A video of a list row, played muted in a TextureView once its file is at hand; the callback follows the states.
 */
public class ListTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * The current player; it is null when stopped or before play has had a surface.
     */
    public MediaPlayer mediaPlayer;
    public VideoPlayerCallback callback;
    public String path;
    public Surface surface;

    public ListTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(VideoPlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Plays the file from the start (once the view has its surface).
     */
    public void play(String path) {
        // The path is stored before anything else, so a call made before the surface exists can
        // still be resumed by onSurfaceTextureAvailable.
        this.path = path;
        // Releases any player still running, so each play starts from a fresh MediaPlayer at the
        // beginning of the file.
        stop();
        if (surface == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setSurface(surface);
            // Both channels are set to volume 0, so list videos play silently.
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                if (callback != null) callback.onPrepared();
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (callback != null) callback.onCompletion();
            });
            // An error is reported as onCompletion. Returning true marks it handled, so
            // MediaPlayer does not also fire its completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                if (callback != null) callback.onCompletion();
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Setup failed (for example, a bad path), so the half-built player is released and the
            // row is told playback ended.
            stop();
            if (callback != null) callback.onCompletion();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        // Only resumes when a path was requested and no player exists, so a surface that comes
        // back does not restart a video already playing.
        if (path != null && mediaPlayer == null) {
            play(path);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player must stop using the surface before it goes away. Returning true lets the
        // TextureView release its SurfaceTexture.
        stop();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
