/*
 * Pages through AttentionApi's attention list in MinePageListFragment by passing getAttentionList
 * as the page request.
 */
package com.qw.yjlive.home.fragment.mine_head_fragment;

import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.bean.AttentionUserListBean;

public class MinePageAttentionFragment extends MinePageListFragment<AttentionUserListBean> {
    public MinePageAttentionFragment() {
        super(AttentionApi.getInstance()::getAttentionList);
    }
}
