/*
 * Wraps the list of gift entries for the gift dialog; getGifts returns the stored list itself, not
 * a copy, and returns null until setGifts is called.
 */
package com.gardelix.forum.entity.gift;

import java.util.List;

public class GiftDialogApiEntity {
    private List<GiftDialogEntity> gifts;

    public List<GiftDialogEntity> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftDialogEntity> gifts) {
        this.gifts = gifts;
    }
}
