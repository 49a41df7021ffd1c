/*
 * Routes an incoming post request to SystemPostActivity. It reads the post id and options either
 * from a VIEW link's query parameters or from intent extras. With a non-empty id, it asks
 * AppConfig for base settings and registers itself as the callback. The callback forwards
 * everything to SystemPostActivity and finishes this screen. With no id, it backs out at once.
 */
package com.gardelix.forum.activity.Forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseActivity;

import common.base.log.LogUtil;
import core.base.utils.StringUtils;
import common.app.base.util.AppConfig;
import lib.app.main.setting.callback.BaseSettingCallback;

public class PostActivity extends BaseActivity implements BaseSettingCallback {
    /**
     * Set only on the link path, from isTaskRoot(); true means no other activity of this task lies
     * beneath this one. It is passed on unchanged in jumpToSystemPost.
     */
    public boolean isGoToMain = false;//是否需要打开主页

    public String tid = null;
    public String replyId = "0";
    public int targetPage = 1;
    public boolean toComment = false; //是否自动出现评论
    public int point = 0;
    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_post);
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            if (null != data) {
                try {
                    if (isTaskRoot()) {
                        isGoToMain = true;
                    } else {
                        isGoToMain = false;
                    }
                    // A missing query parameter leaves tid null, which the empty check below
                    // catches.
                    tid = data.getQueryParameter("tid");
                    // Concatenating with "" turns an absent parameter into the text "null" rather
                    // than a null reference.
                    replyId = "" + data.getQueryParameter("replyid");
                } catch (Exception e) {
                    e.printStackTrace();
                    tid = "";
                }
            }
        } else {
            try {
                // If the intent carries no extras, getExtras() returns null and the call throws.
                // The catch leaves tid at null, so the check below closes the screen.
                tid = getIntent().getExtras().getString("tid", "") + "";
                replyId = getIntent().getExtras().getString("reply_id", "0");//评论的reply_id
                targetPage = getIntent().getExtras().getInt("target_page", 1);
                point = getIntent().getExtras().getInt("point", 0);
                toComment = getIntent().getExtras().getBoolean("toComment", false);
                LogUtil.e("reply_id", "reply_id==>" + replyId);
                isGoToMain = getIntent().getBooleanExtra("isGoToMain", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only a usable id triggers the settings request; its answer arrives in
        // onBaseSettingReceived.
        if (!StringUtils.isEmpty(tid)) {
            AppConfig.getInstance().requestBaseSetting(this);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBaseSettingReceived(boolean beforePlayVideo) {
        // A false flag leaves this activity open with its own layout rather than forwarding.
        if (beforePlayVideo) {
            jumpToSystemPost();
        }
    }

    private void jumpToSystemPost() {
        // Repacks the parsed values under the same extra keys init reads. Because it reuses those
        // keys, a PostActivity intent and a SystemPostActivity intent carry the same shape.
        Bundle bd = new Bundle();
        bd.putString("tid", tid);
        bd.putString("reply_id", replyId);
        bd.putBoolean("isGoToMain", isGoToMain);
        bd.putInt("target_page", targetPage);
        bd.putBoolean("toComment", toComment);
        bd.putInt("point", point);
        Intent intent = new Intent(mContext, SystemPostActivity.class);
        intent.putExtras(bd);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        // Finishing removes this screen from the back stack, so leaving the post does not return
        // here.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
