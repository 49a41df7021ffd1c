package com.gardelix.forum.wedgit.YcNineImageLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.gardelix.forum.wedgit.AutoSudokuLinearLayout;

/**
 * The pictures of a pai post in the app's picture grid (AutoSudokuLinearLayout: up to nine, a tap opens the photo
 * viewer at that picture), as BaseViewHolder.setNineGridImages binds them.
 */
public class YcNineGridView extends AutoSudokuLinearLayout {

    public YcNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL); // the grid's rows, added without layout params, take the full width
    }

    public void setData(InfoFlowPaiEntity pai, boolean fromDetail, int isAd) {
        // pai must not be null; only its attachments reach the grid.
        setData(pai.getAttaches(), false, getContext());
    }
}
