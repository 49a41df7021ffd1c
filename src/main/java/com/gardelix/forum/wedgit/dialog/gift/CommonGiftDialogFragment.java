/*
 * Shows one page of selectable gifts fetched from GiftService for the "requestType" argument, as a
 * paged ViewPager with a circle indicator, and drives the shared GiftSelectManager singleton.
 * initData waits for llVip to be laid out, sizes the loading view to it, then calls loadGifts,
 * which is also the retry action for the failure and empty states. On success the pager adapter is
 * installed, and the first gift is preselected only if this fragment is the visible page;
 * selectFirstGift repeats that choice when the page is switched to later. Destroying the view
 * clears the selection manager and unregisters from the application bus.
 */
package com.gardelix.forum.wedgit.dialog.gift;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.My.adapter.VipGiftViewpagerAdapter;
import com.gardelix.forum.base.BaseFragment;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.gift.GiftDialogApiEntity;
import com.gardelix.forum.entity.gift.GiftSourceEntity;
import com.gardelix.forum.wedgit.CircleIndicator;

import common.app.core.api.GiftService;
import g.q.a.a0.AppUtils;
import common.app.core.widget.dialog.gift.GiftSelectManager;
import common.base.network.ApiClient;

import retrofit2.Call;

public class CommonGiftDialogFragment extends BaseFragment {

    @Override
    public void initData() {
        context2 = getContext();
        // getInt yields 0 when the key is absent, but requireArguments throws if no arguments
        // bundle was set at all.
        requestType = requireArguments().getInt("requestType");
        // Posting defers this until after layout, so llVip.getHeight() is the measured height
        // rather than 0; the loading view then covers the same height, 7dp down, and the first
        // request starts only after that sizing.
        llVip.post(() -> {
            FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
            viewParams.height = llVip.getHeight();
            viewParams.topMargin = AppUtils.dip2px(context2, 7);
            loadingView.setLayoutParams(viewParams);
            loadGifts();
        });

        // Both the failure and the empty state retry with the same requestType.
        loadingView.setOnFailedClickListener(view -> loadGifts());
        loadingView.setOnEmptyClickListener(view -> loadGifts());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_gift_dialog;
    }

    @BindView(R.id.ll_vip)
    public LinearLayout llVip;

    public int requestType = 0;
    public Context context2;

    @BindView(R.id.vp_common)
    public ViewPager vp_common;
    @BindView(R.id.circleIndicator)
    public CircleIndicator circleIndicator;

    public GiftSourceEntity giftSource;


    private void loadGifts() {
        // Runs before every request, including retries, so the loading state replaces any failure
        // or empty view.
        loadingView.showLoading(false);
        ApiClient.getInstance().create(GiftService.class).getGifts(requestType).enqueue(new QfCallback<BaseEntity<GiftDialogApiEntity>>() {
            @Override
            public void onAfter() {
            }

            @Override
            public void onFail(Call<BaseEntity<GiftDialogApiEntity>> apiCall, Throwable th, int errorType) {
                loadingView.showFailureByCode(errorType);
            }

            @Override
            public void onOtherRet(BaseEntity<GiftDialogApiEntity> result, int ret) {
                loadingView.showEmpty(false, "没有可选择的礼物哦");
            }

            @Override
            public void onSuc(final BaseEntity<GiftDialogApiEntity> response) {
                // The reply can arrive after the view is destroyed, when the bound views are no
                // longer usable, so the result is dropped.
                if (getView() == null) {
                    return;
                }
                if (response.getData().getGifts().size() > 0) {
                    VipGiftViewpagerAdapter giftViewpagerAdapter = new VipGiftViewpagerAdapter(context2, response.getData().getGifts());
                    vp_common.setAdapter(giftViewpagerAdapter);
                    circleIndicator.setViewPager(vp_common);

                    // INVISIBLE keeps the indicator's space in the layout; for example, a single
                    // page hides it, while two or more pages show it.
                    if (giftViewpagerAdapter.getCount() <= 1) {
                        circleIndicator.setVisibility(View.INVISIBLE);
                    } else {
                        circleIndicator.setVisibility(View.VISIBLE);
                    }
                    // Preselect the first gift once the pager is laid out, if this page is the one shown
                    vp_common.post(() -> {
                        // isMenuVisible is true only for the page currently shown by its parent,
                        // so pages loaded off screen do not overwrite the user's selection.
                        if (response.getData().getGifts().size() > 0 && isMenuVisible()) {
                            GiftSelectManager.getInstance().select(response.getData().getGifts().get(0));
                        }
                    });
                    loadingView.dismissLoadingView();
                } else {
                    loadingView.dismissLoadingView();
                }
            }
        });
    }

    /** Selects this page's first gift as it is switched to, or none while it shows no gifts. */
    public void selectFirstGift() {
        VipGiftViewpagerAdapter shown = (VipGiftViewpagerAdapter) vp_common.getAdapter();
        // No adapter exists until a load succeeds with at least one gift, so before that the
        // selection is cleared to null; once set, the adapter's list holds at least one entry.
        GiftSelectManager.getInstance().select(shown == null ? null : shown.gifts.get(0));
    }

    /**
     * Removes itself through a fragment transaction; commitAllowingStateLoss avoids an exception
     * after state is saved, and nothing happens when no manager is attached or the fragment is not
     * added.
     */
    public void dismiss() {
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (isAdded()) {
                transaction.remove(this);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared selection when this page's views go away.
        GiftSelectManager.getInstance().clear();
        MyApplication.getBus().unregister(this);
    }
}
