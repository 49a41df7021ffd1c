package com.gardelix.forum.activity.Pai;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * A post with its replies, opened with the post's id ("id").
 */
public class PaiDetailActivity extends ExtrasActivity {
}
