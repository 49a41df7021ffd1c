package com.gardelix.forum.activity.weather;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * Picks the city of the weather by hand, opened with "LOCATION_FAIL" -1 when locating failed.
 */
public class SearchCityActivity extends ExtrasActivity {
}
