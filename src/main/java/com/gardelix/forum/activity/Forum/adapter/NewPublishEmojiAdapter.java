/*
 * Builds the composer's emoji pager from a fixed table. The constructor cuts the table into pages
 * and adds a delete cell to the end of each page. Each page becomes a seven-column GridView. A tap
 * posts an EditEvent on the app's event bus, and the composer that receives it reads the emoji
 * code, or the delete cell, from the list and position in the event.
 */
package com.gardelix.forum.activity.Forum.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.gardelix.forum.MyApplication;

import lib.app.main.event.edit.EditEvent;
import lib.forum.app.emoji.model.EmojiAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The composer's emoji panel: pages of 20 emojis plus a delete cell (the last); a tap posts an EditEvent
 * "type_emoji" with the page's grid, its items and the tapped position.
 */
public class NewPublishEmojiAdapter extends PagerAdapter {
    /**
     * Each entry pairs the text code that goes into the post with the glyph shown in the grid.
     */
    private static final String[][] EMOJIS = {
            {"[smile]", "\u263A"}, {"[laugh]", "\uD83D\uDE04"}, {"[wink]", "\uD83D\uDE09"}, {"[love]", "\uD83D\uDE0D"},
            {"[cool]", "\uD83D\uDE0E"}, {"[cry]", "\uD83D\uDE22"}, {"[angry]", "\uD83D\uDE20"}, {"[surprise]", "\uD83D\uDE2E"},
            {"[think]", "\uD83E\uDD14"}, {"[sleep]", "\uD83D\uDE34"}, {"[thumbsup]", "\uD83D\uDC4D"}, {"[clap]", "\uD83D\uDC4F"},
            {"[heart]", "\u2764"}, {"[flower]", "\uD83C\uDF38"}, {"[sun]", "\u2600"}, {"[rain]", "\uD83C\uDF27"},
            {"[coffee]", "\u2615"}, {"[cake]", "\uD83C\uDF70"}, {"[gift]", "\uD83C\uDF81"}, {"[ok]", "\uD83D\uDC4C"},
            {"[party]", "\uD83C\uDF89"}, {"[fire]", "\uD83D\uDD25"}, {"[star]", "\u2B50"}, {"[moon]", "\uD83C\uDF19"}};
    private static final int PAGE_SIZE = 20;
    private final List<List<EmojiAdapterItem>> pages = new ArrayList<>();

    public NewPublishEmojiAdapter(FragmentManager fragmentManager) {
        // With 24 entries and a page size of 20, there are two pages: 20 emojis plus delete (21
        // cells, three full rows of 7), then 4 emojis plus delete (5 cells).
        for (int i = 0; i < EMOJIS.length; i += PAGE_SIZE) {
            List<EmojiAdapterItem> page = new ArrayList<>();
            for (int j = i; j < Math.min(EMOJIS.length, i + PAGE_SIZE); j++) page.add(new EmojiAdapterItem(EMOJIS[j][0], EMOJIS[j][1]));
            // The delete cell has an empty code, which marks it as the last cell of every page.
            page.add(new EmojiAdapterItem("", "\u232B"));
            pages.add(page);
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the grid itself as the page's key, so the view and the object
        // are the same.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final List<EmojiAdapterItem> items = pages.get(position);
        final GridView grid = new GridView(container.getContext());
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<EmojiAdapterItem>(container.getContext(), android.R.layout.simple_list_item_1, items) {
            @NonNull
            @Override
            public View getView(int i, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(i, convertView, parent);
                // Only the glyph is shown; the code travels with the item in the event.
                view.setText(items.get(i).getGlyph());
                view.setGravity(Gravity.CENTER);
                return view;
            }
        });
        // Position i counts within this page only, which is why the event also carries the page's
        // own item list.
        grid.setOnItemClickListener((parent, view, i, id) -> {
            EditEvent event = new EditEvent();
            event.setType("type_emoji");
            event.setPosition(i);
            event.setEmojiList(items);
            event.setEmojiView(grid);
            MyApplication.getBus().post(event);
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object here is the grid that instantiateItem added, so removing it undoes that call.
        container.removeView((View) object);
    }
}
