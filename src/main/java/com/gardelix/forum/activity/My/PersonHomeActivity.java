/*
 * Shows one user's page, chosen by the uid extra, built from a single getUserHome response.
 * loadHome fills the header adapter, the album strip, the follow button and the posts fragment
 * from that response. It runs from init and again after a retry tap or a follow change, so each
 * step copes with running more than once: the header adapter is replaced, the album list is
 * cleared and refilled, and the fragment is created only the first time and updated afterwards.
 * follow reads home, which is set only once loadHome has succeeded.
 */
package com.gardelix.forum.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.My.adapter.HeaderAlbumAdapter;
import com.gardelix.forum.activity.My.adapter.PersonHeaderModuleAdapter;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.base.retrofit.SimpleQfCallback;
import com.gardelix.forum.entity.common.CommonAttachEntity;
import com.gardelix.forum.entity.my.PersonHomeEntity;
import com.gardelix.forum.fragment.person.DynamicFragment;

import common.base.account.manager.UserManager;
import g.q.a.a0.AppUtils;
import common.base.network.ApiClient;
import core.forum.app.api.UserService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * A user's page, opened with the user id ("uid"): the header (PersonHeaderModuleAdapter), the album, the
 * follow button and the user's posts (DynamicFragment), all from the server; following asks for login first and
 * then reads the page again.
 */
public class PersonHomeActivity extends BaseActivity {
    public String uid;
    public PersonHomeEntity home;
    public PersonHeaderModuleAdapter headerAdapter;
    /**
     * Shared with albumAdapter, which is created in init. loadHome changes this list in place and
     * notifies the adapter.
     */
    public List<CommonAttachEntity> album = new ArrayList<>();
    public HeaderAlbumAdapter albumAdapter;
    public Button btnFollow;
    public DynamicFragment dynamicFragment;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_home);
        setBaseBackToolbar(findViewById(R.id.tool_bar), getString(R.string.person_home));
        uid = getIntent().getStringExtra("uid");
        RecyclerView rvHeader = findViewById(R.id.rv_header);
        rvHeader.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView rvAlbum = findViewById(R.id.rv_album);
        // A horizontal, non-reversed strip, so the album pictures scroll sideways.
        rvAlbum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new HeaderAlbumAdapter(R.layout.item_header_album, album);
        rvAlbum.setAdapter(albumAdapter);
        btnFollow = findViewById(R.id.btn_follow);
        btnFollow.setOnClickListener(v -> follow());
        // The loading view covers the page until the first response arrives; the success path
        // dismisses it.
        mLoadingView.showLoading(true);
        loadHome();
    }

    public void loadHome() {
        ApiClient.getInstance().create(UserService.class).getUserHome(uid).enqueue(new QfCallback<BaseEntity<PersonHomeEntity>>() {
            @Override
            public void onSuc(BaseEntity<PersonHomeEntity> entity) {
                home = entity.getData();
                // A new header adapter is built from each response, so a reload shows the latest
                // head data. Its binding passes the position both as the position and as the
                // offset.
                headerAdapter = new PersonHeaderModuleAdapter(mContext, home.getHead(), null) {
                    @Override
                    public void onBindViewHolder(@NonNull HeaderViewHolder holder, int position) {
                        onBindViewHolderWithOffset(holder, position, position); // shown on its own, outside a module feed
                    }
                };
                ((RecyclerView) findViewById(R.id.rv_header)).setAdapter(headerAdapter);
                // Clearing before adding keeps a reload from duplicating pictures. A null album
                // from the server leaves the strip empty.
                album.clear();
                if (home.getAlbum() != null) album.addAll(home.getAlbum());
                albumAdapter.notifyDataSetChanged();
                // An is_follow of 1 shows the followed label; any other value shows the follow
                // label.
                btnFollow.setText(home.getIs_follow() == 1 ? R.string.person_followed : R.string.person_follow);
                // The logged-in uid is turned into a string so it can be compared with the uid
                // extra. For example, both being 42 hides the button on one's own page.
                btnFollow.setVisibility(String.valueOf(UserManager.getInstance().getUid()).equals(uid) ? View.GONE : View.VISIBLE);
                // The posts fragment is added as a root fragment only once. Later loads pass the
                // new values through setUserInfo rather than adding a second fragment.
                if (dynamicFragment == null) {
                    dynamicFragment = new DynamicFragment();
                    Bundle args = new Bundle();
                    args.putString("uid", uid);
                    args.putInt("user_list_who", home.getWho());
                    args.putInt("user_list_how_long", home.getHow_long());
                    args.putInt("user_list_is_follow", home.getIs_follow());
                    args.putInt("user_list_is_fan", home.getIs_fan());
                    dynamicFragment.setArguments(args);
                    loadRootFragment(R.id.fl_dynamics, dynamicFragment);
                } else {
                    dynamicFragment.setUserInfo(uid, home.getWho(), home.getHow_long(), home.getIs_follow(), home.getIs_fan());
                }
                mLoadingView.dismissLoadingView();
            }

            @Override
            public void onFail(Call<BaseEntity<PersonHomeEntity>> call, Throwable t, int code) {
                // Shows the failure state for this code and makes a tap on it show loading and
                // request the page again.
                mLoadingView.showFailureByCode(code);
                mLoadingView.setOnFailedClickListener(v -> {
                    mLoadingView.showLoading(true);
                    loadHome();
                });
            }

            @Override
            public void onOtherRet(BaseEntity<PersonHomeEntity> entity, int ret) {
                // A non-success ret code shows the server's text in the empty view.
                mLoadingView.showEmpty(entity.getText());
            }

            @Override
            public void onAfter() {
            }
        });
    }

    public void follow() {
        // Stops here when checkLogin returns false.
        if (!AppUtils.checkLogin(mContext, 0)) return;
        // Sends the opposite of the current state: an is_follow of 1 sends type 0, and any other
        // value sends type 1.
        int type = home.getIs_follow() == 1 ? 0 : 1;
        ApiClient.getInstance().create(UserService.class).followUser(uid, type).enqueue(new SimpleQfCallback<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> entity) {
                // The page is read again instead of flipping the button locally, so the label and
                // the fragment's follow values come from the server.
                loadHome();
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {
                if (t != null) Toast.makeText(mContext, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show(); // null: QfCallback has told
            }
        });
    }

    @Override
    public void setAppTheme() {
    }
}
