/*
 * Shows nearby anchors in a two-column grid, loaded page by page for the device's position. A
 * position comes either from the location client started in startLocation, whose listener keeps
 * only the first fix, or from applyLocation. Either one stores it in location, copies longitude,
 * latitude and city, and calls loadAnchors. The location field gates the whole flow: once it is
 * set, no new client is started, outside fixes are ignored and onResume no longer restarts the
 * client. loadAnchors does nothing until initView has bound the empty view. Refresh and load-more
 * share pageIndex and anchors, which appendAnchors updates.
 */
package com.qw.yjlive.home.fragment.recommend;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.Utils;
import com.qw.commonutilslib.adapter.InnerRecommendAdapter;
import com.qw.commonutilslib.adapter.factory.AdapterFactory;
import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.commonutilslib.bean.BannerItemBean;
import com.qw.commonutilslib.bean.BaseInnerBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.commonutilslib.net.NetworkUtils;
import com.qw.commonutilslib.utils.DensityUtils;
import com.qw.yjlive.R;
import com.qw.yjlive.home.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐的附近页面
 */

public class InnerNearbyFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private InnerRecommendAdapter adapter;

    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyTips;
    private Button emptyButton;

    /**
     * Page counter sent with each request; appendAnchors moves it forward only when a page returns
     * rows.
     */
    private int pageIndex = 1;
    List<AnchorDetailBean> anchors;

    LocationClient locationClient;
    public LocationUpdateListener locationListener = new LocationUpdateListener();
    private String city;
    /**
     * Null until the first fix is accepted; startLocation, applyLocation, locateIfNeeded,
     * onRefresh and onResume all branch on it.
     */
    BDLocation location = null;

    /**
     * Default coordinates, sent only if a request runs before any fix overwrites them, for example
     * through onLoadMore.
     */
    private double longitude = 112.900883;
    private double latitude = 28.219443;

    private BaiduSDKReceiver baiduSDKReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inner_nearby;
    }

    @Override
    protected void initView() {
        //初始化
        recyclerView = findView(R.id.inner_nearby_rv);

        DensityUtils.dp2px(Utils.getApp(), 2.0F);

        initEmptyView();

        adapter = (InnerRecommendAdapter) AdapterFactory.getInstance().createAdapter("InnerRecommendViewHolder");
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        // When banners exist, position 0 spans both columns, and the decoration is told there is a
        // header, so the span lookup and the spacing both treat that row the same way.
        List<BannerItemBean> homeBanner = UserManager.getInstance().getConfig().getHomeBanner();
        boolean hasBanner = false;
        if (homeBanner != null && homeBanner.size() > 0) {
            hasBanner = true;
        }
        final boolean finalHasBanner = hasBanner;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 && finalHasBanner) {
                    return 2;
                }
                return 1;
            }
        });

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(Utils.getApp(), 5), true, hasBanner));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        anchors = new ArrayList<>();

        // Location starts here only if fine or coarse permission is already held (always below
        // Android M). Otherwise nothing is requested until locateIfNeeded or a refresh asks for
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            }
        } else {
            startLocation();
        }

        // Covers a fix handed to applyLocation before the view existed: that call stored location,
        // but its loadAnchors returned early on the null emptyView, so the load runs here instead.
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            city = location.getCity();
            loadAnchors(0, null);
        }


        // 注册 SDK 广播监听者
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        baiduSDKReceiver = new BaiduSDKReceiver();
        getActivity().registerReceiver(baiduSDKReceiver, iFilter);

    }

    /**
     * A non-null locationClient means a lookup is already running, so permission is asked only
     * when there is neither a client nor a fix.
     */
    public void locateIfNeeded() {
        if (locationClient == null && location == null) {
            requestLocationPermission();
        }
    }

    /**
     * Takes a position supplied from outside only if this fragment has neither started its own
     * client nor received a fix; otherwise the argument is ignored.
     */
    public void applyLocation(BDLocation location) {
        if (locationClient == null && this.location == null) {
            this.location = location;
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            city = location.getCity();
            loadAnchors(0, null);
        }
    }

    private void initEmptyView() {
        emptyView = findView(R.id.view_empty);
        emptyImage = findView(R.id.iv_empty);
        emptyTips = findView(R.id.tv_empty_tips);
        emptyButton = findView(R.id.btn_empty);

        emptyImage.setImageResource(R.drawable.icon_network_empty);
        emptyTips.setText("网络不好  请重试");
    }

    private void showNetworkError() {
        emptyTips.setText("网络不好  请重试");
        emptyButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * The button calls requestLocationPermission again, so the user can retry after denying.
     */
    private void showPermissionDenied() {
        emptyTips.setText("请授予位置权限");
        emptyButton.setText("获取权限");
        emptyButton.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocationPermission();
            }
        });
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * 加载附近的主播
     *
     * @param type           0-刷新 1-加载更多
     * @param refreshLayout
     */
    private void loadAnchors(final int type, final RefreshLayout refreshLayout) {
        // Before initView has run, emptyView is null and the request is dropped without any
        // callback.
        if (emptyView == null) {
            return;
        }
        // Offline, the error panel replaces the grid, and the refresh layout is released the same
        // way onComplete and onError release it.
        if (!NetworkUtils.isNetworkAvailable(Utils.getApp())) {
            hideLoading();
            showNetworkError();
            ToastUtils.showMessage("网络请求失败");
            // In this path, onComplete and onError, the layout is released according to type.
            if (refreshLayout != null) {
                if (type == 1) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // Asks for up to 100 anchors on the current page around the stored coordinates and city.
        api.getNearbyAnchors(pageIndex, 100, longitude, latitude, city, new AttentionApi.ResponseCallback<NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>>>() {
            @Override
            public void onNext(NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>> result) {
                handleResponse(result);
            }

            @Override
            public void onComplete() {
                // Type 1 means load-more and ends the footer spinner; any other type ends the
                // pull-to-refresh spinner.
                hideLoading();
                if (refreshLayout != null) {
                    if (type == 1) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                if (refreshLayout != null) {
                    if (type == 1) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                }
            }

            public void handleResponse(NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>> responseBean) {
                appendAnchors(responseBean);
            }
        });
    }

    /**
     * A null data object or an empty row list changes nothing, so the next load-more asks for the
     * same page again. For example, page 1 returning 20 rows leaves pageIndex at 2 and 20 anchors
     * shown.
     */
    private void appendAnchors(NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>> baseResponseBean) {
        BaseInnerBean<AnchorDetailBean> data = baseResponseBean.getData();
        if (data == null) {
            return;
        }
        List<AnchorDetailBean> rows = data.getRows();
        if (rows != null && rows.size() > 0) {
            // Page 1 starts a fresh list, which covers the first load from the listener or
            // applyLocation as well as a pull-to-refresh.
            if (pageIndex == 1) { //下拉刷新
                anchors.clear();
            }
            pageIndex = pageIndex + 1;
            anchors.addAll(rows);
            adapter.setItems(anchors);
        }
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // With a fix, a refresh resets paging to page 1 on a new list before loading.
        if (isViewInitialized) {
            if (location != null) {
                pageIndex = 1;
                anchors = new ArrayList<>();
                loadAnchors(0, refreshLayout);
            }

        }
        // Without a fix, the spinner is closed right away and a location lookup is started
        // instead.
        if (location == null) {
            refreshLayout.finishRefresh();
            locateIfNeeded();
        }
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        // Load-more requests pageIndex as it stands and does not check for a fix.
        loadAnchors(1, refreshLayout);
    }


    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When a rationale is needed, a toast is shown and the request is repeated. A denial
            // shows the permission panel, whose button returns here.
            PermissionUtils.permission(PermissionConstants.LOCATION).rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                    ToastUtils.showMessage("请授予定位权限，否则附近功能将无法正常使用");
                    shouldRequest.again(true); //true-重新申请权限，false-不重新申请权限
                }
            }).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    startLocation();
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    ToastUtils.showMessage("请授予定位权限，否则附近功能将无法正常使用");
                    showPermissionDenied();
                }

            }).request();
        } else {
            startLocation();
        }
    }

    private void startLocation() {
        // The guard keeps a single client. Scan span 30000 asks for updates every 30 seconds,
        // coordinates come in gcj02, and address type "all" lets getCity return a value.
        if (locationClient == null && location == null) {
            locationClient = new LocationClient(Utils.getApp());
            //通过LocationClientOption设置LocationClient相关参数
            locationClient.registerLocationListener(locationListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("gcj02");
            option.setScanSpan(30000);
            option.setAddrType("all");
            locationClient.setLocOption(option);
            //开启定位
            locationClient.start();
        }
    }


    @Override
    public void onPause() {
        // The client is paused with the screen; onResume restarts it only while no fix has been
        // accepted yet.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onPause();
        // Static flag shared with the recommend fragment, set while a list screen is in the
        // foreground.
        UserManager.isListVisible = false;
    }

    @Override
    public void onResume() {
        if (locationClient != null && location == null) {
            locationClient.start();
        }
        super.onResume();
        UserManager.isListVisible = true;
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.stop();
        }
        // Pairs with the registerReceiver call in initView.
        getActivity().unregisterReceiver(baiduSDKReceiver);
        super.onDestroy();
    }

    /**
     * 实现实位回调监听
     */
    public class LocationUpdateListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation locationBean) {
            if (locationBean == null) {
                return;
            } else {
                Log.d("map", "On location change received:" + locationBean);
                Log.d("map", "addr:" + locationBean.getAddrStr());
            }
            if (location == null) {
                location = locationBean;
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                city = location.getCity();
                UserManager.getInstance().longitude = longitude;
                UserManager.getInstance().latitude = latitude;
                loadAnchors(0, null);
            }
        }
    }

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions were registered in initView; each one only writes an error log.
            String action = intent.getAction();
            String networkError = Utils.getApp().getResources().getString(R.string.Network_error);
            if (action.equals("permission check error")) {
                Log.e("InnerNearbyFragment", "onReceive: " + Utils.getApp().getResources().getString(R.string.please_check));
            } else if (action.equals("network error")) {
                Log.e("InnerNearbyFragment", "onReceive: " + networkError);
            }
        }
    }
}
