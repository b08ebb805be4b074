package com.qw.yjlive.home.fragment.mine_head_fragment;

import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.bean.BaseInnerBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.commonutilslib.bean.VisitorResultBean;

/**
 * The visitors of the signed-in user, newest visit first, each with its visit time.
 */
public class MinePageVisitorFragment extends MinePageListFragment<VisitorResultBean> {

    @Override
    protected void requestPage(int page, int size,
                               AttentionApi.ResponseCallback<NetBaseResponseBean<BaseInnerBean<VisitorResultBean>>> callback) {
        api.getVisitorList(page, size, callback);
    }
}
