package com.gardelix.forum.activity.redpacket;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The details of a red packet, opened with its id ("pid").
 */
public class RedPacketDetailsActivity extends ExtrasActivity {
}
