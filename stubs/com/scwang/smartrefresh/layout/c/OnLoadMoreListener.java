// Stand-in for the SmartRefreshLayout library (v1, not served): the load-more listener.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface OnLoadMoreListener {
    void onLoadMore(j refreshLayout);
}
