package com.gardelix.forum.activity.photo;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The viewer of the photos picked for a block, opened with them ("IMAGE_URL"), the one tapped ("position") and
 * the block ("ADD_POSITION").
 */
public class SeeSelectedPhotoActivity extends ExtrasActivity {
}
