package com.gardelix.forum.activity.Pai;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * A topic's page, opened with the topic ("tag_id") and whether it is followed.
 */
public class PaiTagActivity extends ExtrasActivity {
}
