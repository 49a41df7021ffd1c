package com.gardelix.forum.activity.Chat;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * A chat with one user, opened with the user's id ("uid"), nickname and avatar.
 */
public class ChatActivity extends ExtrasActivity {
}
