/*
 * Wraps one looping MediaPlayer behind a TextureView for a single video. setVideoPath builds the
 * player and starts asynchronous preparation. Two flags bridge the gap before it is ready:
 * prepared, and playWhenReady, which records whether start() or pause() came last. The prepared
 * listener starts playback only if start() was already requested. The surface is attached at
 * setVideoPath if the texture exists, otherwise when onSurfaceTextureAvailable fires.
 */
package com.gardelix.forum.wedgit.listVideo.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays one local video on a TextureView. start() before the player is prepared starts it once prepared; seekTo
 * moves there and plays on.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer player;
    /**
     * prepared is set only by the prepared listener. playWhenReady remembers the latest
     * start/pause request made before or after preparation.
     */
    private boolean prepared, playWhenReady;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        // Releases any earlier player and clears both flags, so a new path never inherits the old
        // video's play request.
        stop();
        player = new MediaPlayer();
        player.setLooping(true);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) mp.start();
        });
        try {
            player.setDataSource(path);
            // If the texture is not ready yet, the surface is attached later in
            // onSurfaceTextureAvailable.
            if (isAvailable()) player.setSurface(new Surface(getSurfaceTexture()));
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        playWhenReady = true;
        // Before preparation, this only records the request; the prepared listener then calls
        // start.
        if (player != null && prepared) player.start();
    }

    public void pause() {
        playWhenReady = false;
        if (player != null && prepared && player.isPlaying()) player.pause();
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void seekTo(int ms) {
        // Seeking needs a prepared player, so an early call is dropped rather than queued.
        if (player == null || !prepared) return;
        player.seekTo(Math.max(0, ms));
        // A seek while paused also resumes playback through start(), which sets playWhenReady.
        if (!player.isPlaying()) start();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playWhenReady = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Gives a player created before the texture existed its output surface.
        if (player != null) player.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returns true so the TextureView releases its SurfaceTexture; the player is left as is.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
