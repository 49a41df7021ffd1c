/*
 * Shows an information-flow screen whose content source comes either from a deep-link URI or from
 * an int extra set by navToActivity. init inflates the layout, binds the views, wires the retry
 * listener, then runs initData. initData reads the source type and titles, builds a single tab
 * entry and its fragment, and connects the ViewPager with the TabLayout. A failed-load retry calls
 * initData again through reloadData, so the setup is rebuilt on the same views.
 */
package com.gardelix.forum.activity.baiduinfoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.entity.baiduflow.BaiduTabEntity;
import com.gardelix.forum.wedgit.NoHScrollFixedViewPager;

import core.base.utils.StringUtils;
import app.forum.module.infoflow.fragment.InfoFlowFragmentFactory;

import java.util.ArrayList;
import java.util.List;

public class BaiduInfoFlowActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    /**
     * Defaults to 0; initData overwrites it from the URI "type" parameter or the "sourceType"
     * extra before building the tab.
     */
    public int sourceType=0;//来源

    public String title;
    /**
     * Starts empty rather than null; when the screen opens from the extra alone, neither title is
     * set, so tv_title keeps its layout text.
     */
    public String pageTitle="";

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.rl_tab)
    public RelativeLayout rlTab;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.viewPager)
    public NoHScrollFixedViewPager viewPager;

    /**
     * Static entry point so the anonymous retry listener in initView can rerun the private
     * initData.
     */
    public static void reloadData(BaiduInfoFlowActivity activity) {
        activity.initData();
    }
    private void initData() {
        Uri data = getIntent().getData();
        // A URI takes precedence; the extra is read only when the activity was started without
        // data, as navToActivity does.
        if (data != null) {
            // When "type" is absent or not a number, the link falls back to source type 0.
            try {
                sourceType=Integer.valueOf(data.getQueryParameter("type")); //从URL取值
            } catch (NumberFormatException e) {
                sourceType=0;
            }
            // A missing parameter stays null, which counts as empty, so a link without pagettitle
            // shows its title.
            title = data.getQueryParameter("title"); //从URL取值
            pageTitle = data.getQueryParameter("pagettitle"); //从URL取值
        } else {
            sourceType=getIntent().getIntExtra("sourceType",0);
        }
        if (!StringUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        // Checked after title so a non-empty pagettitle wins; for ?title=A&pagettitle=B the header
        // shows B.
        if (!StringUtils.isEmpty(pageTitle)){
            tv_title.setText(pageTitle);
        }
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Dismissed unconditionally, before any tab is built.
        mLoadingView.dismissLoadingView();
        List<BaiduTabEntity> tabEntities = new ArrayList<>();
        // Builds exactly one tab, carrying the resolved sourceType and an empty label.
        for (int i = 0; i < 1; i++) {
            BaiduTabEntity tab = new BaiduTabEntity(sourceType, "");
            tabEntities.add(tab);
        }
        List<Fragment> childFragments = new ArrayList<>();
        for (int i = 0; i < tabEntities.size(); i++) {
            childFragments.add(InfoFlowFragmentFactory.newInstance(tabEntities.get(i).source_type, false));
        }

        // With one tab this limit is 1, so the pager keeps every page alive instead of destroying
        // it.
        viewPager.setOffscreenPageLimit(tabEntities.size());
        viewPager.setAdapter(new BaiduInfoFlowTabAdapter(getSupportFragmentManager(), childFragments, tabEntities));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        /**
         * 监听打开的页面
         */
        tabLayout.clearOnTabSelectedListeners();
        // Clearing first drops the listener that setupWithViewPager installed and any listener
        // from a previous initData run, so only this one reacts. It jumps to the page without a
        // scroll animation.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                viewPager.setCurrentItem(index, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initView() {
        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData(BaiduInfoFlowActivity.this);
            }
        });
    }

    private void initListener() {
    }

    /**
     * Starts the screen without a URI, so initData takes the extra path.
     */
    public static void navToActivity(Context context, int sourceType) {
        Intent intent = new Intent(context, BaiduInfoFlowActivity.class);
        intent.putExtra("sourceType", sourceType);
        context.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView and precede initData, which touches the
        // bound views; otherwise they would still be null.
        setContentView(R.layout.activity_new_infomation_flow);
        ButterKnife.bind(this);
        setSlideBack();
        initView();
        initData();
        initListener();
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
