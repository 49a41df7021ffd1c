package com.gardelix.forum.activity.My;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * A user's home page, opened with the user id ("uid").
 */
public class PersonHomeActivity extends ExtrasActivity {
}
