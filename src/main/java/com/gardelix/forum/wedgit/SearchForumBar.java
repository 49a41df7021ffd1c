/*
 * Builds the bar in code as a text field that takes the row's spare width, with a tap target after
 * it. All three inputs report to one optional SearchListener held in a field. Each callback reads
 * that field when it fires and skips the call while it is null, so the listener can be set or
 * replaced at any time.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search box with a clear button: reports each text change, the search key and the clearing.
 */
public class SearchForumBar extends LinearLayout {

    public interface SearchListener {
        void onClean();

        void onSearch(String s);

        void onTextChange(String s);
    }

    private final EditText editText;
    private SearchListener listener;

    public SearchForumBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setHint("Search");
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView clean = new TextView(context);
        clean.setText("✕");
        clean.setPadding(24, 0, 24, 0);
        addView(clean);
        // Clearing the text also fires afterTextChanged before onClean, so a listener hears
        // onTextChange with an empty string first.
        clean.setOnClickListener(v -> {
            editText.setText("");
            if (listener != null) listener.onClean();
        });
        // actionId is not checked, so any editor action reports the current text, not only the
        // search key. Returning true marks the action as handled.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (listener != null) listener.onSearch(getSearchText());
            return true;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) listener.onTextChange(s.toString());
            }
        });
    }

    public String getSearchText() {
        return editText.getText().toString();
    }

    public void setOnSearchListener(SearchListener listener) {
        this.listener = listener;
    }
}
