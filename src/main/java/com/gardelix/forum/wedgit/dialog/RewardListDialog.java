package com.gardelix.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.reward.RewardListEntity;
import com.gardelix.forum.wedgit.adapter.RewardListAdapter;

import common.base.network.ApiClient;
import lib.forum.app.api.LikeApi;
import retrofit2.Call;

/**
 * The rewards of a pai post, opened from its reward pile: the cash and gold rankings from the server
 * (RewardListAdapter), the next page when the footer comes into view or its "again" is tapped (message 3), closed
 * by the close icon (message 4); a row opens its user, follows them or opens the chat.
 */
public class RewardListDialog extends Dialog {
    public final int paiId;
    public final RewardListAdapter adapter;
    /**
     * The next page to ask for; it moves on only after a non-empty answer, so a failed page is
     * asked again.
     */
    public int page = 1;
    /**
     * Keeps one request in flight; cleared in onAfter whatever the outcome.
     */
    private boolean loading;

    public RewardListDialog(Context context, int paiId) {
        super(context, R.style.DialogTheme);
        this.paiId = paiId;
        setContentView(R.layout.dialog_reward_list);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter = new RewardListAdapter(context, new Handler(Looper.getMainLooper(), msg -> {
            // 3 is the footer's "again" tap, 4 the close icon.
            if (msg.what == 3) loadPage();
            if (msg.what == 4) dismiss();
            return true;
        }));
        RecyclerView list = findViewById(R.id.recyclerView);
        LinearLayoutManager layout = new LinearLayoutManager(context);
        list.setLayoutManager(layout);
        list.setItemAnimator(null); // the footer's state changes in place
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Loads when the footer row, the last item, comes into view while it offers more.
                if (adapter.getFooterState() == RewardListAdapter.STATE_LOAD_MORE && layout.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    view.post(RewardListDialog.this::loadPage); // after the layout that showed the footer
                }
            }
        });
        loadPage();
    }

    public void loadPage() {
        if (loading) return;
        loading = true;
        // Before the first page there are no rows, hence no footer to switch.
        if (adapter.getItemCount() > 0) adapter.setFooterState(RewardListAdapter.STATE_LOADING);
        ApiClient.getInstance().create(LikeApi.class).getRewardList(paiId, page).enqueue(new QfCallback<BaseEntity<RewardListEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<RewardListEntity.DataEntity> entity) {
                RewardListEntity.DataEntity data = entity.getData();
                // The list ends only when both cash and gold are empty; one non-empty side still
                // counts as a page.
                boolean end = data.getCash().isEmpty() && data.getGold().isEmpty();
                if (!end) {
                    adapter.addRewardData(data);
                    page++;
                }
                adapter.setFooterState(end ? RewardListAdapter.STATE_NO_MORE : RewardListAdapter.STATE_LOAD_MORE);
            }

            @Override
            public void onFail(Call<BaseEntity<RewardListEntity.DataEntity>> call, Throwable t, int code) {
                // A null message means QfCallback has already told the user, so no second toast.
                failed(t == null ? null : t.getMessage()); // null: QfCallback has told
            }

            @Override
            public void onOtherRet(BaseEntity<RewardListEntity.DataEntity> entity, int ret) {
                failed(null); // QfCallback has shown the server's text
            }

            @Override
            public void onAfter() {
                loading = false;
            }
        });
    }

    /** A failed page: the footer offers "again"; with no row yet there is no footer, so the sheet tells why (null: told) and closes. */
    private void failed(String why) {
        // With rows shown, the footer's "again" lets the user retry without closing.
        if (adapter.getItemCount() > 0) {
            adapter.setFooterState(RewardListAdapter.STATE_ERROR);
            return;
        }
        // An empty sheet has nothing to offer, so it tells why if needed and closes.
        if (why != null) Toast.makeText(getContext(), why, Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
