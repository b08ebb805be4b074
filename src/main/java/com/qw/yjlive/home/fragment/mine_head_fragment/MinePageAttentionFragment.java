package com.qw.yjlive.home.fragment.mine_head_fragment;

import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.bean.AttentionUserListBean;
import com.qw.commonutilslib.bean.BaseInnerBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;

/**
 * The users the signed-in user follows, latest follow first.
 */
public class MinePageAttentionFragment extends MinePageListFragment<AttentionUserListBean> {

    @Override
    protected void requestPage(int page, int size,
                               AttentionApi.ResponseCallback<NetBaseResponseBean<BaseInnerBean<AttentionUserListBean>>> callback) {
        api.getAttentionList(page, size, callback);
    }
}
