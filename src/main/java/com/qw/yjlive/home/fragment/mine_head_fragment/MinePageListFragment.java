/*
 * Shows one paged list of users. A subclass passes a PageRequest, the first page loads when the
 * view is built, pull-to-refresh reloads page 1, and load-more asks for the page after the last
 * one that returned rows. Rows live in this fragment and are drawn by MinePageFansVisitorHolder,
 * and tapping a row or avatar opens that user's detail page.
 */
package com.qw.yjlive.home.fragment.mine_head_fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qw.commonutilslib.AccountManager;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.bean.BaseInnerBean;
import com.qw.commonutilslib.bean.MinePageBaseBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.commonutilslib.callback.OnListItemClickListener;
import com.qw.commonutilslib.holders.MinePageFansVisitorHolder;
import com.qw.yjlive.R;
import com.qw.yjlive.home.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class MinePageListFragment<T extends MinePageBaseBean> extends BaseFragment {
    /**
     * Implemented by an AttentionApi method reference such as getFansList; page counts from 1 and
     * size is the page length.
     */
    interface PageRequest<T> {
        void request(int page, int size, AttentionApi.ResponseCallback<NetBaseResponseBean<BaseInnerBean<T>>> callback);
    }

    private final PageRequest<T> pageRequest;
    private final List<T> rows = new ArrayList<>();
    /**
     * Last page that loaded, 0 before any response; load-more asks for page + 1.
     */
    private int page;
    private View emptyView;

    private final OnListItemClickListener clickListener = new OnListItemClickListener() {
        @Override
        public void onAvatarClick(long userId, String avatarUrl) {
            // Avatar taps go the same way as row taps, and the avatar URL is not used.
            onItemClick(userId);
        }

        @Override
        public void onItemClick(long userId) {
            if (getActivity() != null) {
                AccountManager.getInstance().openAnchorDetail(getActivity(), userId, null, false, 0);
            }
        }
    };

    private final RecyclerView.Adapter<MinePageFansVisitorHolder> adapter = new RecyclerView.Adapter<MinePageFansVisitorHolder>() {
        @NonNull
        @Override
        public MinePageFansVisitorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MinePageFansVisitorHolder holder = new MinePageFansVisitorHolder(R.layout.item_mine_page_user, parent, parent.getContext());
            holder.setClickListener(clickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MinePageFansVisitorHolder holder, int position) {
            holder.bindData(rows.get(position), position);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    };

    MinePageListFragment(PageRequest<T> pageRequest) {
        this.pageRequest = pageRequest;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_page_list;
    }

    @Override
    protected void initView() {
        RecyclerView listView = findView(R.id.rv_mine_page);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        emptyView = findView(R.id.tv_mine_page_empty);
        // There is no refresh layout on the first load, so finish has no indicator to stop.
        loadPage(1, false, null);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadPage(1, false, refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadPage(page + 1, true, refreshLayout);
    }

    // Page 1 replaces the rows, a later page is appended; a page past the end adds nothing.
    private void loadPage(int target, boolean more, RefreshLayout refreshLayout) {
        pageRequest.request(target, 10, new AttentionApi.ResponseCallback<NetBaseResponseBean<BaseInnerBean<T>>>() {
            @Override
            public void onNext(NetBaseResponseBean<BaseInnerBean<T>> response) {
                List<T> loaded = response.getData() == null ? null : response.getData().getRows();
                if (target == 1) {
                    // On refresh the old rows go even if the response has no data, leaving the
                    // list empty.
                    rows.clear();
                }
                if (target == 1 || (loaded != null && !loaded.isEmpty())) {
                    // page moves only when the target is 1 or rows came back. With page 2 loaded,
                    // an empty page 3 keeps page at 2, so the next load-more asks for 3 again.
                    page = target;
                }
                if (loaded != null) {
                    rows.addAll(loaded);
                }
                adapter.notifyDataSetChanged();
                // The response can arrive after onDestroyView. The rows still update then, but
                // emptyView, which belongs to the old view, is left alone.
                if (isViewInitialized) {
                    emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                }
                finish(more, refreshLayout);
            }

            @Override
            public void onError(String msg) {
                // On error, rows and page stay as they were and only the indicator is stopped.
                ToastUtils.showMessage(msg);
                finish(more, refreshLayout);
            }
        });
    }

    private static void finish(boolean more, RefreshLayout refreshLayout) {
        // more picks which indicator to stop: load-more for appended pages, refresh otherwise. A
        // null layout stops neither.
        if (refreshLayout != null && more) {
            refreshLayout.finishLoadMore();
        } else if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
