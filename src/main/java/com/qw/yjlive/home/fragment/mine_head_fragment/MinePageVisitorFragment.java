/*
 * Pages through AttentionApi's visitor list in MinePageListFragment by passing getVisitorList as
 * the page request.
 */
package com.qw.yjlive.home.fragment.mine_head_fragment;

import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.bean.VisitorResultBean;

public class MinePageVisitorFragment extends MinePageListFragment<VisitorResultBean> {
    public MinePageVisitorFragment() {
        super(AttentionApi.getInstance()::getVisitorList);
    }
}
