/*
 * Builds one TextView per filter in a horizontally scrolling row, in array order, so child i of
 * the row always belongs to filters[i]. setSelectedFilter relies on that match to colour items by
 * index. A tap recolours the row before reporting to the listener, and the constructor colours the
 * initial key the same way.
 */
package com.gardelix.forum.wedgit.camera.filter;

import android.content.Context;
import android.graphics.Color;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardelix.forum.activity.publish.camera.CameraConfig;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

/** Sheet listing the filters by name in a row; a tap marks one and tells the listener its index and key. */
public class ChooseFilterBottomSheetDialog extends BottomSheetDialog {
    public interface OnFilterSelectListener {
        void onFilterSelected(int idx, String key);
    }

    private final PLBuiltinFilter[] filters;
    private final LinearLayout row;
    private OnFilterSelectListener listener;

    public ChooseFilterBottomSheetDialog(Context context, PLBuiltinFilter[] filters, String curFilterKey) {
        super(context);
        this.filters = filters;
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        row = new LinearLayout(context);
        scroll.addView(row);
        // 12dp converted to pixels with the screen density, for example 36 px at density 3.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < filters.length; i++) {
            final int idx = i;
            TextView item = new TextView(context);
            item.setPadding(pad, pad, pad, pad);
            item.setText(CameraConfig.getFilterName(filters[i].getName()));
            item.setOnClickListener(v -> {
                setSelectedFilter(filters[idx].getName());
                if (listener != null) listener.onFilterSelected(idx, filters[idx].getName());
            });
            row.addView(item);
        }
        setContentView(scroll);
        setSelectedFilter(curFilterKey);
    }

    public void setSelectedFilter(String key) {
        // The item whose name equals the key turns red and all others dark grey. A key matching no
        // filter, or null, leaves every item grey, because equals is called on the filter's name.
        for (int i = 0; i < filters.length; i++) {
            ((TextView) row.getChildAt(i)).setTextColor(filters[i].getName().equals(key) ? Color.RED : Color.DKGRAY);
        }
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }
}
