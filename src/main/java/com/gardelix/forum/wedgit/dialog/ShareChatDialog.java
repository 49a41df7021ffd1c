/*
 * Shows a centered dialog that previews a share payload (a business card, an image or a link) and
 * sends it to one or more recent chats. showShare checks and stores the chat list and ShareEntity,
 * reads the size of a local image, then shows the fragment. onStart fills the preview from that
 * stored state. initData builds the avatar grid that is used when there are several targets. On
 * send, the dialog either calls shareToChats directly or, for a visible web image, downloads the
 * image first and resumes through the handler, which swaps in the downloaded path; shareToChats
 * messages every chat, dismisses and posts a ShareSuccessEvent.
 */
package com.gardelix.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseDialogFragment;
import com.gardelix.forum.entity.chat.ChatRecentlyEntity;
import com.gardelix.forum.entity.webview.ShareEntity;
import com.gardelix.forum.wedgit.adapter.ShareChatAvatarAdapter;

import common.base.util.AppContextHolder;
import common.app.core.chat.helper.ChatMessageHelper;
import common.app.core.util.ImageLoadUtil;
import g.q.a.a0.AppUtils;
import common.forum.app.util.DirUtils;
import app.shared.core.widget.dialog.LoadingDialog;
import core.forum.module.event.share.ShareSuccessEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选群组或单个好友
 * 多选群组或多个好友
 */
