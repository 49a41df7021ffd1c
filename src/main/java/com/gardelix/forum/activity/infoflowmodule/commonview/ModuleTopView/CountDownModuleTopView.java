/*
 * Header variant whose layout also holds a countdown view: it supplies its layout to
 * BaseModuleTopView, then finds the count_down child once the superclass constructor has inflated
 * it, and exposes that view through a getter so callers can drive the countdown.
 */
package com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardelix.forum.R;
import com.qianfanyun.qfui.countdown.EasyCountDownTextureView;

public class CountDownModuleTopView extends BaseModuleTopView {

    public EasyCountDownTextureView countDownView;

    public CountDownModuleTopView(@NonNull Context context) {
        super(context);
        initCountDownView(context);
    }

    public CountDownModuleTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCountDownView(context);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_count_down_module_top;
    }

    private void initCountDownView(Context context) {
        // Runs only after super() returns, when rootView exists; the field stays null if the
        // layout lacks that id.
        countDownView = rootView.findViewById(R.id.count_down);
    }

    public EasyCountDownTextureView getEasyCountDownTextureView() {
        return countDownView;
    }
}
