/*
 * Pages through AttentionApi's fans list in MinePageListFragment by passing getFansList as the
 * page request.
 */
package com.qw.yjlive.home.fragment.mine_head_fragment;

import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.bean.AttentionUserListBean;

public class MinePageFansFragment extends MinePageListFragment<AttentionUserListBean> {
    public MinePageFansFragment() {
        super(AttentionApi.getInstance()::getFansList);
    }
}
