package common.forum.core.module.pai.item;

import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

import lib.app.core.adapter.helper.entity.MultiItemEntity;

/**
 * One row of the dynamic list: its post, shown as a video row (type 1) when its first attachment is a video, else as
 * an image row (type 0).
 */
public class PaiDynamicItem implements MultiItemEntity {
    private final InfoFlowPaiEntity entity;

    public PaiDynamicItem(InfoFlowPaiEntity entity) {
        this.entity = entity;
    }

    public InfoFlowPaiEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemType() {
        // Attachment type 2 marks a video. A null entity gives 0, and getAttaches must not be null
        // or isEmpty throws.
        return entity != null && !entity.getAttaches().isEmpty() && entity.getAttaches().get(0).getType() == 2 ? 1 : 0;
    }
}
