package com.qw.yjlive.home.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qw.commonutilslib.callback.OnItemClickListener;
import com.qw.yjlive.R;
import com.qw.yjlive.widget.NoScrollViewPager;
import com.qw.yjlive.widget.TabStripView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.c.OnRefreshListener;

import java.util.List;

/**
 * A header (tab titles, search box, right icon, cancel / select-all for edit mode) over a
 * pull-to-refresh pager of child fragments. Refresh and load-more go to updateRefresh /
 * updateLoadMore and to the current child when it is a BaseFragment.
 */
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
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(j layout) {
                updateRefresh(layout);
                Fragment current = getCurrentFragment();
                if (current instanceof BaseFragment) {
                    ((BaseFragment) current).onRefresh(layout);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(j layout) {
                updateLoadMore(layout);
                Fragment current = getCurrentFragment();
                if (current instanceof BaseFragment) {
                    ((BaseFragment) current).onLoadMore(layout);
                }
            }
        });

        setupHeader();
        fragments = createFragments();
        titles = createTitles();

        final TabStripView tabStrip = (TabStripView) tabView;
        tabStrip.setTitles(titles);
        tabStrip.setCurrentTab(currentPosition);
        tabStrip.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String title, int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                tabStrip.setCurrentTab(position);
                onTabChanged(position);
            }
        });
    }

    private Fragment getCurrentFragment() {
        return fragments != null && currentPosition < fragments.size() ? fragments.get(currentPosition) : null;
    }

    public int getCurrentIndex() {
        return currentPosition;
    }

    /** Called after the user moved to another tab (not for the first tab shown). */
    protected void onTabChanged(int position) {
    }

    /** A refresh started; a current child that is not a BaseFragment has nothing to load, so it ends here. */
    public void updateRefresh(j refreshLayout) {
        if (!(getCurrentFragment() instanceof BaseFragment)) {
            refreshLayout.b();
        }
    }

    /** A load-more started; a current child that is not a BaseFragment has nothing to load, so it ends here. */
    public void updateLoadMore(j refreshLayout) {
        if (!(getCurrentFragment() instanceof BaseFragment)) {
            refreshLayout.c();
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

    /** Whether the pages can be changed by swiping (tab clicks always work). */
    public void setScrollEnabled(boolean enabled) {
        viewPager.setNoScroll(!enabled);
    }

    /** 1: white titles with a bold, larger current tab (for the coloured header); 0: dark titles. */
    public void setTabStyle(int style) {
        ((TabStripView) tabView).setStyle(style);
    }

    public void setRightIconVisible(boolean visible) {
        rightIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightIcon(int drawableRes) {
        ((ImageView) rightIconView).setImageResource(drawableRes);
    }
}
