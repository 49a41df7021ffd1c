package common.forum.app.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.entity.webview.ShareEntity;
import com.gardelix.forum.wedgit.share.adapter.ShareDialogAdapter;

/**
 * The share sheet: the configured channels (ShareDialogAdapter) for one ShareEntity; a tapped channel closes it.
 */
public class ShareDialog extends AppCompatDialog {

    public final int type;
    public final ShareDialogAdapter adapter;

    public ShareDialog(Context context, int type) {
        super(context, R.style.DialogTheme);
        this.type = type;
        setContentView(R.layout.dialog_share);
        adapter = new ShareDialogAdapter(context, new Handler(Looper.getMainLooper(), msg -> {
            dismiss();
            if (shareCallback != null) shareCallback.onShareCompleted();
            return true;
        }));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
    }

    public lib.app.core.widget.listener.ShareCallback shareCallback;
    public com.gardelix.forum.entity.webview.LocalShareEntity localShareEntity;

    public void setShareCallback(lib.app.core.widget.listener.ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /** Shows the sheet for shareEntity; localShareEntity carries the post's own actions (report, delete, download). */
    public void setShareData(ShareEntity shareEntity, com.gardelix.forum.entity.webview.LocalShareEntity localShareEntity, Bitmap bitmap) {
        this.localShareEntity = localShareEntity;
        show(shareEntity, bitmap);
    }

    public void show(ShareEntity shareEntity, Bitmap bitmap) {
        adapter.bindShareEntity(shareEntity, bitmap, false, false);
        show();
    }

    public static class ShareDialogBuilder {
        private final Context context;
        private final int type;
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

        public ShareDialog create() {
            ShareDialog dialog = new ShareDialog(context, type);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