public class ShareChatDialog extends BaseDialogFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.simpleDraweeView)
    public SimpleDraweeView smvAvatar;
    @BindView(R.id.smv_image)
    public SimpleDraweeView smvImage;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_send)
    public TextView tvSend;
    /**
     * Dialog-owned copy of the target chats, refilled by each showShare call; its size picks the
     * single-avatar or grid layout and sets the count on the send button.
     */
    public List<ChatRecentlyEntity> chatList;
    public ShareChatAvatarAdapter avatarAdapter;
    public ShareEntity shareEntity;
    public GridLayoutManager gridLayoutManager;
    public Context context;
    /**
     * Pixel size of a local image, set only in showShare and read by showShareImage; remote images
     * leave the earlier values in place, and when either value is not positive the preview falls
     * back to a default size.
     */
    public int imageWidth, imageHeight;
    public LoadingDialog progressDialog;
    /**
     * Receives the result of DirUtils.downloadImage. Code 101 carries a String in msg.obj that
     * replaces the image URL, so shareToChats sends that value instead of the web address. Code
     * 102 only reports failure and leaves the dialog open for another try.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    shareEntity.setImageUrl((String) msg.obj);
                    shareToChats();
                    break;
                case 102:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "图片保存失败,请稍后再试", Toast.LENGTH_SHORT).show();

                    break;
            }
        }
    };

    /**
     * A null or empty chat list, or a null entity, gets a toast and the dialog is not shown.
     * Otherwise the list is copied, so later changes by the caller do not alter this dialog's
     * targets.
     */
    public void showShare(FragmentManager fm, List<ChatRecentlyEntity> chatList, ShareEntity shareEntity) {
        if (chatList == null || chatList.size() <= 0 || shareEntity == null) {
            // Not attached yet, so the toast takes the application context.
            Toast.makeText(AppContextHolder.getContext(), "数据异常", Toast.LENGTH_SHORT).show();
            return;
        }

        if (this.chatList == null) this.chatList = new ArrayList<>();
        else this.chatList.clear();
        this.chatList.addAll(chatList);


        this.shareEntity = shareEntity;
        // getContext() is null before the fragment attaches, so the application context stands in
        // until initView replaces it with the fragment's own context.
        this.context = getContext() != null ? getContext() : AppContextHolder.getContext();

        // Only local paths of type 2 are measured here; web images keep whatever width and height
        // were stored by an earlier call.
        if (shareEntity.getShareType() == 2 && shareEntity.getImageUrl() != null && !shareEntity.getImageUrl().startsWith("http")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;//不解析图片 但获取图片头部信息 包含宽高等
            // With inJustDecodeBounds set, no bitmap is returned and only outWidth/outHeight are
            // filled; for an unreadable file they come back as -1, which showShareImage treats as
            // an unknown size.
            BitmapFactory.decodeFile(shareEntity.getImageUrl(), options);
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
        }
        super.show(fm, ShareChatDialog.class.getSimpleName());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // Clears the typed note so a reused instance does not reopen with the old text; the
            // null check covers a view that is not bound.
            if (etContent != null) {
                etContent.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDismiss(dialog);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_share_chat;
    }

    @Override
    public void initView() {
        context = getContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        etContent.setText("");
        // One target shows its avatar and name. Several targets show the 6-column grid, which
        // needs avatarAdapter to have been created by initData before this runs.
        if (chatList.size() == 1) {
            smvAvatar.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ImageLoadUtil.displayUri(smvAvatar, Uri.parse(chatList.get(0).getUserAvatar()));
            tvName.setText(chatList.get(0).getUserName());
        } else {
            smvAvatar.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            avatarAdapter.setData(chatList);
        }

        if (shareEntity.getFrom() == 2) { //名片分享
            smvImage.setVisibility(View.GONE);
            if (shareEntity.getIsUser() == 1) { //名片，0企业，1个人
                tvContent.setText("[个人名片]" + shareEntity.getUserName());
            } else {
                tvContent.setText("[企业名片]" + shareEntity.getUserName());
            }
        } else {
            // A non-card share with an empty title, content, image URL and share word has nothing
            // to preview or send, so the dialog closes.
            if (TextUtils.isEmpty(shareEntity.getTitle()) && TextUtils.isEmpty(shareEntity.getContent())
                    && TextUtils.isEmpty(shareEntity.getImageUrl()) && TextUtils.isEmpty(shareEntity.getShareWord())) {
                Toast.makeText(getContext(), "数据异常", Toast.LENGTH_SHORT).show();
                dismiss();
                return;
            }
            if (shareEntity.getShareType() == 2) { //图片
                if (!TextUtils.isEmpty(shareEntity.getImageUrl())) {
                    showShareImage();
                } else {
                    Toast.makeText(getContext(), "图片地址不能为空", Toast.LENGTH_SHORT).show();
                    dismiss();
                    return;
                }
            } else if (shareEntity.getShareType() == 0 || shareEntity.getShareType() == 1 || shareEntity.getShareType() == 3) { //链接
                if (!TextUtils.isEmpty(shareEntity.getShareWord()) && !"null".equals(shareEntity.getShareWord())) {
                    smvImage.setVisibility(View.GONE);
                    tvContent.setText(shareEntity.getShareWord());
                } else if (!TextUtils.isEmpty(shareEntity.getTitle()) && !"null".equals(shareEntity.getTitle())) {
                    smvImage.setVisibility(View.GONE);
                    tvContent.setText("[链接]" + shareEntity.getTitle());
                } else if (!TextUtils.isEmpty(shareEntity.getContent()) && !"null".equals(shareEntity.getContent())) {
                    smvImage.setVisibility(View.GONE);
                    tvContent.setText("[链接]" + shareEntity.getContent());
                } else if (!TextUtils.isEmpty(shareEntity.getImageUrl())) {
                    showShareImage();
                }
            } else { //未知类型
                Toast.makeText(getContext(), "暂不支持该类型", Toast.LENGTH_SHORT).show();
                dismiss();
                return;
            }
        }

        // For example, three targets label the button "发送(3)".
        if (chatList.size() > 1) {
            tvSend.setText("发送(" + chatList.size() + ")");
        } else {
            tvSend.setText("发送");
        }
    }

    @Override
    public void initListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Only a visible preview of a web image is downloaded before sending, and sending
                // then continues from the handler on code 101. Local images and text-only shares
                // go out at once.
                if (smvImage.getVisibility() == View.VISIBLE && shareEntity.getImageUrl().startsWith("http")) {
                    // The loading dialog is created once and reused on later sends.
                    if (progressDialog == null) {
                        progressDialog = new LoadingDialog(context);
                    }
                    progressDialog.setMessage("正在下载图片");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    DirUtils.downloadImage(shareEntity.getImageUrl(), handler);
                } else {
                    shareToChats();
                }
            }
        });
    }

    @Override
    public void initData() {
        // 9dp gap between avatar cells; includeEdge false keeps the outer cells flush with the
        // RecyclerView edges.
        int gridSpacing = AppUtils.dip2px(AppContextHolder.getContext(), 9.0F);
        gridLayoutManager = new GridLayoutManager(getContext(), 6);
        avatarAdapter = new ShareChatAvatarAdapter(getContext());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(6, gridSpacing, false));
        recyclerView.setAdapter(avatarAdapter);
    }

    @Override
    public void configDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.getWindow() != null) {
                // Fixed 310dp width with wrap-content height; any exception from the window is
                // only logged.
                dialog.getWindow().setLayout(AppUtils.dip2px(context, 310.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard through the note field's window token; does nothing when there is no
     * host activity.
     */
    private void hideKeyboard() {
        InputMethodManager im;
        if (getActivity() != null) {
            im = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            }
        }
    }

    private void showShareImage() {
        smvImage.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = smvImage.getLayoutParams();
        // The preview is capped at 55% of screen width and 30% of screen height; on a 1080x1920
        // screen that is 594 by 576 pixels.
        int maxWidth = (int) ((float) (AppUtils.getScreenWidth(AppContextHolder.getContext())) * 0.55f);
        int maxHeight = (int) ((float) (AppUtils.getScreenHeight(AppContextHolder.getContext())) * 0.3f);
        // Example with those caps: a 1200x800 image is wider than 594, so width becomes 594 and
        // height becomes 594*800/1200 = 396, which is under 576. A 300x2000 image keeps width 300,
        // and its height of 2000 is clamped to 576.
        if (imageHeight > 0 && imageWidth > 0) {
            int scaledHeight = imageHeight;
            if (imageWidth < maxWidth) {
                layoutParams.width = imageWidth;
            } else {
                layoutParams.width = maxWidth;
                scaledHeight = maxWidth * imageHeight / imageWidth;//按比例压缩
            }
            layoutParams.height = scaledHeight < maxHeight ? scaledHeight : maxHeight;
        } else {
            // With an unknown size, the preview uses the full width cap and 200dp of height.
            layoutParams.width = maxWidth;
            layoutParams.height = AppUtils.dip2px(context, 200.0F);
        }
        smvImage.setLayoutParams(layoutParams);
        if (shareEntity.getImageUrl().startsWith("http")) {
            smvImage.setImageURI(Uri.parse(shareEntity.getImageUrl()));
        } else {
            smvImage.setImageURI(Uri.parse("file://" + context.getPackageName() + "/" + shareEntity.getImageUrl()));
        }
        // The image is the whole preview, so text left over from an earlier share is cleared.
        tvContent.setText("");
    }

    private void shareToChats() {
        // The trimmed note is read once and sent to every chat after that chat's share message.
        String text = etContent.getText().toString().trim();
        for (ChatRecentlyEntity entity : chatList) {
            EMMessage.ChatType chatType;
            // chatType 0 is a one-to-one chat, and any other value is treated as a group.
            if (entity.getChatType() == 0) {
                chatType = EMMessage.ChatType.Chat;
            } else {
                chatType = EMMessage.ChatType.GroupChat;
            }

            // Image shares, and shares with only an image URL and no title or content, go out as
            // image messages unless they are card shares (from 2).
            if (shareEntity.getShareType() == 2 && shareEntity.getFrom() != 2) { // 图片消息 这种情况下不能是转发的名片
                ChatMessageHelper.sendImageMessage(chatType, entity.getUid(), entity.getUserName(), entity.getUserAvatar(), 0, 0, false, shareEntity.getImageUrl(), null);
            } else if (TextUtils.isEmpty(shareEntity.getTitle()) && TextUtils.isEmpty(shareEntity.getContent()) && !TextUtils.isEmpty(shareEntity.getImageUrl()) && shareEntity.getFrom() != 2) { // 仅有图片时发送图片消息
                ChatMessageHelper.sendImageMessage(chatType, entity.getUid(), entity.getUserName(), entity.getUserAvatar(), 0, 0, false, shareEntity.getImageUrl(), null);
            } else { // 图文消息
                int type = 0;// 消息来源类型，5为名片
                // Maps from to the message source type: 0→2, 1→1, 2→5, 4→3, 5→6, 6→7. Any other
                // from value leaves type at 0.
                switch (shareEntity.getFrom()) {
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 5;
                        break;
                    case 4:
                        type = 3;
                        break;
                    case 5:
                        type = 6;
                        break;
                    case 6:
                        type = 7;
                        break;
                    case 0:
                        type = 2;
                        break;
                }
                if (type == 5) {// 名片消息
                    String titleName;
                    if (shareEntity.getIsUser() == 1) { // 1个人，0企业
                        titleName = "[个人名片]" + shareEntity.getUserName();
                    } else {
                        titleName = "[企业名片]" + shareEntity.getUserName();
                    }
                    ChatMessageHelper.sendLinkMessage(titleName, chatType, entity.getUid(), entity.getUserName(), entity.getUserAvatar(), 0, 0, false, shareEntity.getUserName(), "", shareEntity.getUserAvatar(), shareEntity.getDirect(), shareEntity.getLink(), type, shareEntity.getIsUser());
                } else if (!TextUtils.isEmpty(shareEntity.getShareWord())) { //有shareWord当文本消息发送
                    ChatMessageHelper.sendTextMessage(shareEntity.getShareWord(), chatType, entity.getUid(), entity.getUserName(), entity.getUserAvatar(), 0, 0, false, null);
                } else {
                    // The link card reuses the shared title as both its label and its title field,
                    // and the image URL becomes its thumbnail.
                    ChatMessageHelper.sendLinkMessage("[链接]" + shareEntity.getTitle(), chatType, entity.getUid(), entity.getUserName(), entity.getUserAvatar(), 0, 0, false, shareEntity.getTitle(), shareEntity.getContent(), shareEntity.getImageUrl(), shareEntity.getDirect(), shareEntity.getLink(), type, shareEntity.getIsUser());
                }
            }

            // 分享后评论和分享原文一起发送
            if (!TextUtils.isEmpty(text)) {
                ChatMessageHelper.sendTextMessage(text, chatType, entity.getUid(), entity.getUserName(), entity.getUserAvatar(), 0, 0, false, null);
            }
        }

        // Reached only after every target has been sent to; the dialog then closes and the app
        // event bus is notified.
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        dismiss();

        MyApplication.getBus().post(new ShareSuccessEvent());
    }

    /**
     * 定义装饰者,用来调整间距
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spanCount;//一行item数
        public int spacing;//一个item间隔
        public boolean includeEdge;//控制第一行头部是否需要间隔

        /**
         * @param spanCount   一行item数
         * @param spacing     一个item间隔
         * @param includeEdge 控制第一行头部是否需要间隔
         */
        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Column comes from the adapter position modulo spanCount; for example, with 6
            // columns, position 8 is in column 2.
            int column = parent.getChildAdapterPosition(view) % spanCount;
            if (includeEdge) {
                // With edges, each cell gets spacing - column*spacing/spanCount on the left and
                // (column+1)*spacing/spanCount on the right, so outer edges get the full gap and
                // every cell adds up to spacing plus spacing/spanCount.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (parent.getChildAdapterPosition(view) < spanCount) {
                    // The first row also gets a top gap, and every row gets a bottom gap.
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges, for spacing 18 and 6 columns: column 0 gets 0 on the left and 15
                // on the right, column 1 gets 3 and 12, and column 5 gets 15 and 0. Each cell
                // gives up 15 pixels, so the cells stay equal in width.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Only rows after the first get a top gap, so the grid starts flush at the top.
                if (parent.getChildAdapterPosition(view) >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
