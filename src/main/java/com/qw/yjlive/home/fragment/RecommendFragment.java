/*
 * Holds the recommend and nearby tabs, plus a third lightning-chat tab only for qualified users
 * when the lightning chat flag is on. Tab changes start location lookup on the nearby page, tell
 * the lightning page whether it is hidden, and turn refresh and load-more on or off per page.
 * Location updates from outside go to the nearby page, and the right icon opens user search.
 */
package com.qw.yjlive.home.fragment;

import android.os.Build;

import androidx.fragment.app.Fragment;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.ActivityUtils;
import com.qw.commonutilslib.StatusBarUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.yjlive.home.SearchUserActivity;
import com.qw.yjlive.home.fragment.recommend.InnerNearbyFragment;
import com.qw.yjlive.home.fragment.recommend.InnerRecommendFragment;
import com.qw.yjlive.home.fragment.recommend.RankListFragment;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseTabVpFragment {
    /**
     * Non-null only when the third tab was created; onTabChanged uses it to pass visibility on.
     */
    LightningChatFragment lightningFragment;

    @Override
    void setupHeader() {
        setScrollEnabled(false);
        setTabStyle(1);
        setRightIconVisible(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            headerView.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    public List<Fragment> createFragments() {
        InnerRecommendFragment innerRecommendFragment = new InnerRecommendFragment();
        InnerNearbyFragment innerNearbyFragment = new InnerNearbyFragment();
        fragments = new ArrayList<>();
        fragments.add(innerRecommendFragment);
        fragments.add(innerNearbyFragment);
        // This condition must match the one in createTitles, or the fragment and title lists would
        // differ in length.
        if (UserManager.getInstance().isQualified() && UserManager.lightningChatEnabled){
            lightningFragment = new LightningChatFragment();
            fragments.add(lightningFragment);
        }
        return fragments;
    }

    @Override
    protected void onTabChanged(int position) {
        // The nearby page starts locating only when it becomes the selected tab.
        if (fragments.get(position) instanceof InnerNearbyFragment) {
            ((InnerNearbyFragment) fragments.get(position)).locateIfNeeded();
        }
        if(lightningFragment!=null){
            // Selecting any other tab reports the lightning page as hidden, which pauses its
            // video; selecting it again resumes playback.
            lightningFragment.onHiddenChanged(!(fragments.get(position) instanceof LightningChatFragment));
        }
        if (refreshLayout != null) {
            // The lightning page has neither refresh nor load-more, and RankListFragment pages
            // lose load-more only.
            refreshLayout.setEnableRefresh(!(fragments.get(position) instanceof LightningChatFragment));
            refreshLayout.setEnableLoadMore(!(fragments.get(position) instanceof RankListFragment || fragments.get(position) instanceof LightningChatFragment));
        }
    }

    public void updateLocation(BDLocation bdLocation) {
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof InnerNearbyFragment) {
                    ((InnerNearbyFragment) fragment).applyLocation(bdLocation);
                    // Only the first nearby fragment gets the location.
                    break;
                }
            }
        }
    }

    @Override
    public List<String> createTitles() {
        titles = new ArrayList<>();
        titles.add(" 推荐 ");
        titles.add(" 附近 ");

        if (UserManager.getInstance().isQualified() && UserManager.lightningChatEnabled){
            titles.add("闪聊");
        }
        return titles;
    }

    @Override
    public void onRightClick() {
        ActivityUtils.startActivity(SearchUserActivity.class);
    }
}
