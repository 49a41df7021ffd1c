/*
 * Stands in front of the real web view. init works out the target url, the title and whether to go
 * to the home screen, taking them from either a deep link or explicit extras. Urls that carry the
 * app's own scheme are routed through AppUtils.openDirect instead. Any other url, including an
 * empty one, is forwarded with all the original extras to SystemWebviewActivity. This activity
 * finishes in both cases.
 */
package com.gardelix.forum.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.webviewlibrary.SystemWebviewActivity;

import core.base.utils.StringUtils;
import g.q.a.a0.AppUtils;

public class WebviewActivity extends BaseActivity {


    public boolean goToMain = false; //是否直接进入首页

    public boolean fromMianzeNotice = false;
    /**
     * title starts empty, so the forwarded title is never null; url stays null until init resolves
     * it.
     */
    public String title = "", url = null;
    public boolean isFindPassword = false; //是否找回密码
    public String cameraUseMode;//使用相机模式
    public String newFunctionName;
    /**
     * Empty override, so this activity applies no theme of its own before init.
     */
    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);

        // Deep-link path: the target comes from the intent data, or from extras when a VIEW intent
        // carries no data.
        if ((Intent.ACTION_VIEW.equals(getIntent().getAction()))) {

            try {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    if (uri.toString().contains(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=")) {
                        url = "" + uri.toString()
                                .replace(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=", "");

                    } else {
                        url = null;
                    }
                    // When this activity is the task root, nothing sits beneath it, so isGoToMain
                    // is set true for the web view.
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;

                    }

                } else {
                    url = "" + getIntent().getStringExtra("url");

                    if (getIntent().hasExtra("title"))
                        title = "" + getIntent().getStringExtra("title");
                }


            } catch (Exception e) {

                // On failure url becomes empty, which skips the scheme check and opens the web
                // view with no url.
                url = "";
                e.printStackTrace();
            }
        } else {
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);

            url = "" + getIntent().getStringExtra("url");

            if (getIntent().hasExtra("title"))
                title = "" + getIntent().getStringExtra("title");

        }
        if (!StringUtils.isEmpty(url)) {
            // A url that still contains the app's scheme is an in-app route; return stops the rest
            // of init so the web view is never opened.
            if (url.contains(getString(R.string.app_name_pinyin) + "://")) {
                AppUtils.openDirect(mContext, url, false);
                finish();
                return;

            }
        }
        isFindPassword = getIntent().getBooleanExtra("type_find_password", false);

        fromMianzeNotice = getIntent().getBooleanExtra("webview_from_mianze_notice", false);
        cameraUseMode = getIntent().getStringExtra("CAMERA_USE_MODE");
        newFunctionName = getIntent().getStringExtra("newFunctionName");
        openSystemWebview();

    }


    /**
     * 打开系统自带的webview
     */
    private void openSystemWebview() {
        Bundle bundle = new Bundle();
        if (getIntent().getExtras() != null)
            bundle.putAll(getIntent().getExtras());
        // Put after putAll so that the resolved url, title and flag override raw extras with the
        // same names.
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("isGoToMain", goToMain);
        Intent intent = new Intent(mContext, SystemWebviewActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        finish();
    }
}
