/*
 * Uploads the attachments of a reply on a background thread and hands out a binder for progress
 * callbacks. A start command with type 11 copies the pending blocks and uploads every file of
 * every block in order. Each result goes out as an EditEvent on the app bus, posted from the main
 * thread. Binding always returns the same UploadBinder, whose UploadManager holds at most one
 * UploadCallback.
 */
package com.gardelix.forum.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.gardelix.forum.entity.pai.Pai_PublishSuccessEntity;

/**
 * The background upload of a new post; a bound screen gets its progress through the UploadCallback set on
 * the binder's UploadManager.
 */
public class UpLoadService extends Service {
    /**
     * Created with the service and shared by every bind, so all bound screens use the same
     * callback slot.
     */
    private final UploadManager uploadManager = new UploadManager();
    private final UploadBinder binder = new UploadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** type 11: uploads the attachments of the reply being published (MyApplication.getForumPTList()). */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other type starts no work.
        if (intent != null && intent.getIntExtra("type", 0) == 11) {
            // Copied before the thread starts, so later changes to the application's list cannot
            // shift the indices the loop uses.
            final java.util.List<com.wangjing.dbhelper.model.AddImgTextEntity> blocks = new java.util.ArrayList<>(com.gardelix.forum.MyApplication.getForumPTList());
            new Thread(() -> uploadReplyFiles(blocks)).start();
        }
        // If the process is killed, the system does not restart the service to redo the upload.
        return START_NOT_STICKY;
    }

    /** Posts an EditEvent "qiniu_image_key" with each uploaded file's key and block index, or "comment_image_fail". */
    private void uploadReplyFiles(java.util.List<com.wangjing.dbhelper.model.AddImgTextEntity> blocks) {
        // execute() runs each call synchronously on this worker thread, so one file finishes
        // before the next starts.
        UploadApi api = common.base.network.ApiClient.getInstance().create(UploadApi.class);
        for (int position = 0; position < blocks.size(); position++) {
            for (com.wangjing.dbhelper.model.ForumQiNiuKeyEntity file : blocks.get(position).getImagePath()) {
                lib.app.main.event.edit.EditEvent event = new lib.app.main.event.edit.EditEvent();
                try {
                    java.io.File f = new java.io.File(file.getUrl().replace("file://", ""));
                    // The whole file is read into memory and sent as one Base64 string with no
                    // line breaks.
                    String data = android.util.Base64.encodeToString(java.nio.file.Files.readAllBytes(f.toPath()), android.util.Base64.NO_WRAP);
                    com.gardelix.forum.base.retrofit.BaseEntity<String> result = api.upload(f.getName(), data).execute().body();
                    // A missing body or a nonzero ret counts as failure, and the catch below turns
                    // it into the fail event.
                    if (result == null || result.getRet() != 0) throw new java.io.IOException(result == null ? "no answer" : result.getText());
                    com.wangjing.dbhelper.model.ForumQiNiuKeyEntity key = new com.wangjing.dbhelper.model.ForumQiNiuKeyEntity();
                    key.setUrl(result.getData());
                    key.setType(file.getType());
                    key.setWidth(file.getWidth());
                    key.setHeight(file.getHeight());
                    // The index of the block in the copied list, so the receiver can match the key
                    // to its block.
                    key.setPosition(position);
                    event.setType("qiniu_image_key");
                    event.setQiNiuKeyEntity(key);
                } catch (Exception e) {
                    event.setType("comment_image_fail");
                }
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> com.gardelix.forum.MyApplication.getBus().post(event));
                // The first failure ends the whole run, so later files get no upload and no event.
                if ("comment_image_fail".equals(event.getType())) return;
            }
        }
    }

    interface UploadApi {
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("upload/file")
        retrofit2.Call<com.gardelix.forum.base.retrofit.BaseEntity<String>> upload(@retrofit2.http.Field("name") String name, @retrofit2.http.Field("data") String data);
    }

    public class UploadBinder extends Binder {
        public UploadManager getUploadManager() {
            return uploadManager;
        }
    }

    public static class UploadManager {
        /**
         * Setting another callback replaces this one, and null clears it.
         */
        private UploadCallback uploadCallback;

        public void setUploadCallback(UploadCallback uploadCallback) {
            this.uploadCallback = uploadCallback;
        }

        public UploadCallback getUploadCallback() {
            return uploadCallback;
        }
    }

    public interface UploadCallback {
        void onVideoCompressStart(long localId);

        void onVideoCompressProgress(long localId, double progress);

        void onVideoCompressFinish(long localId);

        void onVideoUploadStart(long localId, double progress);

        void onVideoUploadProgress(long localId, double progress);

        void onVideoUploadFinish(long localId);

        void onPublishSuccess(Pai_PublishSuccessEntity.DataEntity entity);

        void onPublishFailure();

        void onDataReturn(ModuleDataEntity.DataEntity data);
    }
}
