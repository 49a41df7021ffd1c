/*
 * Supplies the classic header layout to BaseModuleTopView, which inflates it and binds title,
 * description and link; the class adds nothing beyond choosing that layout.
 */
package com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardelix.forum.R;

public class ClassicModuleTopView extends BaseModuleTopView {

    public ClassicModuleTopView(@NonNull Context context) {
        super(context);
    }

    public ClassicModuleTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_classic_module_top;
    }
}
