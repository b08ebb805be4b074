/*
 * Stand-in for the SmartRefreshLayout library (v1, not served): the refresh-layout interface
 * (api.RefreshLayout) under the short name the app's code calls.
 */
package com.scwang.smartrefresh.layout.a;

public interface j {
    /** Ends a refresh (finishRefresh). */
    void b();

    /** Ends a load-more (finishLoadMore). */
    void c();

    /** Enables or disables load-more (setEnableLoadMore). */
    void b(boolean enabled);

    /** Enables or disables pull-to-refresh (setEnableRefresh). */
    void c(boolean enabled);
}
