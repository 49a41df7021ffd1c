package com.gardelix.forum.activity.Pai;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * Posts near a place, opened with the post id ("side_id") and its address ("address").
 */
public class Pai_NearDynamicActivity extends ExtrasActivity {
}
