/*
 * Handles a click on a post's ad badge by showing a small popup just below the badge. The popup's
 * tv_copy entry gets a ClosePopupClickListener that holds this listener, and it reads the item
 * action listener and the entity from here when the popup is closed. A new popup is inflated on
 * every click.
 */
package com.gardelix.forum.activity.infoflowmodule.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

import g.q.a.a0.AppUtils;

public class AdImageClickListener implements View.OnClickListener {

    public final Context context;
    public final ImageView imageView;
    public final BaseView.ItemActionListener itemActionListener;
    public final InfoFlowPaiEntity entity;
    public final InfoFlowPaiViewHolder holder;

    public AdImageClickListener(InfoFlowPaiViewHolder holder, Context context, ImageView imageView, BaseView.ItemActionListener itemActionListener, InfoFlowPaiEntity entity) {
        this.holder = holder;
        this.context = context;
        this.imageView = imageView;
        this.itemActionListener = itemActionListener;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        View mPopView = LayoutInflater.from(context).inflate(R.layout.close_ad_popwindow, null);
        TextView tvCopy = mPopView.findViewById(R.id.tv_copy);
        // Passing true makes the popup focusable; with outside touch enabled, a tap outside it
        // dismisses it.
        PopupWindow popWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true);
        popWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        String x = "location[0]: " + location[0];
        String y = "location[1]: " + location[1];
        // Places the popup's top-left corner 60dp left of the badge and 10dp below its bottom
        // edge, in screen coordinates. Example: a badge at (300, 500), 40px tall, at 2px per dp
        // gives x = 300 - 120 = 180 and y = 500 + 40 + 20 = 560.
        popWindow.showAtLocation(imageView, Gravity.NO_GRAVITY, location[0] - AppUtils.dip2px(context, 60), location[1] + imageView.getHeight() + AppUtils.dip2px(context, 10));

        tvCopy.setOnClickListener(new ClosePopupClickListener(this, popWindow));
    }
}
