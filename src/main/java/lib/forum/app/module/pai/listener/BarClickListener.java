/*
 * Opens the post detail screen for one fixed id on every click.
 */
package lib.forum.app.module.pai.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gardelix.forum.activity.Pai.PaiDetailActivity;

/**
 * Opens the pai post with the given id.
 */
public class BarClickListener implements View.OnClickListener {
    private final Context context;
    private final String id;

    public BarClickListener(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // The id goes as a string under "id", so the detail screen must read it as a string extra.
        context.startActivity(new Intent(context, PaiDetailActivity.class).putExtra("id", id));
    }
}
