package com.zyyoona7.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for EasyPopup (com.zyyoona7.popup, not served): a PopupWindow built by a chain of setters; with
 * background dim on, the dim view is covered by a colour of the given alpha while the popup shows.
 */
public class EasyPopup {
    private final PopupWindow window = new PopupWindow();
    private boolean focusAndOutside;
    private boolean dimEnable;
    private float dimValue = 0.7f;
    private int dimColor = 0xff000000;
    private ViewGroup dimView;
    private ColorDrawable dim;
    private PopupWindow.OnDismissListener dismissListener;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(View view) {
        window.setContentView(view);
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutside = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        dimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float value) {
        dimValue = value;
        return this;
    }

    public EasyPopup setDimColor(int color) {
        dimColor = color;
        return this;
    }

    public EasyPopup setDimView(ViewGroup view) {
        dimView = view;
        return this;
    }

    public EasyPopup setFocusable(boolean focusable) {
        window.setFocusable(focusable);
        return this;
    }

    public EasyPopup setInputMethodMode(int mode) {
        window.setInputMethodMode(mode);
        return this;
    }

    public EasyPopup setSoftInputMode(int mode) {
        window.setSoftInputMode(mode);
        return this;
    }

    public EasyPopup setHeight(int height) {
        window.setHeight(height);
        return this;
    }

    public EasyPopup setWidth(int width) {
        window.setWidth(width);
        return this;
    }

    public EasyPopup setAnimationStyle(int style) {
        window.setAnimationStyle(style);
        return this;
    }

    public EasyPopup apply() {
        if (focusAndOutside) {
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        window.setOnDismissListener(() -> {
            if (dim != null) dimView.getOverlay().remove(dim);
            dim = null;
            if (dismissListener != null) dismissListener.onDismiss();
        });
        return this;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
        // With dim on but no dim view set, this stub shows the popup undimmed, while the library
        // then dims the window of the activity holding the content view.
        if (dimEnable && dimView != null && dim == null) {
            dim = new ColorDrawable(dimColor);
            dim.setBounds(0, 0, dimView.getWidth(), dimView.getHeight());
            dim.setAlpha((int) (255 * dimValue));
            dimView.getOverlay().add(dim);
        }
    }

    public void dismiss() {
        window.dismiss();
    }
}
