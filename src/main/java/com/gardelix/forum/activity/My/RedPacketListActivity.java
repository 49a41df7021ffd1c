package com.gardelix.forum.activity.My;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The user's red packets and how to claim their rewards.
 */
public class RedPacketListActivity extends ExtrasActivity {
}
