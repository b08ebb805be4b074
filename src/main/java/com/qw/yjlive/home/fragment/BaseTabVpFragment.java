/*
 * Template for a tabbed fragment: a header with tabs, search box, right icon and edit-mode buttons
 * sits above a pull-to-refresh ViewPager of child fragments. Refresh and load-more go to the child
 * on the current tab when it is a BaseFragment, and end right away otherwise. Subclasses fill the
 * header and the pages and override the click and tab-change hooks, which do nothing by default.
 */
package com.qw.yjlive.home.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.qw.yjlive.R;
import com.qw.yjlive.widget.NoScrollViewPager;
import com.qw.yjlive.widget.TabStripView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public abstract class BaseTabVpFragment extends BaseFragment {
    protected View headerView;
    protected SmartRefreshLayout refreshLayout;
    protected List<Fragment> fragments;
    protected List<String> titles;
    protected View tabView;
    protected View rightIconView;
    protected View cancelView;
    protected View selectAllView;
    protected NoScrollViewPager viewPager;
    /**
     * Index of the current tab. It is not reset in onDestroyView, so a recreated view reopens on
     * the last tab.
     */
    protected int currentPosition;
    private View searchView;

    abstract void setupHeader();

    abstract List<Fragment> createFragments();

    abstract List<String> createTitles();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_tab_vp;
    }

    @Override
    protected void initView() {
        headerView = findView(R.id.rl_tab_header);
        tabView = findView(R.id.tab_strip);
        searchView = findView(R.id.et_tab_search);
        rightIconView = findView(R.id.iv_tab_right);
        cancelView = findView(R.id.tv_tab_cancel);
        selectAllView = findView(R.id.tv_tab_select_all);
        refreshLayout = findView(R.id.srl_tab);
        viewPager = findView(R.id.vp_tab);
        rightIconView.setOnClickListener(v -> onRightClick());
        cancelView.setOnClickListener(v -> cancelEditMode());
        selectAllView.setOnClickListener(v -> selectAll());
        refreshLayout.setOnRefreshListener(layout -> {
            updateRefresh(layout);
            // updateRefresh has already ended the refresh for other children, so only a
            // BaseFragment child is asked to finish it.
            if (getCurrentFragment() instanceof BaseFragment) {
                ((BaseFragment) getCurrentFragment()).onRefresh(layout);
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            updateLoadMore(layout);
            if (getCurrentFragment() instanceof BaseFragment) {
                ((BaseFragment) getCurrentFragment()).onLoadMore(layout);
            }
        });
        // setupHeader runs before the pages are built, and the strip starts on currentPosition,
        // which is 0 on first creation.
        setupHeader();
        fragments = createFragments();
        titles = createTitles();
        ((TabStripView) tabView).setup(viewPager, getChildFragmentManager(), fragments, titles, currentPosition, true, position -> {
            currentPosition = position;
            onTabChanged(position);
        });
    }

    private Fragment getCurrentFragment() {
        // Valid only while currentPosition indexes into fragments; the strip callback sets it.
        return fragments.get(currentPosition);
    }

    public int getCurrentIndex() {
        return currentPosition;
    }

    /**
     * Called after currentPosition is updated, so subclasses can read getCurrentIndex inside it.
     */
    protected void onTabChanged(int position) {
    }

    // A child that is not a BaseFragment has nothing to load, so the refresh ends here.
    public void updateRefresh(RefreshLayout refreshLayout) {
        if (!(getCurrentFragment() instanceof BaseFragment)) {
            refreshLayout.finishRefresh();
        }
    }

    public void updateLoadMore(RefreshLayout refreshLayout) {
        if (!(getCurrentFragment() instanceof BaseFragment)) {
            refreshLayout.finishLoadMore();
        }
    }

    public void onRightClick() {
    }

    public void cancelEditMode() {
    }

    public void selectAll() {
    }

    public void setSearchVisible(boolean visible) {
        searchView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setScrollEnabled(boolean enabled) {
        // The pager's flag is inverted: enabled true means swiping is allowed.
        viewPager.setNoScroll(!enabled);
    }

    public void setTabStyle(int style) {
        ((TabStripView) tabView).setStyle(style);
    }

    public void setRightIconVisible(boolean visible) {
        rightIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * rightIconView must be an ImageView in the layout for this cast.
     */
    public void setRightIcon(int drawableRes) {
        ((ImageView) rightIconView).setImageResource(drawableRes);
    }
}
