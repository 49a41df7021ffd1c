/*
 * Closes the ad popup, then passes the clicked view and the post's id to the item action listener
 * held by the AdImageClickListener; when that listener is null, the popup just closes.
 */
package com.gardelix.forum.activity.infoflowmodule.viewholder;

import android.view.View;
import android.widget.PopupWindow;

public class ClosePopupClickListener implements View.OnClickListener {

    public final AdImageClickListener adImageClickListener;
    public final PopupWindow popupWindow;

    public ClosePopupClickListener(AdImageClickListener adImageClickListener, PopupWindow popWindow) {
        this.adImageClickListener = adImageClickListener;
        this.popupWindow = popWindow;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
        if (adImageClickListener.itemActionListener != null) {
            adImageClickListener.itemActionListener.onItemAction(view, adImageClickListener.entity.getId());
        }
    }
}
