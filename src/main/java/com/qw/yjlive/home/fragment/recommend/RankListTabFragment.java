package com.qw.yjlive.home.fragment.recommend;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A tab of the rank page: the ranking list of RankListFragment for one ranking type.
 */
public class RankListTabFragment extends RankListFragment {

    /** @param type 0 the charm ranking, 1 the wealth ranking */
    public static Fragment newInstance(int type) {
        RankListTabFragment fragment = new RankListTabFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }
}
