// Stand-in for the SmartRefreshLayout library (v1, not served): the refresh listener.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface OnRefreshListener {
    void onRefresh(j refreshLayout);
}
