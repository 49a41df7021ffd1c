/*
 * Lets the user search for places near their current position and pick one from a paged list. A
 * one-time setup creates the Baidu POI search and location client, asks for a location fix, and
 * stores it in currentLatLng; searchNearby does nothing until that fix exists. Typing in the
 * search bar is debounced through WeakActivityHandler, pressing search runs at once, and reaching
 * the bottom of the list asks for the next page, with results appended by poiListener. When no fix
 * arrives, dialogs send the user to system settings or to this app's settings page.
 */
package com.gardelix.forum.activity.Chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Chat.adapter.PickAddressAdapter;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.entity.BaiduEntity;
import com.gardelix.forum.wedgit.SearchForumBar;

import g.q.a.a0.AppUtils;
import g.q.a.a0.StorageUtils;
import lib.common.core.util.LocationHelper;
import common.app.core.widget.ConfirmDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class PickAddressActivity extends BaseActivity implements View.OnClickListener{
    public static final int REQUEST_CODE_PICK = 1;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SearchForumBar searchBar;

    private LocationHelper locationHelper;
    private LocationClient locationClient;

    private LinearLayoutManager layoutManager;
    private PickAddressAdapter adapter;

    /**
     * Wait in milliseconds between the last text change and the search it triggers; each new
     * change restarts the wait.
     */
    private final int searchDelay = 500;

    /**
     * Page index passed to the nearby search: set to 0 for every new keyword and raised by one for
     * each load-more, so the first page is 0 and the third is 2.
     */
    private int pageNum = 0;
    /**
     * Last location fix; stays null until the location callback succeeds, and searchNearby skips
     * every search while it is null.
     */
    private LatLng currentLatLng;
    private PoiSearch poiSearch;

    /**
     * Used for the typing debounce and also handed to the adapter in initView, so messages can
     * arrive from there as well as from onTextChange.
     */
    private WeakActivityHandler handler = new WeakActivityHandler(this);
    private boolean hasMore = true;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pick_address);
        setSlideBack();
        bindViews();
        initView();

        // Location is requested right away where the permission is held; where it is missing it is
        // asked for (request 124) and onRequestPermissionsResult goes on.
        if (StorageUtils.checkLocationPermission(this)) {
            getData();
        }
    }
    private void getData(){
        // Created once: a later call, such as after the permission is granted, reuses the same
        // search, helper and client and only asks for a new fix.
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(poiListener);
            locationHelper = new LocationHelper();
            locationClient = new LocationClient(this);
        }
        locationHelper.requestLocation(locationClient, new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity entity) {
                // A null or Double.MIN_VALUE longitude is treated as no fix. With GPS off and no
                // Wi-Fi connection the user is pointed to settings; otherwise the failure is put
                // down to the location permission.
                if (entity.getLongitude() == null || entity.getLongitude() == Double.MIN_VALUE) {
                    //提示打开定位
                    if (!isGpsProviderEnabled() && !isWifiConnected(PickAddressActivity.this)) {//如果Gps和wifi有一个打开就可以开始定位
                        showGpsDialog();
                    } else {
                        //TODO 定位权限问题
                        showLocationPermissionDialog();
                    }
                } else {
                    // A fix only starts a search when text is already in the bar; with an empty
                    // bar the list just stays hidden.
                    currentLatLng = new LatLng(entity.getLatitude(), entity.getLongitude());
                    if (TextUtils.isEmpty(searchBar.getSearchText())) {
                        //隐藏列表
                        recyclerView.setVisibility(View.INVISIBLE);
                    } else {
                        searchNearby(searchBar.getSearchText());
                    }
                }

            }
        });
    }

    /**
     * 判断Gps是否可用
     */
    private boolean isGpsProviderEnabled() {
        // Reports only whether the GPS provider is switched on; network-based location is not
        // checked here.
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // 决定是否 给用户提示去开启GPS
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isWifiConnected(Context context) {
        //  ConnectivityManager：用于应答网络连接的query，连接的changes
        //（changes指：从一种连接状态到另一种连接状态的changes）
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //   NetworkInfo：用于描述随机能用的网络类型
        //    netMgr.getActiveNetworkInfo()：如果网络已经连接了，该函数会返回已连接网络的信息
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Only an active Wi-Fi connection counts: no active network gives null info and so false,
        // and a mobile data connection also gives false.
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }
    private ConfirmDialog createGpsDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(PickAddressActivity.this, R.style.DialogTheme);
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {//到设置页打开定位
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // Opens the general system settings screen, not a location-specific page.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        return confirmDialog;
    }

    private void showGpsDialog() {
        createGpsDialog().showInfo("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    private void showLocationPermissionDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // Opens this app's details page in system settings, where its permissions can be
                // changed; the package name comes from a string resource.
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:"
                        + AppUtils.getString(R.string.package_name)));

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.showInfo("请检查是否打开定位权限", "去设置", "取消");
    }


    private void bindViews() {
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
        searchBar = findViewById(R.id.search_forum_Bar);
    }

    private void initView() {

        setBaseBackToolbar(toolbar, "");

        adapter = new PickAddressAdapter(this, handler);

        layoutManager = new LinearLayoutManager(this);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When the last adapter position is fully visible and scrolling has come to rest,
                // the footer is set to 1103, pageNum goes up by one and the same keyword is
                // searched again, so the next page appends below the current results.
                super.onScrollStateChanged(recyclerView, newState);
                //获取数据
                if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == adapter.getItemCount()
                        && newState == RecyclerView.SCROLL_STATE_IDLE && hasMore) {
                    //更新footer
                    adapter.setFooterState(1103);
                    //重新请求
                    pageNum++;
                    searchNearby(searchBar.getSearchText());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //绑定搜索框动作
        searchBar.setOnSearchListener(new SearchForumBar.SearchListener() {
            @Override
            public void onClean() {
                // Clearing the bar empties and hides the list and resets paging, so the next
                // search starts from page 0.
                recyclerView.setVisibility(View.INVISIBLE);
                adapter.clear();
                pageNum = 0;
                adapter.notifyDataSetChanged();
            }

            //搜索按钮按下
            @Override
            public void onSearch(String s) {
                hideKeyboard(recyclerView);

                // Blank or whitespace-only input only shows a toast; otherwise the list is cleared
                // and page 0 is searched at once, without waiting for the debounce.
                if (!s.trim().isEmpty()) {
                    //开始搜索
                    adapter.clear();
                    pageNum = 0;
                    searchNearby(s);
                } else {
                    Toast.makeText(PickAddressActivity.this, "请输入搜索内容……", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTextChange(String s) {
                if (!TextUtils.isEmpty(s)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // Debounce: any pending message 1 is dropped and a new one posted, so typing
                    // c, ca, caf within 500 ms leads to a single search for caf, 500 ms after the
                    // last key.
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    handler.sendEmptyMessageDelayed(1, searchDelay);
                } else {
                    recyclerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 根据经纬度搜索地址
     */
    private void searchNearby(String s) {
        // Skips empty text and any time before a location fix. Results are sorted nearest first,
        // within a radius of 100000 around the fix, 10 to a page, and are delivered to
        // poiListener.
        if (!TextUtils.isEmpty(s) && currentLatLng != null) {
            poiSearch.searchNearby(new PoiNearbySearchOption()
                    .keyword(s)
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .location(currentLatLng)
                    .pageNum(pageNum)
                    .radius(100000)
                    .pageCapacity(10));
        }
    }

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(final PoiResult result) {
            // Results are appended, never replaced, so callers starting a fresh keyword clear the
            // adapter and reset pageNum first. With one item or fewer in the adapter the footer
            // gets 1105, otherwise 1104.
            List<PoiInfo> poiInfoList = result.getAllPoi();
            adapter.addData(poiInfoList);

            if (adapter.getItemCount() <= 1) {
                adapter.setFooterState(1105);
            } else {
                adapter.setFooterState(1104);
            }
        }

        // Detail and indoor results are not used, since only nearby searches are sent.
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };


    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 124 is the one init relies on: a grant resumes getData, and anything else,
        // including an empty result array from an interrupted request, shows the permission
        // dialog.
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getData();
            } else {
                showLocationPermissionDialog();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending debounced search so it cannot run after the activity is gone, and
        // releases the POI search only if getData ever created it.
        handler.removeCallbacksAndMessages(null);
        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }

    private class WeakActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        WeakActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                // Message 1 is the debounced search from onTextChange, restarting at page 0 with a
                // cleared list; message 1103 repeats the search for the current pageNum without
                // clearing.
                switch (msg.what) {
                    case 1:
                        pageNum = 0;
                        adapter.clear();
                        searchNearby(searchBar.getSearchText());
                        break;
                    case 1103://重试请求接口
                        searchNearby(searchBar.getSearchText());
                    default:
                        break;

                }
            }
        }
    }
}
