/*
 * ShareDialogBuilder.create makes the dialog and copies onto it the item flags and cancel
 * settings. setShareData then shows the post items those flags allow and binds the channel grid
 * through show. The channel adapter reports a tap by sending a message to a main-thread handler,
 * which closes the sheet and calls shareCallback. deletePost reaches the same callback once the
 * server agrees. Report and delete go out as asynchronous calls, and their results arrive in
 * Answer.
 */
package common.forum.app.widget.dialog;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.redpacket.RedPacketDetailsActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.SimpleQfCallback;
import com.gardelix.forum.entity.webview.ShareEntity;
import com.gardelix.forum.wedgit.share.adapter.ShareDialogAdapter;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import lib.forum.app.api.LikeApi;
import retrofit2.Call;

/**
 * The share sheet: the configured channels (ShareDialogAdapter) for one ShareEntity; a tapped channel closes it.
 * Under them, the items the builder asked for that act on the post of its LocalShareEntity: copy its link,
 * download its video, report it, delete one's own post, see its red packet.
 */
public class ShareDialog extends AppCompatDialog {

    /**
     * The type the builder was given, stored as passed.
     */
    public final int type;
    public final ShareDialogAdapter adapter;

    public ShareDialog(Context context, int type) {
        super(context, R.style.DialogTheme);
        this.type = type;
        setContentView(R.layout.dialog_share);
        // Any message the adapter sends to this main-looper handler dismisses the sheet and tells
        // shareCallback, so the closing always happens on the UI thread.
        adapter = new ShareDialogAdapter(context, new Handler(Looper.getMainLooper(), msg -> {
            dismiss();
            if (shareCallback != null) shareCallback.onShareCompleted();
            return true;
        }));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Set it before a channel tap or a delete finishes to hear of either; when it is null, neither
     * is reported.
     */
    public lib.app.core.widget.listener.ShareCallback shareCallback;
    public com.gardelix.forum.entity.webview.LocalShareEntity localShareEntity;

    public void setShareCallback(lib.app.core.widget.listener.ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /** Shows the sheet for shareEntity; localShareEntity carries the post's own actions (report, delete, download). */
    public void setShareData(ShareEntity shareEntity, com.gardelix.forum.entity.webview.LocalShareEntity localShareEntity, Bitmap bitmap) {
        // Each action reads this entity's fields when it is tapped, so it is stored before the
        // rows are wired.
        this.localShareEntity = localShareEntity;
        // The flags are read now, so they must already hold their values, as create sets them;
        // with no local entity the item rows keep the visibility the layout gives them.
        if (localShareEntity != null) {
            showItem(R.id.tv_share_copy, copy, this::copyLink);
            showItem(R.id.tv_share_download, download, this::downloadVideo);
            showItem(R.id.tv_share_report, report, this::reportPost);
            showItem(R.id.tv_share_delete, delete, this::deletePost);
            // The red-packet row opens the details screen with the post's pid as the "pid" extra.
            showItem(R.id.tv_share_red_packet, redPacket, () -> getContext().startActivity(new Intent(getContext(), RedPacketDetailsActivity.class).putExtra("pid", localShareEntity.pid)));
        }
        show(shareEntity, bitmap);
    }

    /** The post's own items that the opener asked for; each closes the sheet. */
    public boolean download, report, delete, redPacket, copy;

    /**
     * Shows or hides one item row; a tap closes the sheet first and then runs the action.
     */
    private void showItem(int id, boolean shown, Runnable action) {
        View item = findViewById(id);
        item.setVisibility(shown ? View.VISIBLE : View.GONE);
        item.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
    }

    private void copyLink() {
        ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", localShareEntity.link));
        Toast.makeText(getContext(), R.string.share_link_copied, Toast.LENGTH_SHORT).show();
    }

    /** The system's download manager fetches the video, when its author allows it (videoAllow 1). */
    private void downloadVideo() {
        // Any videoAllow other than 1 only shows the refusal toast.
        if (localShareEntity.videoAllow != 1) {
            Toast.makeText(getContext(), R.string.share_download_not_allowed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The saved file takes the URL's last path segment, so ".../v/clip.mp4" lands as
        // "clip.mp4" in the public Downloads folder, and the system notifies when it completes.
        Uri video = Uri.parse(localShareEntity.videoUrl);
        ((DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(video)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, video.getLastPathSegment())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
        Toast.makeText(getContext(), R.string.share_downloading, Toast.LENGTH_SHORT).show();
    }

    private void reportPost() {
        // Sends the signed-in uid with the post's reportUid, reportType and reportBelongId; only a
        // success shows the reported toast.
        ApiClient.getInstance().create(LikeApi.class).report(UserManager.getInstance().getUid(), localShareEntity.reportUid, localShareEntity.reportType,
                localShareEntity.reportBelongId).enqueue(new Answer(() -> Toast.makeText(getContext(), R.string.share_reported, Toast.LENGTH_SHORT).show()));
    }

    /** Deletes the post on the server; the opener's onShareCompleted then closes its page. */
    private void deletePost() {
        // Deletes by the post's tid for the signed-in uid; on success the same shareCallback as a
        // channel tap runs, and with none set nothing follows.
        ApiClient.getInstance().create(LikeApi.class).deletePai(localShareEntity.tid, UserManager.getInstance().getUid()).enqueue(new Answer(() -> {
            if (shareCallback != null) shareCallback.onShareCompleted();
        }));
    }

    /** A server answer: done on success, the failure as a toast (a refusal's text QfCallback shows itself). */
    private class Answer extends SimpleQfCallback<BaseEntity<Void>> {
        private final Runnable done;

        Answer(Runnable done) {
            this.done = done;
        }

        @Override
        public void onSuccess(BaseEntity<Void> entity) {
            done.run();
        }

        @Override
        public void onFail(Call<BaseEntity<Void>> call, Throwable t, int code) {
            // A failure with a throwable shows that throwable's message as a toast.
            if (t != null) Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show(); // null: QfCallback has told
        }
    }

    /**
     * Binds the share entity and bitmap to the channel grid before showing, so the grid is filled
     * when the sheet appears.
     */
    public void show(ShareEntity shareEntity, Bitmap bitmap) {
        adapter.bindShareEntity(shareEntity, bitmap, false, false);
        show();
    }

    public static class ShareDialogBuilder {
        private final Context context;
        private final int type;
        /**
         * Both default to true, so back and a tap outside close the sheet unless they are turned
         * off.
         */
        private boolean cancelable = true, canceledOnTouchOutside = true;

        public ShareDialogBuilder(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        public ShareDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ShareDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Each show call sets one flag and returns the builder for chaining; every flag starts
         * false, so an item appears only when asked for.
         */
        public boolean wechat, qq, download, report, delete, redPacket, copy;

        public ShareDialogBuilder showWechat(boolean show) { wechat = show; return this; }
        public ShareDialogBuilder showQq(boolean show) { qq = show; return this; }
        public ShareDialogBuilder showDownload(boolean show) { download = show; return this; }
        public ShareDialogBuilder showReport(boolean show) { report = show; return this; }
        public ShareDialogBuilder showDelete(boolean show) { delete = show; return this; }
        public ShareDialogBuilder showRedPacket(boolean show) { redPacket = show; return this; }
        public ShareDialogBuilder showCopy(boolean show) { copy = show; return this; }

        public ShareDialog build() {
            return create();
        }

        /**
         * build calls create, and each call makes a fresh dialog; the five post-item flags and the
         * cancel settings are copied onto it before setShareData reads them.
         */
        public ShareDialog create() {
            ShareDialog dialog = new ShareDialog(context, type);
            dialog.download = download;
            dialog.report = report;
            dialog.delete = delete;
            dialog.redPacket = redPacket;
            dialog.copy = copy;
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
