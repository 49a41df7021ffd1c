/*
 * Shows a gift notice as a system Toast rather than a dialog, using the same layout as
 * GiftDisplayDialog. The constructor inflates the view, finds its children, sets a left-edge
 * position and a long duration, and replaces the window animation through reflection. show copies
 * the display entity into the views each time it is called, then shows the toast.
 */
package com.gardelix.forum.wedgit.dialog.gift;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.gift.GiftDisplayEntity;

import g.q.a.a0.AppUtils;
import common.app.core.util.ImageLoadUtil;

import java.lang.reflect.Field;

public class GiftToast {

    public Context mContext;
    public Toast mToast;
    public GiftDisplayEntity mDisplayEntity;
    public SimpleDraweeView sdvUserAvatar;
    public TextView tvUserName, tvGiftName , tvGiftNum;
    public SimpleDraweeView sdvGiftCover;

    public GiftToast(Context context, GiftDisplayEntity giftDisplayEntity){
        mContext = context;
        mToast = new Toast(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_gift_toast, null, false);
        mToast.setView(view);
        // Vertically centered at the left edge, 15dp in, with no vertical offset, so successive
        // toasts share one position.
        mToast.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL, AppUtils.dip2px(mContext, 15),0);
        mDisplayEntity = giftDisplayEntity;
        sdvUserAvatar = view.findViewById(R.id.sdv_avatar);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvGiftName = view.findViewById(R.id.tv_gift_name);
        sdvGiftCover = view.findViewById(R.id.sdv_gift_cover);
        tvGiftNum = view.findViewById(R.id.tv_gift_num);
        mToast.setDuration(Toast.LENGTH_LONG);
        setAnimation(R.style.anim_left_toast);
    }

    // Toast has no public API for window animations, so they are set on its internal TN params
    private void setAnimation(int animation) {
        try {
            // Reaches Toast's private mTN field; any failure, such as the field being absent, is
            // caught and printed, and the toast keeps its default animation.
            Field mTNField = mToast.getClass().getDeclaredField("mTN");
            mTNField.setAccessible(true);
            Object mTN = mTNField.get(mToast);//获取mTN对象
            // Passing -1 skips the change.
            if (animation != -1) {
                Field mParamsField = mTN.getClass().getDeclaredField("mParams");
                mParamsField.setAccessible(true);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParamsField.get(mTN);
                params.windowAnimations = animation;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(){
        // Filled on each call from the entity given to the constructor; a null entity fails here.
        ImageLoadUtil.displayUri(sdvUserAvatar, Uri.parse(mDisplayEntity.getAvatar()));
        tvUserName.setText(mDisplayEntity.getUserName());
        // The gift name is shown without the send_gift prefix that GiftDisplayDialog adds.
        tvGiftName.setText(mDisplayEntity.getGiftName());
        sdvGiftCover.setImageURI(Uri.parse(mDisplayEntity.getGiftCover()));
        // A count of 2 shows as "×2".
        tvGiftNum.setText("×" + mDisplayEntity.getGiftCount());
        mToast.show();
    }
}
