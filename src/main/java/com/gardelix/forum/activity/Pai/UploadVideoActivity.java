package com.gardelix.forum.activity.Pai;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The list of videos being uploaded.
 */
public class UploadVideoActivity extends ExtrasActivity {
}
