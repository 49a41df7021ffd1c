/*
 * Lists the saved drafts from DraftHelper and can publish a thread draft to the server. The list
 * is rebuilt from DraftHelper on every onResume, so changes made on other screens show up when the
 * user returns. The adapter is given the same data list that loadDrafts empties and refills in
 * place. uploadForum takes a draft's page data and its id, shows a loading dialog, sends the
 * fields, and on success deletes that draft and rebuilds the list.
 */
package com.gardelix.forum.activity.My;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.My.adapter.DraftListAdapter;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.draft.MyDraftDelegateEntity;
import com.gardelix.forum.newforum.entity.ForumPublishResultData;
import com.gardelix.forum.newforum.entity.PublishForumPageData;
import com.wangjing.dbhelper.model.MyDraftEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.shared.core.widget.dialog.LoadingDialog;
import common.base.network.ApiClient;
import common.forum.app.db.DraftHelper;
import lib.forum.app.api.ForumApi;
import retrofit2.Call;

/**
 * The user's saved drafts (DraftHelper), newest first: open one to edit it, delete it after the confirm
 * dialog, or publish a thread draft straight from the list.
 */
public class MyDraftActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public DraftListAdapter adapter;
    /**
     * Passed to DraftListAdapter in init. loadDrafts clears and refills this same list and then
     * notifies the adapter, instead of creating a new list.
     */
    private final List<MyDraftDelegateEntity> data = new ArrayList<>();
    private LoadingDialog loadingDialog;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_draft);
        setBaseBackToolbar(findViewById(R.id.tool_bar), getString(R.string.my_draft_title));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DraftListAdapter(this, data);
        recyclerView.setAdapter(adapter);
        // Built once and reused for every publish; its message is set here, so each show uses the
        // same text.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.draft_publish_sending));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The drafts are read again each time the screen comes to the front, so a draft edited or
        // deleted elsewhere is current on return.
        loadDrafts();
    }

    private void loadDrafts() {
        // Clearing first makes each call a full rebuild: a draft removed from storage disappears,
        // and no draft is listed twice.
        data.clear();
        for (MyDraftEntity draft : DraftHelper.getDrafts()) {
            data.add(new MyDraftDelegateEntity(draft));
        }
        adapter.notifyDataSetChanged();
    }

    /** Publishes a thread draft; once the server took it, the draft is deleted. */
    public void uploadForum(PublishForumPageData pageData, final long draftId) {
        Map<String, Object> params = new HashMap<>();
        params.put("fid", pageData.target_fid);
        params.put("sid", pageData.target_sid);
        params.put("title", pageData.title);
        // items_data is turned into one JSON string with fastjson and sent as the single content
        // field; the other fields go as they are.
        params.put("content", JSON.toJSONString(pageData.items_data));
        params.put("show_range", pageData.show_range);
        params.put("address", pageData.address);
        params.put("lat", pageData.latitude);
        params.put("lng", pageData.longitude);
        // The dialog is shown before the request is enqueued and closed in onAfter.
        loadingDialog.show();
        ApiClient.getInstance().create(ForumApi.class).publishForum(params).enqueue(new QfCallback<BaseEntity<ForumPublishResultData>>() {
            @Override
            public void onSuc(BaseEntity<ForumPublishResultData> entity) {
                // The local draft is deleted only after the server accepted the thread, and the
                // list is then read again so its row goes away. The fail and other-ret callbacks
                // leave the draft in storage.
                DraftHelper.deleteDraft(draftId);
                loadDrafts();
                Toast.makeText(mContext, R.string.draft_published, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<ForumPublishResultData>> call, Throwable t, int code) {
            }

            @Override
            public void onOtherRet(BaseEntity<ForumPublishResultData> entity, int ret) {
            }

            @Override
            public void onAfter() {
                // Closes the loading dialog that was opened just before the request was enqueued.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void setAppTheme() {
    }
}
