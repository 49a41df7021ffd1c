package com.gardelix.forum.newforum.activity;

import android.content.Context;
import android.content.Intent;

import com.gardelix.forum.base.ExtrasActivity;
import com.wangjing.dbhelper.model.MyDraftEntity;

/**
 * The one-page thread composer (publish entry 2), opened with a saved draft: its database id and its page data.
 */
public class NewForumPublishActivity extends ExtrasActivity {

    /**
     * Puts the same two extra keys as NewForumPublish2Activity; a key renamed here must be renamed
     * there too.
     */
    public static void navToActivityFromDraft(Context context, MyDraftEntity entity) {
        Intent intent = new Intent(context, NewForumPublishActivity.class);
        intent.putExtra("edit_draft_database_id", entity.getId());
        intent.putExtra("forum_publish_json", entity.getForumPublishJson());
        context.startActivity(intent);
    }
}
