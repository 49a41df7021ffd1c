package com.gardelix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A stack of cards: each new card goes under the others, so the first added lies on top and is taken off first.
 */
public class DragCardsView extends FrameLayout {

    public DragCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCard(View card) {
        // Index 0 is drawn beneath the others, so the top card is always the last child.
        addView(card, 0);
    }

    public View getTopCard() {
        // Null when the stack is empty; removeTopCard then returns null too.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View removeTopCard() {
        View top = getTopCard();
        if (top != null) removeView(top);
        return top;
    }
}
