package com.gardelix.forum.activity.Pai;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The video player, opened with the video's address ("video_path").
 */
public class VideoPlayActivity extends ExtrasActivity {
}
