package com.qw.yjlive.home.fragment.mine_head_fragment;

import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.bean.AttentionUserListBean;
import com.qw.commonutilslib.bean.BaseInnerBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;

/**
 * The users who follow the signed-in user, each with whether they are followed back.
 */
public class MinePageFansFragment extends MinePageListFragment<AttentionUserListBean> {

    @Override
    protected void requestPage(int page, int size,
                               AttentionApi.ResponseCallback<NetBaseResponseBean<BaseInnerBean<AttentionUserListBean>>> callback) {
        api.getFansList(page, size, callback);
    }
}
