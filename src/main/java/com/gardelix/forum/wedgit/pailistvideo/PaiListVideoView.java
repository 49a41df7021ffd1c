/*
 * Wraps an IjkMediaPlayer and a TextureView in a FrameLayout to play one video at a time.
 * setVideoPath builds a fresh player and sets its source, sending network paths through the
 * HttpProxyCacheServer. prepareAsync starts loading, and onPrepared starts playback and sizes the
 * TextureView to fit the video. The Surface is shared state: it is created when the texture
 * becomes available, cleared when the texture is destroyed, and handed to the player whichever of
 * the two appears first. Info callbacks rotate and refit the view, then pass on to an optional
 * OnVideoInfoListener.
 */
package com.gardelix.forum.wedgit.pailistvideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardelix.forum.MyApplication;

import common.base.log.LogUtil;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 说明：播放器的封装
 */
public class PaiListVideoView extends FrameLayout implements TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener {

    public static final String TAG = "yccMediaPlayer";

    public TextureView textureView;

    public Surface surface;

    public IjkMediaPlayer mediaPlayer;

    public Context context;

    public OnVideoInfoListener infoListener;

    public int rotation;

    public HttpProxyCacheServer proxy;

    public PaiListVideoView(@NonNull Context context) {
        this(context, null);
    }

    public PaiListVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTextureView();//初始化TextureView
    }

    //初始化MediaPlayer
    private void initMediaPlayer() {
        // Releases any previous player before the field is overwritten, so repeated setVideoPath
        // calls do not leave an old player holding resources.
        release();
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        // The surface already exists if the texture became available first; otherwise
        // onSurfaceTextureAvailable attaches it later.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    private void initTextureView() {
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        proxy = MyApplication.getProxy(context);
        addView(textureView);
    }

    /**
     * Sets the view's FrameLayout params to a centered size with the video's aspect ratio, so the
     * view must already have FrameLayout params. When z is true, the video is treated as turned a
     * quarter turn: its sides are swapped before fitting and the result is swapped back for the
     * unrotated view, which setRotation then turns.
     */
    public void fitViewToVideo(View view, boolean z, int videoWidth, int videoHeight) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (z) {
            int temp = videoHeight;
            videoHeight = videoWidth;
            videoWidth = temp;
        }
        // Before layout, or before the player knows the video size, these values are 0 and nothing
        // changes. The later calls from onPrepared, onSurfaceTextureAvailable and onInfo fit
        // again.
        if (this.getMeasuredWidth() <= 0 || this.getMeasuredHeight() <= 0 || videoWidth <= 0 || videoHeight <= 0)
            return;
        Pair<Integer, Integer> calculateFitSize = VideoUtils.calculateFitSize(new Pair<>(getMeasuredWidth(), getMeasuredHeight()), new Pair<>(videoWidth, videoHeight));
        layoutParams.gravity = Gravity.CENTER;//居中
        if(z) {
            layoutParams.width = calculateFitSize.second;
            layoutParams.height = calculateFitSize.first;
        } else {
            layoutParams.width = calculateFitSize.first;
            layoutParams.height = calculateFitSize.second;
        }
        view.setLayoutParams(layoutParams);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Requires setVideoPath to have created the player. The surface is attached again in case it
     * appeared after initMediaPlayer ran.
     */
    public void prepareAsync() {
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.prepareAsync();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    public IjkMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public void start() {
        if (mediaPlayer != null&&!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * Unlike release(), this also nulls the field, so the null-checked methods do nothing until
     * setVideoPath runs again.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // 视频旋转方向
        if (what == 10001) {
            if (textureView != null) {
                // The angle is stored so that the other branch, on a later call, knows whether to
                // swap width and height.
                rotation = extra;
                textureView.setRotation(extra);
            }
        } else if (what == 10002) {
            // 旋转90或270度时交换宽高重新适配
            if (rotation == 90 || rotation == 270) {
                // At 90 or 270 degrees the rotated texture shows the video on its side, so the fit
                // uses swapped sides. Other angles keep the fit from onPrepared.
                fitViewToVideo(textureView, true, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
            }
        }
        if (infoListener != null) {
            infoListener.onInfo(iMediaPlayer, what, extra);
        }
        // Every info code is reported as handled, including codes this method ignores.
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (mediaPlayer != null) {
            LogUtil.d(TAG, "onPrepared");
            // Playback begins as soon as preparation finishes, so callers need not call start().
            mediaPlayer.start();
            fitViewToVideo(textureView, false, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        //需要记住Surface的最新状态，
        this.surface = new Surface(surfaceTexture);
        // An existing player switches to the new surface and is refit. Otherwise initMediaPlayer
        // or prepareAsync attaches this surface later.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
            LogUtil.d(TAG, "onSurfaceTextureAvailable");
            fitViewToVideo(textureView, false, getMediaPlayer().getVideoWidth(), getMediaPlayer().getVideoHeight());
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture itself. Clearing the
        // field stops later prepareAsync calls from handing out a dead surface.
        surface = null;
        return true;
    }


    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setOnInfoListener(OnVideoInfoListener onInfoListener) {
        this.infoListener = onInfoListener;
    }

    public void setVideoPath(String path) {
        try {
            initMediaPlayer();
            // Any path containing "http" is treated as remote and swapped for the cache proxy URL.
            // Other paths are passed to the player unchanged.
            if (path.contains("http")) {
                String proxyUrl = proxy.getProxyUrl(path);
                mediaPlayer.setDataSource(proxyUrl);
            } else {
                mediaPlayer.setDataSource(path);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface OnVideoInfoListener {
        void onInfo(IMediaPlayer mp, int what, int extra);
    }

}
