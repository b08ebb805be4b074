package com.qw.yjlive.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.qw.commonutilslib.AttentionApi;
import com.qw.yjlive.BaseActivity;
import com.scwang.smartrefresh.layout.a.j;

/**
 * Base of the app's fragments: inflates getLayoutId(), then initView() once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    protected AttentionApi api = AttentionApi.getInstance();
    /** True from the moment the view exists (before initView) until it is destroyed. */
    protected boolean isViewInitialized;
    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before initView: InnerRecommendFragment's initView starts its first load with
        // onRefresh(null), which only loads once the view is initialized.
        isViewInitialized = true;
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitialized = false;
        rootView = null;
    }

    public <T extends View> T findView(@IdRes int id) {
        return rootView.findViewById(id);
    }

    /** Pull-to-refresh on this page; without a page of its own to load, the refresh just ends. */
    public void onRefresh(j refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.b();
        }
    }

    /** Load-more on this page; without more to load, the load-more just ends. */
    public void onLoadMore(j refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.c();
        }
    }

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    public void openActivity(Class<?> clazz) {
        startActivity(new Intent(requireContext(), clazz));
    }
}
