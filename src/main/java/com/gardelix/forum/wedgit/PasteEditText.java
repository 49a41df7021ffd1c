/*
 * Keeps mRObjectsList in step with the text. setObject adds a user and inserts "@name " at the
 * cursor, and the text watcher drops any user whose "@name" no longer appears, telling the delete
 * listener. getAtUid and getAbbContent read the list to give the mentioned uids and the text with
 * mentions turned into markup.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import lib.base.model.at.AtUserObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The composer's input: keeps the users @-mentioned in it ("@name " in the text) and gives the text with each
 * mention as markup "[at uid=N]name[/at]" (getAbbContent); a mention whose "@name" is edited away is dropped.
 */
public class PasteEditText extends AppCompatEditText {

    public interface OnDeleteObjectListener {
        void onDeleteObject(String name, int uid);
    }

    /**
     * Mentioned users in the order they were added; getAtUid returns their uids in this same
     * order.
     */
    private final List<AtUserObject> mRObjectsList = new ArrayList<>();
    private OnDeleteObjectListener deleteObjectListener;

    public PasteEditText(Context context) {
        this(context, null);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                // Walks backwards so that removing index i does not skip the next entry.
                for (int i = mRObjectsList.size() - 1; i >= 0; i--) {
                    AtUserObject o = mRObjectsList.get(i);
                    // A plain substring test keeps a user while any "@name" remains. With two
                    // mentions of one name, deleting one keeps both entries, and "@ab" still
                    // matches inside "@abc".
                    if (!s.toString().contains("@" + o.getName())) {
                        mRObjectsList.remove(i);
                        if (deleteObjectListener != null) deleteObjectListener.onDeleteObject(o.getName(), o.getUid());
                    }
                }
            }
        });
    }

    public List<AtUserObject> getmRObjectsList() {
        return mRObjectsList;
    }

    /** Inserts "@name " at the cursor and keeps the user. */
    public void setObject(AtUserObject object) {
        // getSelectionStart is -1 when there is no cursor, so the insert then goes at the start.
        int start = Math.max(getSelectionStart(), 0);
        mRObjectsList.add(object);
        getText().insert(start, "@" + object.getName() + " ");
    }

    public int[] getAtUid() {
        int[] uids = new int[mRObjectsList.size()];
        for (int i = 0; i < uids.length; i++) uids[i] = mRObjectsList.get(i).getUid();
        return uids;
    }

    public String getAbbContent() {
        String content = getText().toString();
        List<AtUserObject> sorted = new ArrayList<>(mRObjectsList);
        // Longest names first. With users "ab" and "abc", the text "@abc" becomes "[at
        // uid=...]abc[/at]" before "@ab" can take its front; the markup has no "@", so "@ab" no
        // longer matches it.
        Collections.sort(sorted, new Comparator<AtUserObject>() {
            @Override
            public int compare(AtUserObject a, AtUserObject b) {
                return b.getName().length() - a.getName().length();
            }
        });
        for (AtUserObject o : sorted) {
            // String.replace changes every occurrence, so repeated mentions of one user all get
            // the same markup.
            content = content.replace("@" + o.getName(), "[at uid=" + o.getUid() + "]" + o.getName() + "[/at]");
        }
        return content;
    }

    public void setOndeleteObjectListener(OnDeleteObjectListener listener) {
        this.deleteObjectListener = listener;
    }
}
