package com.qw.yjlive.home.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qw.commonutilslib.callback.OnItemClickListener;
import com.qw.yjlive.BaseActivity;
import com.qw.yjlive.R;
import com.qw.yjlive.widget.NoScrollViewPager;
import com.qw.yjlive.widget.TabStripView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.c.OnRefreshListener;

import java.util.List;

/**
 * A screen with a back arrow and tab titles over a pull-to-refresh pager of fragments. Refresh
 * and load-more go to refreshPage / loadMorePage.
 */
public abstract class BaseTabVpActivity extends BaseActivity {
    protected List<Fragment> fragmentList;
    protected List<String> titleList;
    private NoScrollViewPager viewPager;
    private TabStripView tabStrip;
    private int currentPosition;

    abstract void initCurrentTab();

    abstract List<Fragment> createFragments();

    abstract List<String> createTitles();

    abstract void refreshPage(j refreshLayout);

    abstract void loadMorePage(j refreshLayout);

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_tab_vp;
    }

    @Override
    public void findView(View rootView) {
        viewPager = rootView.findViewById(R.id.vp_tab);
        tabStrip = rootView.findViewById(R.id.tab_strip);
        SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.srl_tab);
        rootView.findViewById(R.id.iv_tab_back).setOnClickListener(v -> onBackClick());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(j layout) {
                refreshPage(layout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(j layout) {
                loadMorePage(layout);
            }
        });

        fragmentList = createFragments();
        titleList = createTitles();
        tabStrip.setTitles(titleList);
        tabStrip.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String title, int position) {
                setCurrentTab(position);
            }
        });
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                tabStrip.setCurrentTab(position);
            }
        });
    }

    @Override
    public void initData() {
        initCurrentTab();
    }

    protected void setCurrentTab(int position) {
        currentPosition = position;
        tabStrip.setCurrentTab(position);
        viewPager.setCurrentItem(position, false);
    }

    /** Whether the pages can be changed by swiping (tab clicks always work). */
    protected void setPagerScrollable(boolean scrollable) {
        viewPager.setNoScroll(!scrollable);
    }

    protected int getCurrentPosition() {
        return currentPosition;
    }
}
