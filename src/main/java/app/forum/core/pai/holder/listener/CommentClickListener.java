/*
 * Starts PaiDetailActivity with the post id as a string extra "id" and a boolean extra "reply".
 * The two-argument constructor sets reply to false. The constructor that takes a feed entity reads
 * the id from it, sets reply to true and uses neither the fragment manager nor the adapter.
 */
package app.forum.core.pai.holder.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.activity.Pai.PaiDetailActivity;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

/**
 * Opens a post with its replies ("id"; "reply" asks for the reply box).
 */
public class CommentClickListener implements View.OnClickListener {
    public final Context context;
    public final String id;
    public final boolean reply;

    public CommentClickListener(Context context, String id) {
        this.context = context;
        this.id = id;
        this.reply = false;
    }

    public CommentClickListener(InfoFlowPaiEntity entity, Context context, FragmentManager fragmentManager, RecyclerView.Adapter adapter) {
        this.context = context;
        // Concatenating with an empty string turns the numeric id into its decimal text, e.g. 42
        // becomes "42".
        this.id = "" + entity.getId();
        this.reply = true;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, PaiDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("reply", reply);
        context.startActivity(intent);
    }
}
