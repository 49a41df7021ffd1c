package com.gardelix.forum.activity.Pai;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The newest topics.
 */
public class PaiNewTopicActivity extends ExtrasActivity {
}
