package com.gardelix.forum.entity.draft;

import com.wangjing.dbhelper.model.MyDraftEntity;

import lib.app.core.adapter.helper.entity.MultiItemEntity;

/**
 * One row of the draft list: a text draft (type 0) or an image/video one (any other type).
 */
public class MyDraftDelegateEntity implements MultiItemEntity {
    public MyDraftEntity myDraftEntity;

    public MyDraftDelegateEntity(MyDraftEntity myDraftEntity) {
        this.myDraftEntity = myDraftEntity;
    }

    @Override
    public int getItemType() {
        // Every nonzero draft type folds into 1, so the list needs just two layouts; myDraftEntity
        // must not be null.
        return myDraftEntity.getType() == 0 ? 0 : 1;
    }
}
