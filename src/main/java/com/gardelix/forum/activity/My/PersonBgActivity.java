package com.gardelix.forum.activity.My;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * Choosing the cover picture of one's own user page (extra cover_id).
 */
public class PersonBgActivity extends ExtrasActivity {
}
