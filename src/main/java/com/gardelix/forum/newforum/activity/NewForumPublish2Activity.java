package com.gardelix.forum.newforum.activity;

import android.content.Context;
import android.content.Intent;

import com.gardelix.forum.base.ExtrasActivity;
import com.wangjing.dbhelper.model.MyDraftEntity;

/**
 * The two-step thread composer (publish entry 1), opened with a saved draft: its database id and its page data.
 */
public class NewForumPublish2Activity extends ExtrasActivity {

    /**
     * The extra keys match those NewForumPublishActivity puts, so the same saved draft can open in
     * either composer.
     */
    public static void navToActivityFromDraft(Context context, MyDraftEntity entity) {
        Intent intent = new Intent(context, NewForumPublish2Activity.class);
        intent.putExtra("edit_draft_database_id", entity.getId());
        intent.putExtra("forum_publish_json", entity.getForumPublishJson());
        context.startActivity(intent);
    }
}
