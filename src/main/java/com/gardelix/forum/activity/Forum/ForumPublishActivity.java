package com.gardelix.forum.activity.Forum;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The post composer, opened with the forum to post in ("fid", "fname").
 */
public class ForumPublishActivity extends ExtrasActivity {
}
