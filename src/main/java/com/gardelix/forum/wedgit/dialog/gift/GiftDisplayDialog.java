/*
 * Dialog fragment announcing that a user sent a gift, showing the sender's avatar and name, the
 * gift's name and cover, and the count. setData must come before show, because configDialog reads
 * index for the vertical offset and initView reads entity. The window sits at the left edge, does
 * not take focus and does not block touches, so several of these can be stacked while the screen
 * behind stays usable. Adding and removing go through fragment transactions that allow state loss.
 */
package com.gardelix.forum.wedgit.dialog.gift;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseDialogFragment;
import com.gardelix.forum.entity.gift.GiftDisplayEntity;

import g.q.a.a0.AppUtils;
import common.app.core.util.ImageLoadUtil;

public class GiftDisplayDialog extends BaseDialogFragment {

    @Override
    public void configDialog(Dialog dialog) {
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let input pass to the window behind; plain assignment
        // replaces any flags the window already had.
        dialog.getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        dialog.getWindow().setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        // With left gravity, x is a 15dp inset from the left edge; with vertical centering, y
        // shifts the window from the center, e.g. index 2 gives 110dp.
        dialog.getWindow().getAttributes().x = AppUtils.dip2px(getContext(),15);
        // Stack each toast below the previous one
        dialog.getWindow().getAttributes().y = AppUtils.dip2px(getContext(),55) * index;
        // Removes dimming and blur so the screen behind is not darkened while the toast is shown.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND |
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.getWindow().setWindowAnimations(R.style.anim_left_toast);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @BindView(R.id.sdv_avatar)
    public SimpleDraweeView sdvAvatar;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_gift_name)
    public TextView tvGiftName;
    @BindView(R.id.sdv_gift_cover)
    public SimpleDraweeView sdvGiftCover;
    @BindView(R.id.tv_gift_num)
    public TextView tvGiftNum;

    public GiftDisplayEntity entity;
    public int index = 0;

    @Override
    public void initView() {
        // Without setData the views stay as inflated from the layout.
        if (entity != null) {
            ImageLoadUtil.displayUri(sdvAvatar, Uri.parse(entity.getAvatar()));
            tvUserName.setText(entity.getUserName());
            // The gift name is prefixed with the send_gift string.
            tvGiftName.setText(getString(R.string.send_gift) + entity.getGiftName());
            sdvGiftCover.setImageURI(Uri.parse(entity.getGiftCover()));
            // A count of 3 shows as "×3".
            tvGiftNum.setText("×" + entity.getGiftCount());
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_gift_toast;
    }

    /**
     * Removes the fragment by transaction instead of calling the dialog's own dismiss; it does
     * nothing when no manager is attached or the fragment is not added.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (isAdded()) {
                transaction.remove(this);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * index sets the vertical slot: 0 is the centered position, and each step moves the window
     * 55dp.
     */
    public void setData(GiftDisplayEntity entity, int index) {
        this.entity = entity;
        this.index = index;
    }

    /**
     * Adding again is skipped once added; every instance uses the same class-name tag.
     */
    public void show(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (!this.isAdded()) {
            transaction.add(this, GiftDisplayDialog.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

}
