/*
 * Shows recommended anchors in a two-column grid. It first displays a list cached in SpUtils, then
 * refreshes from the network. Pages are counted in the static UserManager.recommendPage. Each
 * loaded page is appended to anchors, and that same list is pushed to UserManager, saved as JSON
 * under "key_recommend_list" and bound to the adapter. Item clicks and onResume read back the list
 * held in UserManager. A search field is wired to submitSearch, and a clear button empties the
 * field.
 */
package com.qw.yjlive.home.fragment.recommend;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.qw.commonutilslib.AccountManager;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.SpUtils;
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
import com.qw.commonutilslib.utils.AgeUtils;
import com.qw.commonutilslib.utils.DensityUtils;
import com.qw.yjlive.BaseActivity;
import com.qw.yjlive.R;
import com.qw.yjlive.home.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐的推荐页面
 */

public class InnerRecommendFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private InnerRecommendAdapter adapter;

    private EditText searchEdit;
    private ImageView clearButton;

    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyTips;

    /**
     * Holds the pages loaded since the last refresh; the same list object is handed to UserManager
     * and serialized to the cache.
     */
    List<AnchorDetailBean> anchors;

    // 是否还未发生过首次滑动
    private boolean firstScrollPending = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inner_recommend;
    }

    @Override
    protected void initView() {
        //初始化
        recyclerView = findView(R.id.inner_recommend_rv);

        DensityUtils.dp2px(Utils.getApp(), 5.0F);

        initEmptyView();

        adapter = (InnerRecommendAdapter) AdapterFactory.getInstance().createAdapter("InnerRecommendViewHolder");
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        // A banner makes position 0 a full-width header, both in the span lookup and in the
        // spacing decoration.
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

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (firstScrollPending) {
                    firstScrollPending = false;
                }
            }
        });

        adapter.setVideoClickListener(new InnerRecommendAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(int position) {
                // The clicked item is looked up in UserManager's list rather than in the adapter,
                // and a missing or empty list ignores the click.
                List<AnchorDetailBean> items = UserManager.getInstance().getRecommendList();
                if (items == null || items.size() == 0) {
                    return;
                }
                openAnchorDetail(items.get(position));
            }
        });

        anchors = new ArrayList<>();
        // Restores the last saved list so the grid is filled before the network answers. These
        // cached items are not added to anchors, so the first loaded page replaces them on screen.
        String cachedListJson = SpUtils.getInstance().getString("key_recommend_list");
        if (!AgeUtils.isEmpty(cachedListJson)) {
            List<AnchorDetailBean> cacheAnchors = GsonUtils.fromJson(cachedListJson, new TypeToken<ArrayList<AnchorDetailBean>>() {
            }.getType());
            adapter.setItems(cacheAnchors);
        }

        // Paging starts from page 1 each time the view is built.
        UserManager.recommendPage = 1;

        searchEdit = findView(R.id.et_search_id);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed, returning true. Other editor actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((BaseActivity) getActivity()).hideKeyboard();
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
        clearButton = findView(R.id.iv_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEdit != null) {
                    searchEdit.setText("");
                }
            }
        });
        //开始刷新
        onRefresh(null);
    }

    private void initEmptyView() {
        emptyView = findView(R.id.view_empty);
        emptyImage = findView(R.id.iv_empty);
        emptyTips = findView(R.id.tv_empty_tips);
        emptyImage.setImageResource(R.drawable.icon_network_empty);
        emptyTips.setText("网络不好  请重试");
    }

    private void submitSearch() {
        // A missing field gives an empty id; the trimmed id is only shown in a toast.
        String id = searchEdit != null ? searchEdit.getText().toString().trim() : "";
        //搜索id
        ToastUtils.showMessage("搜索id=" + id);
    }

    /**
     * 加载推荐的主播
     *
     * @param type           0-刷新 1-加载更多
     * @param refreshLayout
     */
    private void loadAnchors(final int type, final RefreshLayout refreshLayout) {
        // Offline, the empty view is shown over the grid and the layout is released as in
        // onComplete and onError.
        if (!NetworkUtils.isNetworkAvailable(Utils.getApp())) {
            hideLoading();
            emptyView.setVisibility(View.VISIBLE);
            ToastUtils.showMessage("网络请求失败");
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
        // The page comes from UserManager.recommendPage; the second argument is passed as 0.
        api.getRecommendAnchors(UserManager.recommendPage, 0, new AttentionApi.ResponseCallback<NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>>>() {
            @Override
            public void onNext(NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>> result) {
                handleResponse(result);
            }

            @Override
            public void onComplete() {
                hideLoading();
                // The page advances on every completed request, whether or not it returned rows;
                // page 1 completing makes the next load-more ask for page 2. Errors do not advance
                // it.
                UserManager.recommendPage = UserManager.recommendPage + 1;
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
                ToastUtils.showMessage(error);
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
     * A null data object or an empty row list leaves the list, the cache and UserManager
     * unchanged. Otherwise the rows are appended, then published, persisted and rebound, so the
     * cache always holds every page loaded since the last refresh.
     */
    private void appendAnchors(NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>> baseResponseBean) {
        BaseInnerBean<AnchorDetailBean> data = baseResponseBean.getData();
        if (data == null) {
            return;
        }
        List<AnchorDetailBean> rows = data.getRows();
        if (rows != null && rows.size() > 0) {
            anchors.addAll(rows);
            UserManager.getInstance().setRecommendList(anchors);
            SpUtils.getInstance().putString("key_recommend_list", GsonUtils.toJson(anchors));
            adapter.setItems(anchors);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UserManager.isListVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        UserManager.isListVisible = true;
        // The adapter is null before initView. Afterwards, the list held in UserManager is
        // re-bound whenever it is non-empty.
        if (adapter != null) {
            List<AnchorDetailBean> recommendList = UserManager.getInstance().getRecommendList();
            if (recommendList != null && recommendList.size() > 0) {
                adapter.setItems(recommendList);
            }
        }
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // A refresh restarts at page 1 on a new list, but the grid keeps its old items until
        // appendAnchors binds the new list.
        if (isViewInitialized) {
            UserManager.recommendPage = 1;
            anchors = new ArrayList<>();
            loadAnchors(0, refreshLayout);
        }
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        loadAnchors(1, refreshLayout);
    }

    //打开主播详情
    private void openAnchorDetail(AnchorDetailBean anchorDetailBean) {
        // Opens the anchor's detail screen with its user id and IM account; false and 1 are passed
        // unchanged.
        AccountManager.getInstance().openAnchorDetail(getActivity(), anchorDetailBean.getUserId(), anchorDetailBean.getImAccount(), false, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
