/*
 * Shows a bottom sheet for sending gifts to the recipient and target held in a GiftSourceEntity,
 * which is passed through the fragment arguments. initView builds two tab pages of
 * CommonGiftDialogFragment, one for request type 0 and one for request type 1. When a tab is
 * selected, its page is told to select its first gift. The gift to send is read from the shared
 * GiftSelectManager, not from the pages. sendGift posts the choice, the count and the source
 * fields to GiftService, and keeps the send button disabled until the call ends. On success it
 * posts a GiftEvent to the application bus, then shows the result in a GiftDisplayDialog, or in a
 * GiftToast if the sheet's view is gone.
 */
package com.gardelix.forum.wedgit.dialog.gift;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseDialogFragment;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.SimpleQfCallback;
import com.gardelix.forum.entity.gift.GiftDialogEntity;
import com.gardelix.forum.entity.gift.GiftDisplayEntity;
import com.gardelix.forum.entity.gift.GiftSourceEntity;
import com.gardelix.forum.wedgit.NoSlideViewPager;
import com.google.android.material.tabs.TabLayout;

import common.app.base.util.AppConfig;
import common.app.core.api.GiftService;
import common.app.core.widget.dialog.gift.GiftSelectManager;
import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import lib.app.core.event.gift.GiftEvent;

/**
 * Bottom gift sheet: a tab per gift kind (a CommonGiftDialogFragment each), a count and "send"; the server
 * answers the balance and the notice shown for the sent gift (a GiftToast once the sheet is closed); GiftEvent
 * tells the page behind of it.
 */
public class GiftDialog extends BaseDialogFragment {

    /**
     * These views are never assigned in the shown class, yet initView and initListener dereference
     * them, so they must be bound before either runs; tests also read them directly.
     */
    public LinearLayout llRoot;
    public TabLayout tb_top;
    public Button btn_open_vip;
    public NoSlideViewPager vp_title;
    public TextView tvRest;
    public TextView tv_vip_packet;
    public RelativeLayout rlGiftReduce;
    public ImageView imvGiftReduce;
    public TextView tvGiftNum;
    public RelativeLayout rlGiftAdd;
    public ImageView imvGiftAdd;
    public Button btnGiftGive;
    public RelativeLayout rl_resolve_gift;
    public RelativeLayout rl_go_to_vip;
    public TextView tv_enter_buy_vip;
    public TextView tv_tip_buy_vip;
    public ImageView iv_go_buy_vip;

    /**
     * Set from the arguments in initView; the pager hands this same object to each page, and
     * sendGift reads toUid, type and targetId from it for the request.
     */
    public GiftSourceEntity giftSource;
    /**
     * Count sent per tap; it starts at 1 and setGiftNum keeps it at 1 or more. Adding past
     * Integer.MAX_VALUE wraps to a negative number, which setGiftNum turns back into 1.
     */
    public int giftNum = 1;

