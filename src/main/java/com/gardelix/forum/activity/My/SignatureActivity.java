package com.gardelix.forum.activity.My;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * Editing one's own signature (extra signature).
 */
public class SignatureActivity extends ExtrasActivity {
}
