package com.gardelix.forum.activity;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The login screen: the smallest screen that shows what it was started with.
 */
public class LoginActivity extends ExtrasActivity {
}
