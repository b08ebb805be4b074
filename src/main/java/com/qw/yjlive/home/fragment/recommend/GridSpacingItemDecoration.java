/*
 * Adds even gaps around the cells of a grid RecyclerView, optionally treating adapter position 0
 * as a full-width header that gets no gaps; getItemOffsets turns each cell's column into left and
 * right insets so that every gap comes out the same width.
 */
package com.qw.yjlive.home.fragment.recommend;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述的间隔线的分割线
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;  //RecyclerView的列数
    private int spacing;  //单位间隔px
    private boolean includeEdge;  //边缘间隔
    private boolean hasHeader;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean hasHeader) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.hasHeader = hasHeader;
    }

    //获取每个item的位置offset
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A header at position 0 gets no offsets, and later positions shift down by one. With
        // spanCount 2 and spacing 10 and includeEdge set, column 0 gets left 10 and right 5, and
        // column 1 gets left 5 and right 10, so the outer edges are 10 and the middle gap is 5+5.
        // Without includeEdge, column 0 gets 0 and 5 and column 1 gets 5 and 0.
        int position = parent.getChildAdapterPosition(view); // item position
        if (hasHeader) {
            if (position == 0) {
                return;
            }
            position = position - 1;
        }
        int column = position % spanCount; // item column
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // The top edge gap is skipped when a header is present, because the header sits above
            // the first row.
            if (position < spanCount && !hasHeader) { //top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; //item bottom

        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; //item top
            }
        }
    }

}
