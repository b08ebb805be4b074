package com.qw.commonutilslib.bean;

import java.util.List;

/**
 * A page of a list answer: the rows of this page and the total number of rows.
 */
public class BaseInnerBean<T> {
    private List<T> rows;
    private int total;

    public List<T> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
