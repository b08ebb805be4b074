/*
 * Shows two ranking tabs, each a RankListTabFragment built with index 0 or 1, with paging swipe
 * off, refresh on and load-more off. The question icon opens the ranking rules dialog, and hide
 * and show events are passed on to the tab currently shown.
 */
package com.qw.yjlive.home.fragment;

import android.os.Build;

import androidx.fragment.app.Fragment;

import com.qw.commonutilslib.ChatDialogUtils;
import com.qw.commonutilslib.StatusBarUtils;
import com.qw.yjlive.R;
import com.qw.yjlive.home.fragment.recommend.RankListTabFragment;

import java.util.ArrayList;
import java.util.List;

/*排行*/
public class RankFragment extends BaseTabVpFragment {


    @Override
    void setupHeader() {
        setScrollEnabled(false);
        setTabStyle(1);
        setRightIconVisible(true);
        setRightIcon(R.drawable.icon_question);
        refreshLayout.setBackgroundResource(R.drawable.shape_bg_white_round_top_10);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            headerView.setPadding(0, statusBarHeight, 0, 0);
        }

        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
            // Ranking lists support refresh but not paging, so load-more stays off.
            refreshLayout.setEnableLoadMore(false);
        }

    }

    @Override
    public List<Fragment> createFragments() {
        fragments = new ArrayList<>();
        fragments.add(RankListTabFragment.newInstance(0));
        // The index passed here lines up with the title at the same position in createTitles.
        fragments.add(RankListTabFragment.newInstance(1));

        return fragments;
    }

    @Override
    public List<String> createTitles() {
        titles = new ArrayList<>();
        titles.add("魅力榜");
        titles.add("富豪榜");

        return titles;
    }

    @Override
    public void onRightClick() {
        ChatDialogUtils.showRankRuleDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (fragments != null) {
            // Child fragments in the pager do not get their parent's hide and show callbacks by
            // themselves, so the current tab is told here.
            fragments.get(getCurrentIndex()).onHiddenChanged(hidden);
        }
    }

    @Override
    protected void onTabChanged(int position) {

    }
}
