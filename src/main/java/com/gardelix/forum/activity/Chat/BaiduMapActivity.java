package com.gardelix.forum.activity.Chat;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The map page, opened with a place to show ("latitude", "longitude", "address").
 */
public class BaiduMapActivity extends ExtrasActivity {
}
