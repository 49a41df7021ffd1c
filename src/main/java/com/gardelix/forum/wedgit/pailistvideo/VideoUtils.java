/*
 * Static helpers that compare a view's and a video's height-to-width ratios, either to size the
 * video's view or to choose a scale mode. A further helper measures an upload file's megabytes per
 * second of duration.
 */
package com.gardelix.forum.wedgit.pailistvideo;

import android.util.Pair;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;

import common.base.log.LogUtil;

import java.io.File;

public class VideoUtils {
    public static final float DEFAULT_SCALE = 1f;

    public enum ScaleType {
        FIT_CENTER,
        CENTER_CROP,
    }

    /**
     * 将视频显示的view设置成适应播放器大小的
     * @param layoutSize 播放器的size
     * @param videoSize 对应视频的size
     * @return  返回适应的size
     */
    public static Pair<Integer, Integer> calculateFitSize(Pair<Integer, Integer> layoutSize, Pair<Integer, Integer> videoSize) {
        int viewWidth = layoutSize.first;
        int viewHeight = layoutSize.second;

        int videoWidth = videoSize.first;
        int videoHeight = videoSize.second;

        // Ratios are height over width. A zero width gives Infinity or NaN in float math rather
        // than throwing an exception.
        float viewRatio = viewHeight * 1.0f / viewWidth;
        float videoRatio = videoHeight * 1.0f / videoWidth;
        LogUtil.d("ratio--->视频:layout-->"+viewRatio+" video-->"+videoRatio);
        // When the view is at least as tall relative to its width as the video, the view width is
        // kept and the height follows the video: view 1080x1920 with video 1920x1080 gives (1080, 607).
        if (viewRatio / videoRatio >= DEFAULT_SCALE) {
            int width = (int) (viewWidth * videoRatio);
            return new Pair<>(viewWidth, width);
        } else {
            // Otherwise the view height is kept and the width follows the video. For example, a
            // 1000x1000 view with a 1000x2000 video gives ratio 1.0 / 2.0 = 0.5, so the width is
            // 1000 / 2 = 500 and the result is (500, 1000).
            int height = (int) (viewHeight / videoRatio);
            return new Pair<>(height, viewHeight);
        }
    }

    public static ScaleType getScaleType(Pair<Integer, Integer> layoutSize, Pair<Integer, Integer> videoSize) {
        int viewWidth = layoutSize.first;
        int viewHeight = layoutSize.second;
        int videoWidth = videoSize.first;
        int videoHeight = videoSize.second;
        float viewRatio = viewHeight * 1.0f / viewWidth;
        float videoRatio = videoHeight * 1.0f / videoWidth;
        LogUtil.d("ratio--->图片:layout-->"+viewRatio+" video-->"+videoRatio);
        // Uses the same test as calculateFitSize. FIT_CENTER is chosen when the whole video fits
        // at the view's width, and CENTER_CROP when the video is relatively taller than the view.
        if (viewRatio / videoRatio >= DEFAULT_SCALE) {
            return ScaleType.FIT_CENTER;
        } else {
            return ScaleType.CENTER_CROP;
        }
    }

    /**
     * 判断视频每秒的大小(MB)是否大于0.5
     */
    public static boolean isBitrateTooHigh(String path) {
        PLMediaFile media = new PLMediaFile(path);
        // Duration is in seconds. A zero duration makes the ratio Infinity, which counts as too
        // high, or NaN for an empty file, which does not.
        float duration = media.getDurationMs() / 1000f;
        File file = new File(path);
        // Size is in MiB. A 30 MiB file lasting 60 s gives exactly 0.5, which is not above the
        // limit.
        float mb = file.length() / 1024f / 1024f;
        float ratio = mb / duration;
        LogUtil.d("upload video--> second:"+duration + " mb:"+mb+" ratio:"+ratio);
        if (ratio > 0.5) {
            return true;
        } else {
            return false;
        }
    }
}
