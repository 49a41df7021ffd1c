package com.gardelix.forum.activity.Pai;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * Publishing a pai post: shows what it was started with.
 */
public class PaiPublishActivity extends ExtrasActivity {
}
