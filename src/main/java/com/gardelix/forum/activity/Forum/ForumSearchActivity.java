package com.gardelix.forum.activity.Forum;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The forum's search page.
 */
public class ForumSearchActivity extends ExtrasActivity {
}