    public static GiftDialog newInstance(GiftSourceEntity giftSource) {
        GiftDialog dialog = new GiftDialog();
        Bundle args = new Bundle(); // kept when the system rebuilds the sheet
        // The key must match the one read back in initView.
        args.putSerializable("giftSource", giftSource);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void initView() {
        // A GiftDialog created without newInstance has no arguments, and requireArguments throws
        // here.
        giftSource = (GiftSourceEntity) requireArguments().getSerializable("giftSource");
        // types gives each page's request type and titles gives its label, index for index;
        // getCount takes the page count from types, so both arrays must stay the same length.
        final int[] types = {0, 1};
        final int[] titles = {R.string.gift_tab_common, R.string.gift_tab_vip};
        // With this behaviour only the page on screen is resumed; the other page can still be
        // created and held at STARTED.
        vp_title.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its requestType through arguments, while giftSource is handed
                // over as a plain field, pointing to the same object this dialog holds.
                CommonGiftDialogFragment fragment = new CommonGiftDialogFragment();
                Bundle args = new Bundle(); // a page rebuilt by the system keeps its kind
                args.putInt("requestType", types[position]);
                fragment.setArguments(args);
                fragment.giftSource = giftSource;
                return fragment;
            }

            @Override
            public int getCount() {
                return types.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        vp_title.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { // the chosen gift follows the shown tab
                // Every child fragment is cast to CommonGiftDialogFragment, so the child manager
                // must hold only these pages. The page whose requestType equals types[position]
                // selects its first gift; for example, choosing tab 1 acts on the type-1 page.
                for (Fragment page : getChildFragmentManager().getFragments()) {
                    if (((CommonGiftDialogFragment) page).requestType == types[position]) ((CommonGiftDialogFragment) page).selectFirstGift();
                }
            }
        });
        // Called after the adapter is set, so the tabs are built from its page titles.
        tb_top.setupWithViewPager(vp_title);
        tvGiftNum.setText(String.valueOf(giftNum));
    }

    @Override
    public void initListener() {
        // Both buttons go through setGiftNum, which clamps at 1: tapping minus at 1 computes 0 and
        // shows 1 again.
        rlGiftReduce.setOnClickListener(v -> setGiftNum(giftNum - 1));
        rlGiftAdd.setOnClickListener(v -> setGiftNum(giftNum + 1));
        btnGiftGive.setOnClickListener(v -> sendGift());
    }

    @Override
    public void initData() {
    }

    private void setGiftNum(int num) {
        // Worked example: 3 minus 1 gives 2, while 0 or any negative value becomes 1.
        giftNum = Math.max(1, num);
        tvGiftNum.setText(String.valueOf(giftNum));
    }

    public void sendGift() {
        // A null choice means nothing is selected: a toast asks for a gift and no request is made.
        GiftDialogEntity gift = GiftSelectManager.getInstance().getSelected();
        if (gift == null) {
            Toast.makeText(getContext(), R.string.gift_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        // The button stays disabled until onAfter re-enables it, so repeated taps cannot send
        // while a call is running.
        btnGiftGive.setEnabled(false);
        // The application context is taken now because the callback may run after the sheet is
        // detached, when requireContext would throw; the toast still needs a context then.
        final Context appContext = requireContext().getApplicationContext();
        // The arguments are, in order: sender uid, recipient uid, gift id, count, source type and
        // target id.
        ApiClient.getInstance().create(GiftService.class).sendGift(UserManager.getInstance().getUid(), giftSource.getToUid(), gift.getGid(),
                giftNum, giftSource.getType(), giftSource.getTargetId()).enqueue(new SimpleQfCallback<BaseEntity<GiftDisplayEntity>>() {
            @Override
            public void onSuccess(BaseEntity<GiftDisplayEntity> entity) {
                GiftDisplayEntity display = entity.getData();
                // The event is posted before the view check, so the page behind learns of the gift
                // whether or not the sheet is still open.
                MyApplication.getBus().post(new GiftEvent());
                if (getView() == null) { // the sheet was closed before the answer came: a toast tells of the gift
                    new GiftToast(appContext, display).show();
                    return;
                }
                // Shows the returned gold balance next to the configured currency name.
                tvRest.setText(getString(R.string.gift_rest, display.getGold(), AppConfig.getInstance().getGoldName()));
                GiftDisplayDialog displayDialog = new GiftDisplayDialog();
                displayDialog.setData(display, 0);
                // Shown on the parent's fragment manager, not the child manager, so it stands
                // beside this sheet rather than inside it.
                displayDialog.show(getParentFragmentManager());
            }

            @Override
            public void onAfter() {
                if (btnGiftGive != null) {
                    // Re-enables the button that sendGift disabled.
                    btnGiftGive.setEnabled(true);
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_gift;
    }

    @Override
    public void configDialog(Dialog dialog) {
        // Docks the sheet at the bottom, full width, with its height wrapping the content.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(FragmentManager manager) {
        // The tag is the class's simple name, "GiftDialog", which tests use to find the sheet.
        show(manager, GiftDialog.class.getSimpleName());
    }
}
