package com.wangjing.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for the maker's expandable text view (com.wangjing.expandablelayout): a text shown folded to a few
 * lines; a tap unfolds or folds it, and a list keeps each row's state in a SparseBooleanArray (true = folded).
 * The text goes into the first TextView child (or a new one).
 */
public class ExpandableTextview extends LinearLayout {
    public static final int FOLDED_LINES = 6;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public TextView textView;
    public boolean folded = true;
    public SparseBooleanArray states;
    public int position;
    public OnExpandStateChangeListener listener;

    public ExpandableTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public TextView getTextView() {
        if (textView == null) {
            for (int i = 0; i < getChildCount() && textView == null; i++) {
                if (getChildAt(i) instanceof TextView) textView = (TextView) getChildAt(i);
            }
            if (textView == null) {
                textView = new TextView(getContext());
                addView(textView);
            }
            textView.setOnClickListener(v -> toggle());
        }
        return textView;
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    public void setText(CharSequence text) {
        getTextView().setText(text);
        apply();
    }

    public void setText(CharSequence text, SparseBooleanArray states, int position) {
        this.states = states;
        this.position = position;
        folded = states.get(position, true);
        setText(text);
    }

    public CharSequence getText() {
        return getTextView().getText();
    }

    public void toggle() {
        folded = !folded;
        if (states != null) states.put(position, folded);
        apply();
        if (listener != null) listener.onExpandStateChanged(textView, !folded);
    }

    private void apply() {
        getTextView().setMaxLines(folded ? FOLDED_LINES : Integer.MAX_VALUE);
    }
}
