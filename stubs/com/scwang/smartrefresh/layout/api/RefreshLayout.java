// Stand-in for the SmartRefreshLayout library (v1, not served): api.RefreshLayout, the calls the app makes.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();

    void setEnableLoadMore(boolean enabled);

    void setEnableRefresh(boolean enabled);
}
