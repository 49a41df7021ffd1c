/*
 * Shows a paged list of nearby users to a logged-in user, filtered by gender, age and distance.
 * Every load first gets a location fix from LocationHelper through locationClient, then sends the
 * coordinates, the three filters and the current page to getNearbyUsers; a successful reply clears
 * the list when it was for page 1 and then appends the feed. Pull-to-refresh, scrolling to the
 * end, the filter dialog, the retry view and the handler's retry message all start again at
 * requestLocation. After each good fix a RESET_LOACTIONCLIENT message makes the handler stop the
 * client and build a new one. isFirstLoad decides whether progress and errors use the full-screen
 * loading view or the list footer, and isLoadingMore keeps the scroll listener from starting a
 * second load.
 */
package com.gardelix.forum.activity.Chat;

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
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Chat.adapter.ChatNearbyAdapter;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.BaiduEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.gardelix.forum.wedgit.dialog.NearbyDialog;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import common.base.log.LogUtil;
import core.base.utils.StringUtils;
import g.q.a.a0.AppUtils;
import lib.common.core.util.LocationHelper;
import g.q.a.a0.StorageUtils;
import common.app.core.widget.ConfirmDialog;
import lib.forum.app.api.LikeApi;

import retrofit2.Call;

public class NearbyActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public Toolbar tool_bar;
    /**
     * 顶部布局文件的左部布局（返回，关闭）
     */
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    /**
     * 更多
     */
    @BindView(R.id.rl_select)
    public RelativeLayout rl_select;

    /**
     * 列表
     */
    @BindView(R.id.nearby_recyclerView)
    public RecyclerView recyclerView;
    /**
     * 刷新
     */
    @BindView(R.id.swiperefreshlayout_nearby)
    public SwipeRefreshLayout swiperefreshlayout;
    /**
     * Used by the scroll listener to find the last visible row; set to null in onDestroy.
     */
    public LinearLayoutManager layoutManager;
    /**
     * 定位相关
     */
    public LocationClient locationClient;
    /**
     * Runs each fix on locationClient, which the handler replaces after every successful fix.
     */
    public LocationHelper locationHelper;
    /**
     * 当前用户经纬度
     */
    public String longitude, latitude;
    /**
     * 第一次请求数据
     */
    public boolean isFirstLoad = true;
    /**
     * 请求数据的页数
     */
    public int page = 1;
    public boolean locationRequested = true;
    /**
     * 筛选条件
     */
    public int filterGender = 0, filterAge = 0, filterDistance = 0;

    /**
     * 菜单布局
     */
    public NearbyDialog nearbyDialog;
    /**
     * 适配器
     */
    public ChatNearbyAdapter adapter;
    /**
     * 是否正在加载(防止多次获取数据)
     */
    public boolean isLoadingMore = true;

    /**
     * Set in init to the class name and used only as the log tag.
     */
    public String TAG;

    /**
     * A user who is not logged in gets no views, no loader and no location request; the activity
     * just finishes.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nearby);
        // Must come after setContentView, because the bound fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setSlideBack();
        tool_bar.setContentInsetsAbsolute(0, 0);
        TAG = NearbyActivity.class.getName();
        //用户信息
        if (!UserManager.getInstance().isLogin())
            finish();
        else {
            // Views and the adapter are built before the first location request, since its
            // callbacks use the adapter and the refresh layout.
            initView();
            // Stays up until the first successful reply, or until stopLoadingWithoutFix runs when
            // no fix arrives.
            mLoadingView.showLoading(true);
            locationHelper = new LocationHelper();
            locationClient = new LocationClient(this);
            requestLocation();//请求定位
        }

    }

    private void initView() {
        swiperefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is handed the same handler whose FootView_GET_DATA_AGAIN case reloads data.
        adapter = new ChatNearbyAdapter(this, handler);
        recyclerView.setAdapter(adapter);
        // Built once and reused; its filter listener is attached in initListener.
        nearbyDialog = new NearbyDialog(this);
        initListener();
    }

    private void initListener() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the next successful reply clear the list before adding
                // rows (the page++ == 1 test in onSuc).
                adapter.setFooterState(5);
                page = 1;
                requestLocation();
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the last adapter position is visible (for example 21 items
                // with position 20 shown: 20 + 1 == 21), scrolling has stopped and no load is
                // running. isLoadingMore starts true, so nothing fires before the first reply, and
                // it is set again before the request so later idle events do nothing. page is not
                // reset, so the request uses the value onSuc already advanced.
                if (((layoutManager.findLastVisibleItemPosition() + 1) == adapter.getItemCount())
                        && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadingMore) {//没有正在加载的
                    adapter.setFooterState(5);
                    isLoadingMore = true;
                    requestLocation();
                }
            }
        });

        rl_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The filter dialog does not open while a refresh is in progress.
                if (!swiperefreshlayout.isRefreshing()) {
                    nearbyDialog.show();
                }
            }
        });
        nearbyDialog.setOnFilterSelectedListener(new NearbyDialog.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(int filterGender, int filterAge, int filterDistance) {
                // The new filters replace the old ones, the list is emptied at once and reloaded
                // from page 1, and the spinner shown here is hidden again in onAfter.
                NearbyActivity.this.filterGender = filterGender;
                NearbyActivity.this.filterAge = filterAge;
                NearbyActivity.this.filterDistance = filterDistance;
                page = 1;
                swiperefreshlayout.setRefreshing(true);
                adapter.clear();
                requestLocation();
            }
        });
    }

    /**
     * 请求定位
     */
    private void requestLocation() {
        // If the check fails, nothing is requested here; onRequestPermissionsResult handles
        // request 124 and runs the same callback when the permission is granted.
        if (StorageUtils.checkLocationPermission(this)) {
            locationHelper.requestLocation(locationClient, new LocationHelper.LocationCallback() {
                @Override
                public void response(BaiduEntity baiduEntity) {
                    // A null longitude or Double.MIN_VALUE (the smallest positive double) means
                    // there is no fix. If GPS is on or Wi-Fi is connected, location seems to be
                    // available, so the app's permission settings are offered; otherwise the user
                    // is sent to system settings.
                    if (baiduEntity.getLongitude() == null || baiduEntity.getLongitude() == Double.MIN_VALUE) {
                        stopLoadingWithoutFix();
                        if (isGpsEnabled() || isWifiConnected(NearbyActivity.this)) {
                            showLocationPermissionDialog();
                        } else {//无定位服务
                            showGpsDialog();
                        }
                    } else {
                        // Double.toString gives the text sent to the server, for example 116.4
                        // becomes "116.4".
                        longitude = baiduEntity.getLongitude().toString();
                        latitude = baiduEntity.getLatitude().toString();
                        if (StringUtils.isEmpty(longitude)) {
                            longitude = "";
                        }
                        if (StringUtils.isEmpty(latitude)) {
                            latitude = "";
                        }
                        // The fields keep the last coordinates, but later loads still get a fresh
                        // fix first.
                        requestNearbyData(longitude, latitude);
                        //重置类，准备下一次定位
                        handler.sendEmptyMessage(RESET_LOACTIONCLIENT);
                    }
                }
            });
        }
    }

    /**
     * 获取附近人
     */
    private void requestNearbyData(String longitude, String latitude) {
        // Logs every request parameter in the order the API call takes them.
        LogUtil.d(TAG, longitude + "," + latitude + "," + filterGender + "," + filterAge + "," + filterDistance + "," + page);
        // The full-screen loader is shown again for every attempt until the first success.
        if (isFirstLoad)
            mLoadingView.showLoading(true);
        // page is read when the call is made, so a load-more sends the value left by the previous
        // success.
        ApiClient.getInstance().create(LikeApi.class).getNearbyUsers(longitude, latitude, filterGender, filterAge, filterDistance, page)
                .enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {

                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                        // Clearing the flag lets the scroll listener start the next page.
                        isLoadingMore = false;
                        if (isFirstLoad) {
                            mLoadingView.dismissLoadingView();
                            isFirstLoad = false;
                        }
                        // Post-increment compares the old value: page 1 clears the list, adds rows
                        // and leaves page at 2; the next load-more sends 2 and only appends.
                        if (page++ == 1) adapter.clear();
                        adapter.addData(entity.getData().getFeed());
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable ex, int code) {
                        // Before anything has loaded, a failure uses the full-screen error view
                        // with a retry that repeats the fix as well; after that only the footer
                        // changes, to state 8.
                        isLoadingMore = false;
                        if (isFirstLoad) {
                            mLoadingView.showFailed(true, code);
                            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    requestLocation();
                                }
                            });
                        } else {
                            adapter.setFooterState(8);
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int errorCode) {
                        // Treated like a failure, except that the error view shows the ret value
                        // from the response body.
                        isLoadingMore = false;
                        if (isFirstLoad) {
                            mLoadingView.showFailed(true, entity.getRet());
                            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    requestLocation();
                                }
                            });
                        } else {
                            adapter.setFooterState(8);
                        }
                    }

                    @Override
                    public void onAfter() {
                        // Runs after every outcome and hides the pull spinner. It checks for a
                        // null view reference first.
                        if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing())
                            swiperefreshlayout.setRefreshing(false);
                    }
                });
    }

    /**
     * GPS是否启用
     */
    private boolean isGpsEnabled() {
        // Only the GPS provider is checked; the network location provider is not.
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isGpsEnabled;
    }

    /**
     * False when there is no active network or when the active network is not Wi-Fi, for example
     * mobile data.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Without a location fix no nearby request is sent, so the loader, the refresh spinner or the
     * footer that waits for one is stopped here.
     */
    private void stopLoadingWithoutFix() {
        isLoadingMore = false;
        if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing())
            swiperefreshlayout.setRefreshing(false);
        // isFirstLoad is left as it was, so the next attempt still uses the full-screen loader.
        if (isFirstLoad) {
            mLoadingView.dismissLoadingView();
        } else {
            adapter.setFooterState(8);
        }
    }

    /**
     * Shown when neither GPS nor Wi-Fi is available.
     */
    private void showGpsDialog() {
        ConfirmDialog settingsDialog = createSettingsDialog();
        settingsDialog.showInfo("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    /**
     * Cancel only closes the dialog; confirm closes it and opens the general system settings
     * screen.
     */
    private ConfirmDialog createSettingsDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, R.style.DialogTheme);
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 跳转到系统设置界面
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        return dialog;
    }

    private void showLocationPermissionDialog() {
        // Confirm opens this app's details page, chosen by the package name taken from resources;
        // cancel only closes the dialog.
        final ConfirmDialog dialog = new ConfirmDialog(this.mContext);
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
// 根据包名打开对应的设置界面
                intent.setData(Uri.parse("package:" + AppUtils.getString(R.string.package_name)));
                // Adds the new-task flag to the settings intent before starting it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showInfo("请检查是否打开定位权限", "去设置", "取消");
    }


    /**
     * Closes the screen directly, without calling the superclass method.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Removing both message types stops a queued retry or client reset from running after destroy.
     * The handler's reset case also checks for the null locationClient set here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(FootView_GET_DATA_AGAIN);
        handler.removeMessages(RESET_LOACTIONCLIENT);
        layoutManager = null;
        locationClient = null;
        locationHelper = null;
        nearbyDialog = null;
    }


    /**
     * Left empty, so no theme change is made here.
     */
    @Override
    public void setAppTheme() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same fix callback as requestLocation, but no second permission check. Only the first
        // result is read, and an empty result array, as from a cancelled request, counts as
        // denied: the screen closes and a toast is shown.
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.requestLocation(locationClient, new LocationHelper.LocationCallback() {
                    @Override
                    public void response(BaiduEntity baiduEntity) {
                        if (baiduEntity.getLongitude() == null || baiduEntity.getLongitude() == Double.MIN_VALUE) {
                            stopLoadingWithoutFix();
                            if (isGpsEnabled() || isWifiConnected(NearbyActivity.this)) {
                                showLocationPermissionDialog();
                            } else {//无定位服务
                                showGpsDialog();
                            }
                        } else {
                            longitude = baiduEntity.getLongitude().toString();
                            latitude = baiduEntity.getLatitude().toString();
                            if (StringUtils.isEmpty(longitude)) {
                                longitude = "";
                            }
                            if (StringUtils.isEmpty(latitude)) {
                                latitude = "";
                            }
                            requestNearbyData(longitude, latitude);
                            //重置类，准备下一次定位
                            handler.sendEmptyMessage(RESET_LOACTIONCLIENT);
                        }
                    }
                });
            } else {
                finish();
                Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 再次请求数据
     */
    public static final int FootView_GET_DATA_AGAIN = 1204;
    /**
     * 重新定位
     */
    public static final int RESET_LOACTIONCLIENT = 1205;

    /**
     * A Handler built without a Looper uses the looper of the thread that creates it, here the
     * thread building the activity, so the messages run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Gets a fresh fix and sets the footer back to state 5.
                case FootView_GET_DATA_AGAIN:
                    requestLocation();
                    adapter.setFooterState(5);
                    break;
                // Stopping the old client before making a new one gives the next fix a new
                // LocationClient; the null check covers messages handled after onDestroy.
                case RESET_LOACTIONCLIENT:
                    //重置类，准备下一次定位
                    if (locationClient == null) break;
                    locationClient.stop();
                    locationClient = new LocationClient(NearbyActivity.this);
                    break;
            }
        }
    };
}
