package com.gardelix.forum.activity.My;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The logged-in user's profile details.
 */
public class PersonDetailActivity extends ExtrasActivity {
}
