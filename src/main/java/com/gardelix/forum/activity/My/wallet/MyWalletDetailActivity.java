package com.gardelix.forum.activity.My.wallet;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The user's wallet details.
 */
public class MyWalletDetailActivity extends ExtrasActivity {
}
