/*
 * Lets the user choose a time window from a local video and cut it out, then hands the result on
 * to the next screen. init reads the intent extras and calls loadVideoInfo, which reads the frame
 * size on a pool thread and then, on the UI thread, sizes the player, sets up the two-sided seek
 * bar and builds a horizontal strip of frame thumbnails. Each strip cell stands for
 * durationPerGrid milliseconds, and getTimeAtX turns a screen x into a video time. Commit runs
 * crop on its own thread, and the result leaves through the event bus, the static handler or a new
 * activity. The destroyed flag is shared by the scroll listener, the adapter's pool tasks and
 * onDestroy, and it gates thumbnail extraction.
 */
package com.gardelix.forum.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Pai.PaiPublishActivity;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.entity.js.JsUploadOptions;
import com.gardelix.forum.entity.photo.FileEntity;
import com.gardelix.forum.entity.video.VideoImageEntity;
import com.gardelix.forum.video.edit.TwoSideSeekBar;
import com.gardelix.forum.wedgit.listVideo.widget.TextureVideoView;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import common.base.image.ImageLoader;
import common.base.log.LogUtil;
import core.base.utils.StringUtils;
import common.debug.tool.DebugFunction;
import common.app.base.util.AppConfig;
import g.q.a.a0.AppUtils;
import common.app.base.util.BitmapUtils;
import common.forum.app.util.DirUtils;
import common.forum.app.util.MediaUtils;
import app.shared.core.widget.dialog.LoadingDialog;
import core.forum.app.config.AppPaths;
import common.forum.app.event.video.CloseEvent;
import common.forum.app.event.js.VideoCropEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EditVideoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.videoView)
    TextureVideoView videoView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.seekBar)
    TwoSideSeekBar seekBar;
    /**
     * Created in initThumbnails. Its cells are backed one to one by imageEntities, so getItemCount
     * must use the same count formula as initThumbnails.
     */
    private ThumbnailAdapter thumbnailAdapter;
    private FileEntity fileEntity; // 文件实体类
    private String fromForum; //来源标记
    /**
     * Filled in initThumbnails with one entry per strip cell. Entry i points at THUMB_DIR +
     * videoName + "_" + i + ".jpeg", the same name the adapter's worker saves to.
     */
    private List<VideoImageEntity> imageEntities; //缩略图集合实体类
    private String videoName;//配置缩略图名字所用，取的是视频名字
    private LoadingDialog loadingDialog; //加载框
    private LinearLayoutManager layoutManager;
    /**
     * Static and reassigned in each init. Frame-load tasks post notifyItemChanged through it, and
     * transcode success sends what=1 through it to finish the screen. onDestroy clears its pending
     * callbacks and messages.
     */
    public static Handler handler;
    /**
     * Read from the first thumbnail in loadVideoInfo. Used for player sizing, for the transcode
     * size and for the width/height passed downstream.
     */
    private int videoWidth; //视频宽度
    private int videoHeight; //视频高度
    private int thumbWidth; //缩略视频宽度
    private int thumbHeight;//缩略视频高度
    private boolean destroyed = false; //Activity销毁或列表滚动时为true，此时不再加载缩略图

    /**
     * Runs loadVideoInfo's dimension read and the per-cell frame extraction, up to 12 at once. It
     * is shut down when the user commits, so the adapter stops queuing new frames, and it is shut
     * down with interrupts in onDestroy.
     */
    ExecutorService executor = Executors.newFixedThreadPool(12);
    /**
     * Set on the crop thread and read again in the transcode success callback, which recreates the
     * folder if it is gone.
     */
    private String outputDir;
    private boolean fromJs = false; //是否由js调用
    private JsUploadOptions jsUploadOptions;//js上传配置实体类
    private String jsCallbackName = null;//js回调函数名称
    private String webViewTag = null;

    /**
     * Defaults to -1 when the extra is absent, and is copied into the CloseEvent sent after
     * transcoding.
     */
    private int addPosition;//编辑或者添加视频的位置

    /**
     * Passed unchanged into VideoCropEvent on the JS trim path.
     */
    private int jsType = 0;

    /**
     * 得到某一点的X轴坐标值对应的时间
     */
    private int getTimeAtX(float x) {
        // Hit-tests at y = 0 in the RecyclerView, so x must lie over a laid-out cell.
        View childUnder = recyclerView.findChildViewUnder(x, 0);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(childUnder);
        // Adds the cell's adapter position to the fraction of that cell left of x, subtracts one
        // grid so that position 1 starts at time zero, and scales by durationPerGrid in
        // milliseconds. Example: x is 25 px into a 100 px cell at position 3 and durationPerGrid
        // is 1000, so (3 + 0.25 - 1) * 1000 = 2250 ms. A point inside position 0 gives a negative
        // time, which crop clamps to 0.
        return (int) ((childAdapterPosition + (x - childUnder.getX()) / childUnder.getWidth() - 1) * seekBar.getDurationPerGrid());
    }

    /**
     * 加载视频信息
     */
    private void loadVideoInfo() {
        // The dialog is not cancelable and stays up until the UI-thread block below has built the
        // player, seek bar and strip.
        loadingDialog.setTitle("正在处理视频...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Reads the gallery thumbnail by video id only to learn the frame width and
                // height. These fields must be set before initVideoSize runs, because it divides
                // by them.
                Bitmap videoThumbnail = MediaUtils.getVideoThumbnail(getContentResolver(), fileEntity.getVideoId());
                videoWidth = videoThumbnail.getWidth();
                videoHeight = videoThumbnail.getHeight();
                // The view setup must happen on the UI thread. Click listeners are attached only
                // here, so commit cannot be pressed before the seek bar and strip exist.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The order matters: initVideoSize sets videoName, which initThumbnails
                        // uses in file names, and initSeekBar sets durationPerGrid, which
                        // initThumbnails uses for the cell count.
                        initVideoSize(); //初始化视频大小
                        initSeekBar(); //初始化进度条
                        initThumbnails(); //初始化缩略图
                        btnCommit.setOnClickListener(EditVideoActivity.this);
                        rlFinish.setOnClickListener(EditVideoActivity.this);
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 初始化缩略图
     */
    private void initThumbnails() {
        imageEntities = new ArrayList<>();
        File dir = new File(AppPaths.THUMB_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Empties the thumbnail folder so frames saved for an earlier video under the same name
        // are not shown as cached.
        AppUtils.clearDirectory(AppPaths.THUMB_DIR);
        if (fileEntity.getDuration() > seekBar.getmConfigDuration() * 1000) {
            // With durationPerGrid in milliseconds, this gives one cell per grid of video plus two
            // extra cells. Example: 95000 ms at 1000 ms per grid gives 95 + 2 = 97 cells. Videos
            // no longer than the configured duration always get 12 cells.
            int loop = (int) (fileEntity.getDuration() / seekBar.getDurationPerGrid() + 2);
            for (int i = 0; i < loop; i++) {
                VideoImageEntity videoImageEntity = new VideoImageEntity(AppPaths.THUMB_DIR + videoName + "_" + i + ".jpeg");
                imageEntities.add(videoImageEntity);
            }
        } else {
            for (int i = 0; i < 6 * 2; i++) {
                VideoImageEntity videoImageEntity = new VideoImageEntity(AppPaths.THUMB_DIR + videoName + "_" + i + ".jpeg");
                imageEntities.add(videoImageEntity);
            }
        }
        thumbnailAdapter = new ThumbnailAdapter();
        recyclerView.setAdapter(thumbnailAdapter);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //滚动时暂停加载缩略图，滚动结束后跳到裁剪开始位置
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles, frame loading is allowed again and playback jumps to the
                // time under the left mark. The full rebind then lets cells skipped during the
                // scroll queue their frames.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    destroyed = false;
                    videoView.seekTo(getTimeAtX(seekBar.getLeftMarkPosition()));
                    seekBar.restartProgress();
                    thumbnailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step blocks new frame tasks, and tasks already queued skip their
                // work while this flag is true.
                destroyed = true;
            }
        });
        thumbnailAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化进度条
     */
    private void initSeekBar() {
        int cropDuration = 0;
        //如果是js且设置了最大时长，读取JsUploadOptions中的maxDuration，否则使用配置中的时长
        if (fromJs) {
            if (jsUploadOptions.getVideoMaxDuration() > 0) {
                cropDuration = jsUploadOptions.getVideoMaxDuration();
            } else {
                cropDuration = AppConfig.getInstance().getDefaultVideoDuration();
            }
        } else {
            cropDuration = AppConfig.getInstance().getDefaultVideoDuration();
        }
        // Video duration is given in whole seconds, so 95400 ms becomes 95.
        seekBar.initDuration((int) (fileEntity.getDuration() / 1000), cropDuration);
        seekBar.setOnVideoStateChangeListener(new TwoSideSeekBar.VideoStateListener() {
            @Override
            public void onStart() {
                videoView.seekTo(getTimeAtX(seekBar.getLeftMarkPosition()));
            }

            @Override
            public void onSeek(float leftPercent, float cropWidth) {
                // leftPercent is passed straight to getTimeAtX as an x coordinate.
                videoView.seekTo(getTimeAtX(leftPercent));
            }

            @Override
            public void onPause() {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            }
        });
    }

    /**
     * 初始化视频尺寸
     */
    private void initVideoSize() {
        // Strips every ".mp4" occurrence from the file name. The result prefixes each thumbnail
        // file name.
        videoName = new File(fileEntity.getPath()).getName().replace(".mp4", "");
        LogUtil.d("initVideoSize", "video_name==>" + videoName);
        LogUtil.d("width====>" + videoView.getWidth() + "height====>" + videoView.getHeight());
        // Space left for the player: the screen height minus the status bar and two fixed bars of
        // 50 dp and 95 dp.
        int height = AppUtils.getScreenHeight(this) - AppUtils.getStatusBarHeight(this) - AppUtils.dip2px(mContext, 50.0f) - AppUtils.dip2px(mContext, 95.0f);
        LogUtil.d("maxHeight=====>" + height);
        thumbWidth = AppUtils.dip2px(this, 100.0f);
        // Scales a 100 dp width by the frame's aspect ratio, then swaps the two values so that
        // thumbWidth always holds the longer side.
        thumbHeight = (int) ((float) thumbWidth * (videoHeight / (float) videoWidth));
        if (thumbHeight > thumbWidth) {
            int temp = thumbHeight;
            thumbHeight = thumbWidth;
            thumbWidth = temp;
        }
        LogUtil.d("thumbWidth===>" + thumbWidth + "thumbHeight===>" + thumbHeight);
        int width = AppUtils.getScreenWidth(this);
        String wh = "width====>" + videoWidth + "height======>" + videoHeight;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        // Fits the player inside the available area while keeping the aspect ratio. Example: a
        // 1080x1920 frame (ratio 1.78) in a 1080x1600 area (ratio 1.48) is taller, so height
        // becomes 1600 and width becomes 1600 * 1080 / 1920 = 900. Otherwise the width fills the
        // screen.
        if ((float) videoHeight / videoWidth > ((float) height / width)) {
            layoutParams.height = height;
            layoutParams.width = (int) (((float) height) * ((float) videoWidth / videoHeight));
        } else {
            layoutParams.width = width;
            layoutParams.height = (int) (((float) width) * ((float) videoHeight / videoWidth));
        }
        String size = "targetWidth=====>" + layoutParams.width + "targetHeight======>" + layoutParams.height;
        videoView.setLayoutParams(layoutParams);
        videoView.setVideoPath(fileEntity.getPath());
        // Playback starts right away, and the seek bar callbacks move it to the selected window.
        videoView.start();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_video);
        ButterKnife.bind(this);
        // Built on the main thread, so its messages and posted runnables run there.
        handler = new ActivityHandler(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        fileEntity = (FileEntity) getIntent().getSerializableExtra("video");
        fromForum = getIntent().getStringExtra("FROM_FORUM");
        // These extras choose the crop branch and the data sent downstream: the source screen, the
        // JS flag and options, the callback name, the web view tag and the JS type.
        addPosition = getIntent().getIntExtra("ADD_POSITION", -1);
        fromJs = getIntent().getBooleanExtra("ISFROMJS", false);
        jsUploadOptions = (JsUploadOptions) getIntent().getSerializableExtra("JsUploadOptions");
        jsCallbackName = getIntent().getStringExtra("JSCALLBACKNAME");
        webViewTag = getIntent().getStringExtra("WEBVIEW_TAG");
        jsType = getIntent().getIntExtra("JSTYPE", 0);
        // Without a video there is nothing to edit, so the screen closes before any dialog or
        // worker starts.
        if (fileEntity == null) {
            finish();
            return;
        }
        LogUtil.d("file path====>" + fileEntity.getPath());
        // Must exist before loadVideoInfo, which shows it right away.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadVideoInfo(); //加载视频相关信息
        // Registers a debug hook that reports the start time under the left mark and the crop
        // length.
        addDebugFunction(new DebugFunction("获取裁剪时间") {
            @Override
            public String call() throws Exception {
                return "startTime-->" + (long) getTimeAtX(seekBar.getLeftMarkPosition()) + "  cropTime-->" + seekBar.getCropTime();
            }
        });
    }

    /**
     * 裁剪
     */
    public void crop() {
        // Stops the seek bar's progress and playback before the trimmer reads the source file, and
        // blocks further input with a non-cancelable dialog.
        seekBar.stopProgress();
        videoView.stop();
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.setTitle("正在处理视频...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //开始时间点
                    long startTime = getTimeAtX(seekBar.getLeftMarkPosition());
                    // A left mark over the first cell gives a negative time, which is clamped to
                    // the start of the video.
                    startTime = startTime < 0 ? 0 : startTime;
                    long cropTime = seekBar.getCropTime(); //需要截取的时间长短
                    String hhh = "startTime======>" + startTime + "cropTime=====>" + cropTime;
                    File file = new File(AppPaths.CROP_DIR);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Forum sources other than "from_camera", when not called from JS, take the
                    // trim-then-transcode path into a source-specific folder. Every other case,
                    // including an empty source, trims only into CROP_DIR.
                    if (!StringUtils.isEmpty(fromForum) && !fromJs && !("from_camera").equals(fromForum)) {
                        if ("from_edit_info".equals(fromForum)) {
                            outputDir = AppPaths.EDIT_INFO_DIR;
                        } else {
                            outputDir = AppPaths.DEFAULT_DIR;
                        }
                        DirUtils.createDir(outputDir);
                        // Both names embed a millisecond timestamp, so repeated crops do not
                        // overwrite each other.
                        final String targetTempPath = outputDir + "temp_" + System.currentTimeMillis() + "comp.mp4";
                        final String targetFilePath = outputDir + "crop_" + System.currentTimeMillis() + "comp.mp4";
                        //裁剪viedo
                        PLShortVideoTrimmer plShortVideoTrimmer = new PLShortVideoTrimmer(mContext, fileEntity.getPath(), targetTempPath);
                        // The trim takes start and end in milliseconds. Its result is only an
                        // intermediate file that is compressed next.
                        plShortVideoTrimmer.trim(startTime, startTime + cropTime, PLShortVideoTrimmer.TRIM_MODE.FAST, new PLVideoSaveListener() {
                            @Override
                            public void onSaveVideoSuccess(String tempPath) {
                                // Treats a missing temp file as failure even when the trimmer
                                // reports success.
                                if (new File(targetTempPath).exists()) {
                                    //视频压缩
                                    PLShortVideoTranscoder plShortVideoTranscoder = new PLShortVideoTranscoder(EditVideoActivity.this.getApplicationContext(), targetTempPath, targetFilePath);
                                    PLMediaFile plMediaFile = new PLMediaFile(targetTempPath);
                                    int width = videoWidth;
                                    int height = videoHeight;
                                    // For a clip stored rotated by 90 or 270 degrees, the width
                                    // and height taken from the displayed frame are swapped before
                                    // transcoding.
                                    if (plMediaFile.getVideoRotation() == 90 || plMediaFile.getVideoRotation() == 270) {
                                        width = videoHeight;
                                        height = videoWidth;
                                    }
                                    // The output bitrate comes from MediaUtils based on the
                                    // trimmed clip's own bitrate.
                                    plShortVideoTranscoder.transcode(width, height, MediaUtils.getTranscodeBitrate(plMediaFile.getVideoBitrate()), new PLVideoSaveListener() {
                                        @Override
                                        public void onSaveVideoFailed(int i) {
                                            // On compression failure the intermediate file is
                                            // removed and the user is told. The screen stays open
                                            // so they can try again.
                                            File tempFile = new File(targetTempPath);
                                            if (tempFile.exists()) {
                                                tempFile.delete();
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingDialog.dismiss();
                                                    Toast.makeText(mContext, "视频压缩失败", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSaveVideoSuccess(String s) {
                                            File return_file = new File(outputDir);
                                            if (!return_file.exists()) {
                                                try {
                                                    return_file.mkdirs();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // These callbacks are not on the UI thread, so dialog
                                            // changes are posted to it.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingDialog.dismiss();
                                                }
                                            });
                                            String real_path = targetFilePath;
                                            if (!real_path.startsWith("file://")) {
                                                real_path = "file://" + real_path;
                                            }
                                            File tempFile = new File(targetTempPath);
                                            if (tempFile.exists()) {
                                                tempFile.delete();
                                            }
                                            LogUtil.print("压缩结束后视频地址====>" + targetFilePath);
                                            MyApplication.getmSeletedImg().add(real_path);
                                            CloseEvent closeEvent = new CloseEvent();
                                            closeEvent.setPath(targetFilePath);
                                            closeEvent.setAddPosition(addPosition);
                                            closeEvent.setWidth(videoWidth);
                                            closeEvent.setHeight(videoHeight);
                                            closeEvent.setVideoId(fileEntity.getVideoId());
                                            Message message = new Message();
                                            message.what = 1;
                                            message.obj = closeEvent;
                                            // what=1 makes ActivityHandler post this event on the
                                            // bus and finish the screen on the main thread.
                                            handler.sendMessage(message);
                                        }

                                        @Override
                                        public void onProgressUpdate(float v) {

                                        }

                                        @Override
                                        public void onSaveVideoCanceled() {

                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.dismiss();
                                            Toast.makeText(mContext, "处理失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                            }

                            @Override
                            public void onSaveVideoFailed(int i) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        Toast.makeText(mContext, "裁剪失败", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }

                            @Override
                            public void onProgressUpdate(float v) {

                            }

                            @Override
                            public void onSaveVideoCanceled() {

                            }
                        });

                    } else {
                        final String targetFilePath = AppPaths.CROP_DIR + "crop_" + System.currentTimeMillis() + ".mp4";
                        //裁剪viedo
                        PLShortVideoTrimmer plShortVideoTrimmer = new PLShortVideoTrimmer(mContext, fileEntity.getPath(), targetFilePath);
                        PLShortVideoTrimmer.TRIM_MODE mode = PLShortVideoTrimmer.TRIM_MODE.FAST;
                        // Clips longer than 30000 ms (30 s) use fast trimming. Shorter ones use
                        // accurate trimming, which can start between key frames.
                        if (cropTime > 30000) {
                            mode = PLShortVideoTrimmer.TRIM_MODE.FAST;
                            LogUtil.d("裁剪-->快速模式");
                        } else {
                            mode = PLShortVideoTrimmer.TRIM_MODE.ACCURATE;
                            LogUtil.d("裁剪-->精确模式");
                        }
                        plShortVideoTrimmer.trim(startTime, startTime + cropTime, mode, new PLVideoSaveListener() {
                            @Override
                            public void onSaveVideoSuccess(String tempPath) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        LogUtil.d("bitmap width====>" + videoWidth + "height===>" + videoHeight);
                                        LogUtil.d("targetFilePaht===>" + targetFilePath);
                                        // From JS, the trimmed file goes back through
                                        // VideoCropEvent together with the original callback data.
                                        // Otherwise the publish screen opens with all incoming
                                        // extras plus the new path and frame size. In both cases a
                                        // CloseEvent is posted and this screen finishes.
                                        if (fromJs) {
                                            String real_path = targetFilePath;
                                            if (!real_path.startsWith("file://")) {
                                                real_path = "file://" + real_path;
                                            }
                                            MyApplication.getmSeletedImg().add(real_path);
                                            MyApplication.getBus().post(new VideoCropEvent(jsType, jsCallbackName, webViewTag, jsUploadOptions, targetFilePath));
                                            MyApplication.getBus().post(new CloseEvent());
                                        } else {
                                            MyApplication.getBus().post(new CloseEvent());
                                            Intent intent = new Intent(mContext, PaiPublishActivity.class);
                                            // Needed because the start goes through mContext,
                                            // which may not be an Activity context.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            if (getIntent().getExtras() != null) {
                                                intent.putExtras(getIntent().getExtras());
                                            }
                                            intent.putExtra("VIDEO_PATH", targetFilePath);
                                            intent.putExtra("width", videoWidth);
                                            intent.putExtra("height", videoHeight);
                                            intent.putExtra("need_start_photo_select_activity", false);
                                            mContext.startActivity(intent);
                                        }
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onSaveVideoFailed(int i) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        Toast.makeText(mContext, "裁剪失败", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }

                            @Override
                            public void onProgressUpdate(float v) {

                            }

                            @Override
                            public void onSaveVideoCanceled() {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Stops new frame extraction from being queued while cropping runs. Frame tasks
                // already queued still finish.
                executor.shutdown();
                crop();
                break;
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    /**
     * Holds the activity through a weak reference, so the shared static handler does not keep a
     * destroyed screen in memory.
     */
    public static class ActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // The base dispatch runs first, so runnables posted by frame-load tasks still execute.
            // Only what=1 closes the screen.
            super.dispatchMessage(msg);
            if (msg.what == 1) { //结束Activity
                CloseEvent closeEvent = (CloseEvent) msg.obj;
                MyApplication.getBus().post(closeEvent);
                // get() returns null once the activity has been collected.
                activityRef.get().finish();
            }
        }
    }


    /**
     * 缩略图适配器
     */
    public class ThumbnailAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ThumbnailHolder holder = new ThumbnailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_edit_video, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            // Each cell takes the seek bar's single-cell size, so the strip lines up with the seek
            // bar's grid.
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(seekBar.getSingleWidth(), seekBar.getSingleHeight());
            thumbnailHolder.imageView.setLayoutParams(layoutParams);
            VideoImageEntity videoImageEntity = imageEntities.get(position);
            // Requests the cached frame file whether or not it exists yet. Once a worker saves it,
            // notifyItemChanged rebinds the cell and this load finds it.
            ImageLoader.loadResized(thumbnailHolder.imageView, ("file://" + videoImageEntity.getImagePath()), seekBar.getSingleWidth(), seekBar.getSingleHeight());
            // An existing file marks the entry as done. Otherwise, one task is queued per entry,
            // and only while the pool is open and the strip is not scrolling.
            if (!TextUtils.isEmpty(videoImageEntity.getImagePath()) && new File(videoImageEntity.getImagePath()).exists()) {
                videoImageEntity.setAsync(true);
            } else {
                if (!videoImageEntity.isAsync() && !executor.isShutdown() && !destroyed) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Checks again on the worker, because scrolling or destruction may
                                // have started while the task waited in the queue.
                                if (!destroyed) {
                                    // Marks the entry as started before the slow frame read, so
                                    // later rebinds of the same cell do not queue it again.
                                    videoImageEntity.setAsync(true);
                                    MediaMetadataRetriever mediaMetadataRetriever = null;
                                    try {
                                        try {
                                            String xxx = position + "--start==>" + System.currentTimeMillis();
                                            mediaMetadataRetriever = new MediaMetadataRetriever();
                                            mediaMetadataRetriever.setDataSource(fileEntity.getPath());
                                            Bitmap bitmap = null;
                                            // Frame time in microseconds is position *
                                            // durationPerGrid * 1000. Example: position 5 at 1000
                                            // ms per grid gives 5,000,000 µs, which is 5 s,
                                            // snapped to the nearest sync frame. On API 27 and
                                            // later the frame is decoded already scaled to fit
                                            // within 100x100.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
                                                bitmap = mediaMetadataRetriever.getScaledFrameAtTime(position * seekBar.getDurationPerGrid() * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 100, 100);
                                            else
                                                bitmap = mediaMetadataRetriever.getFrameAtTime(position * seekBar.getDurationPerGrid() * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                            if (bitmap != null) {
                                                // Scales the frame so its width is twice one cell's
                                                // width, which keeps detail when the image is drawn
                                                // at cell size.
                                                Bitmap scaleBitmap = BitmapUtils.scaleBitmap(bitmap, (seekBar.getSingleWidth() * 2f) / bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight());
                                                boolean isSuccess = BitmapUtils.saveBitmap(scaleBitmap, AppPaths.THUMB_DIR, videoName + "_" + position + ".jpeg");

                                                if (scaleBitmap != null && !scaleBitmap.isRecycled()) {
                                                    scaleBitmap.recycle();
                                                }
                                                if (isSuccess) {
                                                    // Adapter updates must happen on the main thread, so
                                                    // the refresh goes through the main-looper handler.
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            thumbnailAdapter.notifyItemChanged(position);
                                                        }
                                                    });
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } finally {
                                        // Released in all cases, because each task opens its own
                                        // retriever on the source file.
                                        if (mediaMetadataRetriever != null) {
                                            try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }
                                        }
                                    }
                                }
                            } catch (Throwable $ex) {
                                throw $ex;
                            }
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            int count = 0;
            // Must match the count used in initThumbnails, because onBindViewHolder indexes
            // imageEntities by position.
            if (fileEntity.getDuration() > seekBar.getmConfigDuration() * 1000) {//如果视频时长超过配置时长，那么就按视频时长显示缩略图
                count = (int) (fileEntity.getDuration() / seekBar.getDurationPerGrid() + 2);
            } else { //否则就按配置时长
                count = 12;
            }
            return count;
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        public class ThumbnailHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView imageView;

            public ThumbnailHolder(View itemView) {
                super(itemView);
                imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_crop);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before the pool shuts down, so queued frame tasks that still start skip their work.
        destroyed = true;
        if (videoView != null) {
            videoView.stop();
        }
        // Removes every cached frame, because the folder is shared and emptied again on the next
        // edit.
        DirUtils.deleteDir(new File(AppPaths.THUMB_DIR));
        if (seekBar != null) {
            seekBar.release();
        }
        if (executor != null) {
            // Interrupts running frame tasks and drops queued ones.
            executor.shutdownNow();
        }
        if (handler != null) {
            // A null token removes every pending runnable and message, so no cell refresh or
            // what=1 finish runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setAppTheme() {
        // Status bar icons are set to non-dark for this screen.
        setStatusBarIconDark(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
