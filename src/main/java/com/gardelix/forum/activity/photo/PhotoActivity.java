/*
 * Lets the user pick images and videos from the device's media store in a grid and returns the
 * selection to whoever launched it. After storage permission is granted, initPage reads the launch
 * extras, wires the clicks and starts a background scan that fills imageFiles, videoFiles,
 * allFiles and folders. When the scan ends, mainHandler builds the grid adapter, the folder popup
 * and the commit button on the main thread. The application-wide selected-image list, the
 * adapter's selection and the results of the preview, video and camera screens are kept in step,
 * and commitSelection copies the selection out, sets the result and finishes. Bus registration in
 * initPage is paired with unregistering in onDestroy.
 */
package com.gardelix.forum.activity.photo;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Pai.PaiPublishActivity;
import com.gardelix.forum.activity.publish.camera.CameraConfig;
import com.gardelix.forum.activity.video.ViewVideoActivity;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.entity.js.JsUploadOptions;
import com.gardelix.forum.entity.photo.FileEntity;
import com.gardelix.forum.entity.photo.FolderBean;

import common.base.log.LogUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;
import g.q.a.a0.AppUtils;
import common.forum.app.util.AtMentionUtils;
import g.q.a.a0.StorageUtils;
import g.q.a.h.k.FolderPopupWindow;
import g.q.a.h.k.b.ImageGridAdapter;
import g.q.a.p.SelectionEvent;
import common.forum.app.event.video.CloseEvent;
import g.q.a.p.o1.JsCallbackEvent;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoActivity extends BaseActivity {
    //回调 Message
    public static final int CHANGE_NUM = 5678;
    /**
     * Request code for the system settings screen; onActivityResult re-checks read permission
     * under this code and either builds the page or finishes.
     */
    public static final int REQUEST_PERMISSION_SETTING = 131;
    public String fromForum;
    /**
     * Sent by the scan thread to mainHandler once the loaders return, whether or not they found
     * files, so all view binding runs on the main thread.
     */
    public static final int MSG_SCAN_FINISHED = 272;
    /**
     * A RESULT_OK from the camera under this code is passed on unchanged as this activity's
     * result.
     */
    public static final int REQUEST_CAMERA = 526;
    /**
     * The preview screen returns the possibly edited selection under "list" with this code.
     */
    public static final int REQUEST_PREVIEW = 527;
    //回调标志位
    public static final int MSG_VIEW_VIDEO = 888;//预览视频
    public static final int MSG_CHECK_PERMISSION = 1567;//检查权限
    public static final int onActivityResult_Select = 6321;
    public static final int MSG_NO_PERMISSION = 666;//没有权限

    /**
     * Selection arguments for the MIME-type query in loadImages. Which list is used depends on
     * fromJs, the JS picture format or showGif.
     */
    public static String[] imageMimeTypes = {"image/jpg", "image/jpeg", "image/png", "image/heic"};
    public static String[] gifMimeTypes = {"image/gif"};
    public static String[] imageMimeTypesWithGif = {"image/jpg", "image/jpeg", "image/png", "image/heic", "image/gif"};

    @BindView(R.id.btn_commit)
    public Button btn_commit;
    /**
     * commitSelection copies the selection into the application-wide list before finishing, so
     * callers reading only that list get the paths.
     */
    public boolean onlyForPath = false;//是否只需要图片地址就返回
    /**
     * Both default to -1 in initView, which means absent. commitSelection checks optionId first,
     * so at most one of the two is echoed back.
     */
    public int optionId;//选项ID
    public int addPosition;//添加的位置ID
    @BindView(R.id.tv_yulan)
    public TextView tv_yulan;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public boolean showVideo = false;  //true:显示视频和图片; false:显示图片
    public boolean showVideoOnly = false;//true:显示纯视频 false:显示视频和图片

    public boolean showTakePhoto = true;
    public boolean showGif = true;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * Read from the launch extras and only passed on to the video viewer.
     */
    public long videoMaxSize = 0;//最大视频大小

    //js调用相关参数
    public JsUploadOptions uploadOptions;
    /**
     * Filled from the launch extras. When fromJs is set, commitSelection returns these values so
     * the caller can route the result to the page callback, and onBackPressed posts an error
     * payload with them instead.
     */
    public boolean fromJs = false;
    public String jsCallbackName = null;
    public String webviewTag = null;
    public int jsType;

    public GridView gridView;
    public TextView dirNameView;
    public RelativeLayout bottomLayout;
    public FolderPopupWindow folderPopup;
    public ProgressDialog loadingDialog;
    /**
     * Filled only when a specific directory is chosen in the folder popup. It holds the names that
     * File.list returns, in reverse order.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Entries for the folder popup. After a full scan the all-images entry is at index 0, the
     * all-videos entry at index 1, and then one entry per directory, with the directory found last
     * listed first.
     */
    public List<FolderBean> folders = new ArrayList<>();
    public ImageGridAdapter adapter;
    /**
     * Newest first after the reverse in loadImages.
     */
    public List<FileEntity> imageFiles = new ArrayList<>();
    public ArrayList<FileEntity> videoFiles = new ArrayList<>();
    /**
     * Every image, plus every video when videos are loaded, sorted newest first once the videos
     * are merged in.
     */
    public List<FileEntity> allFiles = new ArrayList<>();
    /**
     * Sum of image-named files counted by listing each distinct directory, not a count of cursor
     * rows, so it can differ from imageFiles.size(). For example, directories holding 3 and 5
     * matching files give 8.
     */
    public int totalImageCount = 0;
    public int photoNum;//图片最大选择图片数

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    public AlertDialog permissionDialog;

    /**
     * The directory with the most image files seen during the scan, and its count. Picking a
     * directory in the folder popup reassigns maxDir.
     */
    public File maxDir;
    public int maxDirCount;




    /**
     * Created while the activity is constructed, so it is bound to the main looper. The loaders
     * post Runnables to it from the scan thread to dismiss the dialog, show a toast and finish;
     * its handleMessage reacts only to MSG_NO_PERMISSION.
     */
    public Handler noPermissionHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_NO_PERMISSION) {
                loadingDialog.dismiss();
                Toast.makeText(mContext,
                        "请检查是否拥有读取SD卡权限", Toast.LENGTH_SHORT)
                        .show();
                finish();
            }
        }
    };

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);

        setSlideBack((swipePanel, direction) -> {
            swipePanel.close(true);
            onBackPressed();
        });

        String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        AndPermission.with(this).runtime()
                .permission(permission)
                .rationale((context, permissions, rationale) -> showRationaleDialog(rationale))
                .onGranted(permissions -> initPage())
                .onDenied(permissions -> {
                    if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                        showSettingsDialog();
                    } else {
                        finish();
                    }
                })
                .start();
    }

    /**
     * The dialog is built once and reused, and it cannot be cancelled, so the user must choose.
     * The positive button opens system settings with REQUEST_PERMISSION_SETTING, handled in
     * onActivityResult; the negative button finishes.
     */
    private void showSettingsDialog() {
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(mContext, R.style.Translucent_NoTitle)
                    .setMessage(getString(R.string.permission_read_external_storage2))
                    .setCancelable(false)
                    .setPositiveButton("去设置", (dialog, which) -> {
                        dialog.dismiss();
                        // 帮用户跳转到系统设置界面。
                        AndPermission.with(mContext).runtime().setting().start(REQUEST_PERMISSION_SETTING);
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .create();
        }
        permissionDialog.show();
    }

    @Override
    public void setAppTheme() {
        setStatusBarIconDark(false);
    }

    /**
     * execute resumes the pending permission request and cancel abandons it. Each button also
     * closes its own dialog.
     */
    private void showRationaleDialog(final RequestExecutor rationale) {
        new AlertDialog.Builder(mContext, R.style.Translucent_NoTitle)
                .setMessage(getString(R.string.permission_read_external_storage))
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    rationale.execute();
                    dialog.dismiss();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    rationale.cancel();
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * initPage can run twice, from the grant callback and after returning from settings, hence the
     * registration guard. initView must run first because it assigns gridView, dirNameView and
     * bottomLayout and reads extras such as photoNum, showVideo and fromJs that the listeners and
     * the scan thread depend on.
     */
    private void initPage() {

        if (!MyApplication.getBus().isRegistered(this))
            MyApplication.getBus().register(this);

        initView();
        setClickListeners();
        startScan();//开启扫描
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult", "收到了onActivityResult" + "\nresultCode==>" + resultCode + "\nrequestCode==>" + requestCode);
        switch (requestCode) {
            case REQUEST_PERMISSION_SETTING:
                if (AndPermission.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                    initPage();
                else //授权失败
                    finish();
                break;
        }

        if(RESULT_OK == resultCode) {
            if(REQUEST_CAMERA == requestCode) {//拍照回调

                setResult(RESULT_OK,data);
                finish();
            }else if (REQUEST_PREVIEW == requestCode){
                try {
                    LogUtil.e("onActivityResult", "SELECTPHOTO");
                    // Any exception here, including one from a missing data intent, is printed and
                    // otherwise ignored.
                    List<String> simage = (List<String>) data.getSerializableExtra("list");
                    if (simage != null) {
                        int img_size = simage.size();
                        LogUtil.e("SELECTPHOTO", "size==>" + img_size);
                        adapter.setSelectedImages(simage);
                        setCommitText(img_size);
                        // should_commit defaults to true, so a preview result without that extra
                        // commits right away and closes this screen.
                        if (data.getBooleanExtra("should_commit",true)){
                            commitSelection();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(MSG_VIEW_VIDEO == requestCode){
                LogUtil.e("onActivityResult", "888");
                // When close is true, the user finished in the video viewer, so its selection is
                // applied and committed at once. Otherwise only the grid selection and the button
                // count are updated.
                boolean close = data.getBooleanExtra("close", false);
                ArrayList<String> simage = data.getStringArrayListExtra("simage");
                LogUtil.e("888", "close==>" + close);
                if(close){
                    adapter.setSelectedImages(simage);
                    commitSelection();
                } else {
                    setCommitText(simage.size());
                    adapter.setSelectedImages(simage);

                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        if (fromJs) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "用户返回…");
            MyApplication.getBus().post(new JsCallbackEvent(jsCallbackName, webviewTag, jsonObject.toString(), 0));
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        if (adapter != null) {
            adapter.release();
        }
    }


    /**
     * Bus event that closes the picker.
     */
    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 125:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //取得照相许可后的操作
                    mainHandler.sendEmptyMessage(MSG_CHECK_PERMISSION);
                } else {
                    Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /***
     * 使用内容提供者操作
     */
    private void startScan() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(mContext, "当前存储卡不可用!",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog = ProgressDialog.show(this, null, "正在加载...");
        new Thread() {
            @Override
            public void run() {
                if (showVideoOnly) {
                    loadVideos();//只加载视频
                } else {
                    loadImages();
                    if (showVideo) loadVideos();
                }
                mainHandler.sendEmptyMessage(MSG_SCAN_FINISHED);
            }
        }.start();
    }

    /**
     * Case-insensitive suffix check. For example, "IMG_1.JPG" and "a.heic" match, and "clip.mp4"
     * does not.
     */
    private boolean isImageFile(String filename) {
        String lowStr = filename.toLowerCase();
        return lowStr.endsWith(".jpg") || lowStr.endsWith(".jpeg")
                || lowStr.endsWith("png") || lowStr.endsWith(".gif")
                || lowStr.endsWith(".heic");
    }


    /**
     * Runs on the scan thread. It queries images by MIME type in ascending DATE_MODIFIED order,
     * then reverses the list so the newest come first. Each valid row becomes an entry, and the
     * first row seen in each directory creates that directory's folder entry.
     */
    private void loadImages() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = getContentResolver();
        Cursor mCursor = null;
        //定义加载图片
        try {
            // JS picture format 0 excludes GIFs, 2 gives GIFs only, and 1 or any other value gives
            // all. If fromJs is set but there are no options, the array stays empty. Non-JS
            // callers choose with showGif.
            String[] selectionArgs = new String[0];
            if (fromJs) {//来自js调用
                if (uploadOptions != null) {
                    switch (uploadOptions.getPicFormat()) {
                        case 1://全部图片
                            selectionArgs = imageMimeTypesWithGif;
                            break;
                        case 0://不含gif
                            selectionArgs = imageMimeTypes;
                            break;
                        case 2://只有gif
                            selectionArgs = gifMimeTypes;
                            break;
                        default:
                            selectionArgs = imageMimeTypesWithGif;
                            break;
                    }
                }

            } else {//原有的方式
                selectionArgs = showGif ? imageMimeTypesWithGif : imageMimeTypes;
            }
            // The five MIME clauses are joined with OR. With no direction given, the DATE_MODIFIED
            // sort is ascending.
            mCursor = mContentResolver.query(mImageUri, null,
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    selectionArgs,
                    MediaStore.Images.Media.DATE_MODIFIED);
        } catch (SecurityException ex) {
            // A SecurityException means read access is missing. Cleanup moves to the main thread,
            // and the early return ends the load; the thread still sends MSG_SCAN_FINISHED
            // afterwards.
            noPermissionHandler.post(new Runnable() {

                @Override
                public void run() {
                    loadingDialog.dismiss();
                    Toast.makeText(mContext,
                            "请检查是否拥有读取SD卡权限", Toast.LENGTH_SHORT)
                            .show();
                    finish();
                }
            });
            return;
        }

        Set<String> mDirPaths = new HashSet<String>();
        FolderBean imageFolderBean = new FolderBean();
        imageFolderBean.setName("所有图片");
        if (mCursor == null) {
            finish();
            return;
        }
        while (mCursor.moveToNext()) {
            // 获取图片的地址
            String path = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            long dataModified = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
            // 获取该图片的父路径名 ...
            File parentFile = new File(path).getParentFile();

            // Skips media rows whose path is empty, has no parent, or points to a missing or
            // zero-length file.
            if (TextUtils.isEmpty(path)
                    || parentFile == null
                    || new File(path).length() <= 0
                    || !new File(path).exists()) {
                // 文件不存在
                continue;
            }

            FileEntity fileEntity = new FileEntity();
            fileEntity.setPath(path);
            fileEntity.setDateModified(dataModified);
            fileEntity.setType(0);//图片
            // The entry is added before the directory check, so every valid row is listed even
            // when its directory was already seen.
            imageFiles.add(fileEntity);

            String dirPath = parentFile.getAbsolutePath();
            FolderBean folderBean = null;
            // 利用一个HashSet防止多次扫描同一个文件夹（不加这个判断，图片多起来还是相当恐怖的~~）
            if (mDirPaths.contains(dirPath)) {
                continue;
            } else {
                mDirPaths.add(dirPath);
                // 初始化imageFolderBean
                folderBean = new FolderBean();
                folderBean.setDir(dirPath);
                folderBean.setFirstImgPath(path);
                folderBean.setVideo(false);
            }
            // File.list returns null when the directory cannot be read. That directory is already
            // in mDirPaths, so it never gets a folder entry, and neither do its later images.
            if (parentFile.list() == null) continue;
            // The count comes from the directory listing, so it includes matching files the media
            // store did not return.
            int picSize = parentFile.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return isImageFile(filename);
                }
            }).length;
            totalImageCount += picSize;
            folderBean.setCount(picSize);
            // Inserting at index 0 puts later-found directories first. The all-images entry is put
            // ahead of them at the end of the method.
            folders.add(0, folderBean);//放在最前面

            // Only a strictly larger count replaces the current maximum, so on a tie the directory
            // found first is kept.
            if (picSize > maxDirCount) {
                maxDirCount = picSize;
                LogUtil.e("picSize", "picSize==>" + picSize + "==" + parentFile.list().length);

                maxDir = parentFile;
            }
        }
        mCursor.close();
        //全部数据
        Collections.reverse(imageFiles);
        allFiles.addAll(imageFiles);

        imageFolderBean.setAllFile(imageFiles);
        imageFolderBean.setCount(totalImageCount);
        folders.add(0, imageFolderBean);

    }


    /**
     * Queries every video in ascending date order. Any exception from the query is treated as
     * missing permission, and the dialog is dismissed only if it is still showing.
     */
    private void loadVideos() {
        Cursor cursor = null;
        ContentResolver contentResolver = getContentResolver();
        try {
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_MODIFIED);
        } catch (Exception ex) {
            noPermissionHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(mContext,
                            "请检查是否拥有读取SD卡权限", Toast.LENGTH_SHORT)
                            .show();
                    finish();

                }
            });
            return;
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                long dataModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                // Id and duration are stored on the entry; the size is only logged.
                long videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                long videoSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

                // File.length is 0 for a missing file, so this check also drops rows whose file no
                // longer exists.
                if (TextUtils.isEmpty(path) || new File(path).length() <= 0) {
                    continue;
                }
                LogUtil.d("video path====>"+path);
                LogUtil.d("video size====>"+videoSize+" video path====>"+path);

                FileEntity fileEntity = new FileEntity();
                fileEntity.setPath(path);
                fileEntity.setDateModified(dataModified);
                fileEntity.setType(2);//视频
                fileEntity.setVideoId(videoId);
                fileEntity.setDuration(duration);
                videoFiles.add(fileEntity);
            }
            cursor.close();
        }
        // When any video was found, the list is put newest first, an all-videos folder entry is
        // created, and the videos are merged into allFiles, which is then re-sorted.
        if (videoFiles.size() > 0) {
            Collections.reverse(videoFiles);
            FolderBean imageFolderBean = new FolderBean();
            imageFolderBean.setName("所有视频");
            imageFolderBean.setAllFile(videoFiles);
            imageFolderBean.setVideo(true);
            imageFolderBean.setCount(videoFiles.size());
            allFiles.addAll(videoFiles);
            // Sorts newest first. For dates 200 and 100, compareTo gives a positive value, the
            // negation makes it negative, and 200 comes first. compareTo is used rather than
            // subtracting the dates, which avoids overflow.
            Collections.sort(allFiles, new Comparator<FileEntity>() {
                @Override
                public int compare(FileEntity lhs, FileEntity rhs) {
                    long l = lhs.getDateModified();
                    long r = rhs.getDateModified();
                    //由大到小 所以左边要加符号 -
                    return -Long.valueOf(l).compareTo(r);
                }
            });
            // Index 1 keeps the all-images entry on top. Index 0 is used when no image entries
            // exist, as in video-only mode.
            if (folders.isEmpty()) {
                folders.add(0, imageFolderBean);
            } else {
                folders.add(1, imageFolderBean);
            }
        }

    }

    /**
     * Shows a toast when nothing was found, then fixes up the first folder entry. With images,
     * entry 0 takes the newest image as its cover. With only videos, entry 0 (the empty all-images
     * entry if loadImages ran, otherwise the all-videos entry) is flagged as video and given the
     * video count.
     */
    private void bindAdapter() {
        if ((imageFiles.isEmpty() || (totalImageCount == 0)) && videoFiles.isEmpty()) {
            Toast.makeText(mContext, "未扫描到任何图片", Toast.LENGTH_SHORT).show();
        }
        // 为View绑定数据
        if (!imageFiles.isEmpty()) {
            folders.get(0).setFirstImgPath(imageFiles.get(0).getPath());
            folders.get(0).setVideo(false);
        } else if (!videoFiles.isEmpty()) {
            folders.get(0).setVideo(true);
            folders.get(0).setCount(videoFiles.size());
        }
        LogUtil.e("data2View", "mImgs.size==>" + imagePaths.size());
        LogUtil.e("data2View", "allpicSize==>" + totalImageCount);//所有图片个数
        data2View();


    }


    private void data2View() {
        List<String> images = new ArrayList<>();
        for (String img : MyApplication.getmSeletedImg()) {
            if (img != null) {
                if (!img.startsWith("file://") && !img.startsWith("http://") && !img.startsWith("https://")) {
                    img = "file://" + img;
                }
                images.add(img);

            }
        }
        adapter = new ImageGridAdapter(this, allFiles, "allimgs",
                images,
                mainHandler, this, photoNum, fromForum,showTakePhoto);

         adapter.setImageFiles(imageFiles);

        gridView.setAdapter(adapter);

        if (folders.size() > 0) {
            dirNameView.setText("" + folders.get(0).getName());//默认显示第一个文件夹图片
        }
    }

    /**
     * Makes the application-wide selection mirror the adapter's, in the adapter's order (which the
     * preview may have changed).
     */
    private void syncSelectedImages() {
        MyApplication.getmSeletedImg().clear();
        MyApplication.getmSeletedImg().addAll(adapter.getSelectedImages());
    }

    /**
     * The sync runs first so the application-wide list is current whichever result is set. The
     * result follows this priority: onlyForPath, then fromJs, then optionId, then addPosition,
     * then a plain RESULT_OK.
     */
    private void commitSelection() {
        syncSelectedImages();
        if (onlyForPath) {//只返回图片地址列表
            setResult(Activity.RESULT_OK);
        } else {
            if (fromJs) {//来自js
                Intent intent = new Intent();
                intent.putExtra("JSTYPE", jsType);
                intent.putExtra("JSCALLBACKNAME", jsCallbackName);
                intent.putExtra("WEBVIEW_TAG", webviewTag);
                intent.putExtra("JsUploadOptions", uploadOptions);
                setResult(RESULT_OK, intent);
            } else if (optionId != -1) { //带选项ID跳过来的数据
                Intent intent = new Intent();
                intent.putExtra("BACK_OPTIONID", optionId);
                setResult(RESULT_OK, intent);
            } else if (addPosition != -1) { // 为添加项目而来
                Intent intent = new Intent();
                intent.putExtra("BACK_POSITION", addPosition);
                setResult(RESULT_OK, intent);
            } else setResult(RESULT_OK);


        }
        // Null when the launch intent has no from_type, which skips the publish screen.
        CameraConfig.CAMERA_USE_MODE cameraUse = (CameraConfig.CAMERA_USE_MODE) getIntent().getSerializableExtra("from_type");
        if (cameraUse == CameraConfig.CAMERA_USE_MODE.PAI) {
            Intent intent = new Intent(this, PaiPublishActivity.class);
            intent.putExtra("content", AtMentionUtils.getContent(this));
            intent.putExtra("need_start_photo_select_activity", false);
            if (getIntent().getExtras() != null) {
                // Copied after the two extras above, so launch extras with the same keys overwrite
                // them.
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        finish();
    }

    /**
     * Built only after the scan, because it takes folders. A folder pick rebuilds the adapter and
     * carries over the current selection, but only when that selection is non-null; the popup is
     * dismissed in every case. The branch taken depends on the folder's name.
     */
    private void initFolderPopup() {
        folderPopup = new FolderPopupWindow(this, folders);
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onPopupDismissed();
            }
        });
        folderPopup.setOnFolderSelectListener(new FolderPopupWindow.FolderSelectListener() {
            @Override
            public void onFolderSelected(FolderBean selectedFolder) {
                if (adapter.getSelectedImages() != null) {
                    List<String> sel = adapter.getSelectedImages();
                    // The all-images entry shows allFiles, which also holds the videos when they
                    // were loaded.
                    if (selectedFolder.getName().equals("所有图片")) {
                        adapter = new ImageGridAdapter(PhotoActivity.this, allFiles, "allimgs"
                                , sel, mainHandler, PhotoActivity.this, photoNum, fromForum,showTakePhoto);
                        adapter.setImageFiles(imageFiles);
                    } else if (selectedFolder.getName().equals("所有视频")) {
                        adapter = new ImageGridAdapter(PhotoActivity.this, videoFiles, "allimgs"
                                , sel, mainHandler, PhotoActivity.this, photoNum, fromForum,showTakePhoto);

                    } else {
                        // A directory entry lists the image names in that directory in reverse
                        // order. The entries get no modified date, and the directory path is used
                        // as the adapter tag; maxDir is moved to this directory.
                        maxDir = new File(selectedFolder.getDir());
                        imagePaths = Arrays.asList(maxDir.list(new FilenameFilter() {
                            public boolean accept(File dir, String filename) {
                                if (isImageFile(filename)) return true;
                                return false;
                            }
                        }));
                        Collections.reverse(imagePaths);

                        List<FileEntity> mImgs = new ArrayList<>();
                        FileEntity imgEntity;
                        for (String path : imagePaths) {
                            imgEntity = new FileEntity();
                            imgEntity.setPath(path);
                            imgEntity.setType(0);//图片
                            mImgs.add(imgEntity);
                        }
                        adapter = new ImageGridAdapter(PhotoActivity.this, mImgs, maxDir.getAbsolutePath(),
                                sel, mainHandler, PhotoActivity.this, photoNum, fromForum,showTakePhoto);
                    }
                    gridView.setAdapter(adapter);
                    dirNameView.setText("" + selectedFolder.getName());
                }
                folderPopup.dismiss();
            }
        });
    }

    private void setClickListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dirNameView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Anchored under bottomLayout. folderPopup is assigned only when the scan
                // finishes.
                folderPopup
                        .setAnimationStyle(R.style.dir_popupwindow_anim);
                folderPopup.showAsDropDown(bottomLayout, 0, 0);
                onPopupShown();
            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            //完成点击事件
            @Override
            public void onClick(View v) {
                commitSelection();
            }
        });

        //预览点击事件
        tv_yulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("aa", "预览点击事件");
                // The fast double-click guard keeps a second preview from being started before the
                // first one opens.
                if (!AppUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(mContext, PreviewPhotoActivity.class);
                    // The cast needs the adapter's list to be Serializable at runtime. photoNum is
                    // passed along so the preview can enforce the same limit.
                    intent.putExtra("list", (Serializable) adapter.getSelectedImages());
                    intent.putExtra("max_size", photoNum);
                    startActivityForResult(intent, REQUEST_PREVIEW);
                }
            }
        });
    }

    private void onPopupShown() {
    }

    private void onPopupDismissed() {
    }

    /**
     * Assigns the views not bound by ButterKnife and reads the launch options. JS options override
     * the extras: an upload count of 0 or less becomes 1, and a non-zero upload type turns on both
     * video flags, while zero turns both off. Without a count from any source, photoNum ends up as
     * 9.
     */
    private void initView() {
        toolbar.setContentInsetsAbsolute(0, 0);
        gridView = (GridView) findViewById(R.id.id_gridView);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_ly);
        // The view is a Button, stored in a TextView field, which Button extends.
        dirNameView = (Button) findViewById(R.id.id_dir_name);

        fromForum = getIntent().getStringExtra("FROM_FORUM");
        onlyForPath = getIntent().getBooleanExtra("ONLY_FOR_PATH", false);
        photoNum = getIntent().getIntExtra("PHOTO_NUM", -1);
        optionId = getIntent().getIntExtra("OPTION_ID", -1);
        addPosition = getIntent().getIntExtra("ADD_POSITION", -1);
        showGif = getIntent().getBooleanExtra("SHOW_GIF", true);
        showVideo = getIntent().getBooleanExtra("SHOW_VIDEO", false);
        showVideoOnly = getIntent().getBooleanExtra("SHOW_VIDEO_ONLY", false);
        showTakePhoto = getIntent().getBooleanExtra("show_take_photo", true);
        videoMaxSize = getIntent().getLongExtra("VIDEO_MAX_SIZE", 0);
        fromJs = getIntent().getBooleanExtra("ISFROMJS", false);//是否来自js
        uploadOptions = (JsUploadOptions) getIntent().getSerializableExtra("JsUploadOptions");
        jsCallbackName = getIntent().getStringExtra("JSCALLBACKNAME");
        webviewTag = getIntent().getStringExtra("WEBVIEW_TAG");
        jsType = getIntent().getIntExtra("JSTYPE", 0);

        if (fromJs) {
            if (uploadOptions != null) {
                photoNum = uploadOptions.getUploadNum() <= 0 ? 1 : uploadOptions.getUploadNum();
                showVideo = uploadOptions.getUploadType() != 0;
                showVideoOnly = uploadOptions.getUploadType() != 0;
            }
        }

        if (photoNum == -1) photoNum = 9; // 最多选择9张图片

        if (fromJs) {
            tv_title.setText("取消");
        } else {
            if (showVideo) {
                tv_title.setText("图片和视频");
            } else {
                tv_title.setText("图片");
            }
        }
    }

    /***
     * 按选中数量更新完成和预览按钮
     */
    private void setCommitText(int img_size) {
        LogUtil.e("setCommitText", "num==>" + img_size);
        if (img_size > 0) {
            tv_yulan.setEnabled(true);
            btn_commit.setEnabled(true);
            btn_commit.setText("完成(" + img_size + "/" + photoNum + ")");

        } else {
            btn_commit.setEnabled(false);
            tv_yulan.setEnabled(false);
            btn_commit.setText("完成");
        }
    }

    /**
     * Bound explicitly to the main looper, so the scan thread's MSG_SCAN_FINISHED and the
     * adapter's messages both run their UI work on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_SCAN_FINISHED://扫描完成
                    // bindAdapter must create the adapter before initFolderPopup and
                    // updateCommitButton use it. The loading dialog is dismissed last.
                    bindAdapter();
                    initFolderPopup();
                    updateCommitButton();
                    loadingDialog.dismiss();
                    break;

                case MSG_VIEW_VIDEO://查看点击

                    Intent intent = new Intent(PhotoActivity.this, ViewVideoActivity.class);
                    // The video list goes to the viewer through the application object, not the
                    // intent. indexOf gives -1 when the tapped entry is not in videoFiles.
                    MyApplication.setVideoFile(videoFiles);
                    if (getIntent().getExtras() != null) {
                        intent.putExtras(getIntent().getExtras());
                    }
                    FileEntity f = (FileEntity) msg.obj;
                    intent.putExtra("position", videoFiles.indexOf(f));
                    intent.putExtra("VIDEO_MAX_SIZE", videoMaxSize);
                    startActivityForResult(intent, MSG_VIEW_VIDEO);

                    break;
                case MSG_CHECK_PERMISSION:

                    //判断是否具有摄像头权限
                    if (StorageUtils.checkCameraPermission(PhotoActivity.this)) {
                        mainHandler.sendEmptyMessage(1586);
                    }
                    break;
                case 1586://打开相机
                    // Blocks the camera once the limit is reached; with photoNum 9, a ninth
                    // selection is enough to stop it.
                    if (adapter.getSelectedImages() != null && adapter.getSelectedImages().size() >= photoNum) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.add_image_tips, "" + photoNum),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // These puts change this activity's own launch intent. They carry into the
                    // camera extras, and also into later copies of getIntent().getExtras(), such
                    // as those for the video viewer and the publish screen.
                    getIntent().putExtra("show_album", false);
                    CameraConfig.CAMERA_USE_MODE extraOfftype = (CameraConfig.CAMERA_USE_MODE) getIntent().getSerializableExtra("from_type");
                    if (extraOfftype == CameraConfig.CAMERA_USE_MODE.PAI) {
                        if (adapter.getSelectedImages() != null && adapter.getSelectedImages().size() > 0) {
                            getIntent().putExtra("show_video", false);
                        }
                    }
                    AtMentionUtils.startCamera(PhotoActivity.this, extraOfftype, getIntent().getExtras(), REQUEST_CAMERA);

                    break;
                case CHANGE_NUM:
                    // arg1 carries the new selection count.
                    int photo_num = msg.arg1;
                    setCommitText(photo_num);
                    break;
            }

        }

        ;
    };

    /***
     * 按当前已选数量刷新完成按钮
     */
    private void updateCommitButton() {
        int img_size = 0;
        try {
            img_size = adapter.getSelectedImages().size();
        } catch (Exception e) {
        }


        if (img_size > 0) {
            btn_commit.setEnabled(true);
            tv_yulan.setEnabled(true);
            btn_commit.setText("完成(" + img_size + "/" + photoNum + ")");

        } else {
            btn_commit.setEnabled(false);
            btn_commit.setText("完成");
            tv_yulan.setEnabled(false);
        }
    }

    /**
     * Bus event that mirrors the adapter's selection into the application-wide list.
     */
    public void onEvent(SelectionEvent event) {
        syncSelectedImages();
    }

}
