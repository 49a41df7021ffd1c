package com.gardelix.forum.activity.video;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * Videos recommended after the last one of the pager, opened with "recommendList".
 */
public class VideoRecommendActivity extends ExtrasActivity {
}
