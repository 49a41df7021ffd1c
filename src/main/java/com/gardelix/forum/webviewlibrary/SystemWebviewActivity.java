package com.gardelix.forum.webviewlibrary;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The web page screen, opened with the page's "url".
 */
public class SystemWebviewActivity extends ExtrasActivity {
}
