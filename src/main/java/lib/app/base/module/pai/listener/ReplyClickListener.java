/*
 * A reply row's tap starts the post detail screen, passing the post id as a string and the chosen
 * reply's author name; the reply is looked up only when the tap happens.
 */
package lib.app.base.module.pai.listener;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.activity.Pai.PaiDetailActivity;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

/**
 * A tap on a reply under a post opens the post to answer that reply ("reply_to" is the author's name).
 */
public class ReplyClickListener implements View.OnClickListener {
    public final InfoFlowPaiEntity pai;
    public final int index;
    public final Context context;

    public ReplyClickListener(InfoFlowPaiEntity pai, int index, Context context, IBinder windowToken, FragmentManager fragmentManager, RecyclerView.Adapter adapter) {
        this.pai = pai;
        this.index = index;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, PaiDetailActivity.class);
        intent.putExtra("id", "" + pai.getId());
        // index must be a valid position in the post's replies at tap time, since the list is read
        // then, not at construction.
        intent.putExtra("reply_to", pai.getReplies().get(index).getNickname());
        context.startActivity(intent);
    }
}
