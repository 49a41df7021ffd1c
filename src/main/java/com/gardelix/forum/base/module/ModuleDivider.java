/*
 * Chooses the divider style for each position of a list built from module adapters. The adapter at
 * a position supplies its type through getIndex, and that type picks the colour, thickness and
 * insets. The constructor converts dp sizes to pixels once. getDivider then reconfigures one
 * shared DividerParams on every call instead of building new ones.
 */
package com.gardelix.forum.base.module;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.Nullable;

import com.gardelix.forum.wedgit.divider.DividerItemDecoration;

import g.q.a.a0.AppUtils;
import common.forum.core.widget.divider.DividerBuilder;
import g.ui.widget.recycler.divider.DividerParams;

import java.util.List;

/**
 * description ：分割线
 * 不同module使用不同的分割线
 */
public class ModuleDivider extends DividerItemDecoration {
    public final int dividerColor;
    public final int dividerSize;
    public final int sectionColor;
    public final int sectionSpace;
    public final int sectionSpaceSmall;
    public final int leftInset;

    /**
     * A single instance is returned for every styled position. Each getDivider call overwrites its
     * config, so a caller must use the result before asking for the next position.
     */
    public DividerParams divider;
    public List<QfModuleAdapter> adapters;
    public Context context;

    public ModuleDivider(Context context, List<QfModuleAdapter> adapters) {
        this.context = context;
        this.adapters = adapters;
        dividerColor = Color.parseColor("#e5e5e5");
        dividerSize = AppUtils.dip2px(this.context, 0.5F);
        sectionSpace = AppUtils.dip2px(this.context, 14);
        sectionColor = Color.parseColor("#f7f7f7");
        sectionSpaceSmall = AppUtils.dip2px(this.context, 5F);
        leftInset = AppUtils.dip2px(this.context, 59.0F);

        divider = new DividerBuilder().color(dividerColor, dividerSize, 0, 0).build();

    }


    /**
     * 按module的类型返回对应的分割线，未知类型不显示分割线
     */
    @Nullable
    @Override
    public DividerParams getDivider(int parent, int position) {
        // Positions outside the adapter list, including negatives, get no divider. The parent
        // argument plays no part.
        if (adapters.size() > position && position >= 0) {
            QfModuleAdapter adapter = adapters.get(position);
            int index = adapter.getIndex();
            // Example: type 4 yields a 0.5 dp #e5e5e5 line starting 59 dp from the left edge. Type
            // 2 gives the same line inset 14 dp on both sides. Type 3 gives a full-width 5 dp
            // #f7f7f7 band, and type 1 a full-width thin line.
            switch (index) {
                case 1:
                    divider.config().setColor(dividerColor);
                    divider.config().setSize(dividerSize);
                    divider.config().setLeftInset(0);
                    divider.config().setRightInset(0);
                    break;
                case 2:
                    divider.config().setColor(dividerColor);
                    divider.config().setSize(dividerSize);
                    divider.config().setLeftInset(sectionSpace);
                    divider.config().setRightInset(sectionSpace);
                    break;
                case 3:
                    divider.config().setColor(sectionColor);
                    divider.config().setSize(sectionSpaceSmall);
                    divider.config().setLeftInset(0);
                    divider.config().setRightInset(0);
                    break;
                case 4:
                    divider.config().setColor(dividerColor);
                    divider.config().setSize(dividerSize);
                    divider.config().setLeftInset(leftInset);
                    divider.config().setRightInset(0);
                    break;
                // Any other type, including the adapter default of 0, draws nothing.
                default:
                    return null;
            }
            return divider;
        } else {
            return null;
        }

    }

}
