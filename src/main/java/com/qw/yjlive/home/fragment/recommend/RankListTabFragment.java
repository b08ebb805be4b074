/*
 * Creates rank fragments: newInstance stores the ranking kind under ARG_TYPE in a fresh arguments
 * bundle, which RankListFragment reads on every load.
 */
package com.qw.yjlive.home.fragment.recommend;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class RankListTabFragment extends RankListFragment {

    public static Fragment newInstance(int type) {
        Fragment fragment = new RankListTabFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }
}
