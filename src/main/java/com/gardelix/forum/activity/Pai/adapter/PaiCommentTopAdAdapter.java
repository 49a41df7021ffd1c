package com.gardelix.forum.activity.Pai.adapter;

import android.content.Context;

import com.gardelix.forum.entity.QfAdEntity;

/**
 * The ad pinned above a pai post's replies: shown like the ads among them, under its own view type.
 */
public class PaiCommentTopAdAdapter extends PaiCommentAdAdapter {

    public PaiCommentTopAdAdapter(Context context, QfAdEntity adEntity) {
        super(context, adEntity);
    }

    @Override
    public int getItemViewType(int position) {
        // 1020 keeps the pinned ad's views apart from the ads among replies (1021).
        return 1020;
    }
}
