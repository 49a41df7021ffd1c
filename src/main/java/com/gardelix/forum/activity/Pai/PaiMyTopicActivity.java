package com.gardelix.forum.activity.Pai;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The topics of the logged-in user.
 */
public class PaiMyTopicActivity extends ExtrasActivity {
}
