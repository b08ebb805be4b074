/*
 * Hosts the visitor, fans and attention lists as three non-swipeable pager tabs and opens on the
 * tab given by the "type" intent extra. Pull-to-refresh and load-more events from the shared
 * refresh layout are passed to whichever of the three is current.
 */
package com.qw.yjlive.home.fragment;

import androidx.fragment.app.Fragment;

import com.qw.yjlive.home.fragment.mine_head_fragment.MinePageAttentionFragment;
import com.qw.yjlive.home.fragment.mine_head_fragment.MinePageFansFragment;
import com.qw.yjlive.home.fragment.mine_head_fragment.MinePageVisitorFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MineHeadFragmentActivity extends BaseTabVpActivity {


    @Override
    void initCurrentTab() {
        // A missing extra falls back to tab 0; values 0, 1 and 2 match the order built in
        // createFragments.
        setCurrentTab(getIntent().getIntExtra("type", 0));
    }

    @Override
    List<Fragment> createFragments() {

        // Swiping is turned off here, so tabs change only through the tab bar.
        setPagerScrollable(false);

        MinePageVisitorFragment minePageVisitorFragment = new MinePageVisitorFragment();
        MinePageFansFragment minePageFansFragment = new MinePageFansFragment();
        MinePageAttentionFragment minePageAttentionFragment = new MinePageAttentionFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(minePageVisitorFragment);
        fragmentList.add(minePageFansFragment);
        fragmentList.add(minePageAttentionFragment);
        return fragmentList;
    }

    @Override
    List<String> createTitles() {
        // Title order must match fragment order above, because both lists are indexed by the same
        // tab position.
        titleList = new ArrayList<>();

        titleList.add("访客");
        titleList.add("粉丝");
        titleList.add("关注");
        return titleList;
    }

    @Override
    void refreshPage(RefreshLayout refreshLayout) {
        getCurrentFragment().onRefresh(refreshLayout);
    }

    @Override
    void loadMorePage(RefreshLayout refreshLayout) {
        getCurrentFragment().onLoadMore(refreshLayout);
    }

    public BaseFragment getCurrentFragment() {
        int position = getCurrentPosition();
        // Positions 0 and 1 map to visitors and fans; any other position falls through to
        // fragmentList.get, which throws for indexes past 2.
        if (position == 0) {
            return (MinePageVisitorFragment) fragmentList.get(position);
        } else if (position == 1) {
            return (MinePageFansFragment) fragmentList.get(position);
        }
        return (MinePageAttentionFragment) fragmentList.get(position);

    }
}
