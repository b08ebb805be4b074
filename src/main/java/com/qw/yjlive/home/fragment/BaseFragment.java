/*
 * Base for the home fragments. Subclasses give a layout id and an initView step that runs once the
 * view exists. In return they get a flag for whether the view is alive, view lookup, default
 * refresh hooks, and shortcuts to the host activity.
 */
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class BaseFragment extends Fragment {
    protected AttentionApi api = AttentionApi.getInstance();
    protected boolean isViewInitialized;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Set before initView: InnerRecommendFragment's first load needs it.
        isViewInitialized = true;
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so callbacks arriving after the view is gone can skip touching it.
        isViewInitialized = false;
    }

    public <T extends View> T findView(@IdRes int id) {
        // getView is null outside onCreateView to onDestroyView, so call this only while the view
        // exists.
        return getView().findViewById(id);
    }

    public void onRefresh(RefreshLayout refreshLayout) {
        // The defaults only stop the indicator, so a subclass without loading does not leave it
        // spinning.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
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
