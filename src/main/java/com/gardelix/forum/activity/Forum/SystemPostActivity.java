package com.gardelix.forum.activity.Forum;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The post screen, opened with the post ("tid", "reply_id", "target_page", "toComment", "point", "isGoToMain").
 */
public class SystemPostActivity extends ExtrasActivity {
}
