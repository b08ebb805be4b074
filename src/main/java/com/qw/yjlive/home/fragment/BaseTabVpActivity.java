/*
 * Template for activities with a tab strip over a ViewPager inside a pull-to-refresh layout.
 * Subclasses supply the pages, titles, refresh and load-more handlers, and the starting tab. The
 * strip reports tab changes into currentPosition, which setCurrentTab also updates.
 */
package com.qw.yjlive.home.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.qw.yjlive.BaseActivity;
import com.qw.yjlive.R;
import com.qw.yjlive.widget.NoScrollViewPager;
import com.qw.yjlive.widget.TabStripView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public abstract class BaseTabVpActivity extends BaseActivity {
    protected List<Fragment> fragmentList;
    protected List<String> titleList;
    private NoScrollViewPager viewPager;
    private TabStripView tabStrip;
    private int currentPosition;

    /**
     * These abstract methods are package-private, so subclasses must live in this package.
     */
    abstract void initCurrentTab();

    abstract List<Fragment> createFragments();

    abstract List<String> createTitles();

    abstract void refreshPage(RefreshLayout refreshLayout);

    abstract void loadMorePage(RefreshLayout refreshLayout);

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
        refreshLayout.setOnRefreshListener(this::refreshPage);
        refreshLayout.setOnLoadMoreListener(this::loadMorePage);
        fragmentList = createFragments();
        titleList = createTitles();
        // Fragments and titles must be created before setup, which receives both lists.
        tabStrip.setup(viewPager, getSupportFragmentManager(), fragmentList, titleList, 0, false, position -> currentPosition = position);
    }

    @Override
    public void initData() {
        // setCurrentTab needs tabStrip and viewPager from findView, so initCurrentTab depends on
        // findView having run first.
        initCurrentTab();
    }

    protected void setCurrentTab(int position) {
        currentPosition = position;
        tabStrip.setCurrentTab(position);
        // Jumps without animation. The field is set first, so getCurrentPosition is right even
        // before the strip's callback.
        viewPager.setCurrentItem(position, false);
    }

    protected void setPagerScrollable(boolean scrollable) {
        viewPager.setNoScroll(!scrollable);
    }

    protected int getCurrentPosition() {
        return currentPosition;
    }
}
