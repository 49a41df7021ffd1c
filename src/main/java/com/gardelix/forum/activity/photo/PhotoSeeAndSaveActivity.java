package com.gardelix.forum.activity.photo;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The photo viewer, opened with the photos ("photo_list") and the one to show ("position").
 */
public class PhotoSeeAndSaveActivity extends ExtrasActivity {
}
