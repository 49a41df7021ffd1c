package com.gardelix.forum.activity.Pai;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The users who liked a post, opened with the post id ("side_id").
 */
public class PaiLikeListActivity extends ExtrasActivity {
}
