package com.gardelix.forum.activity.Forum;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * A forum plate's page, opened with the plate it shows.
 */
public class ForumPlateActivity extends ExtrasActivity {
}
