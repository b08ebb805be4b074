// Stand-in for the SmartRefreshLayout library (v1, not served): api.RefreshLayout under the short names the app calls.
package com.scwang.smartrefresh.layout.a;

public interface j {
    void b(); // finishRefresh

    void c(); // finishLoadMore

    void b(boolean enabled); // setEnableLoadMore

    void c(boolean enabled); // setEnableRefresh
}
