/*
 * Renders the bean's evaluation list as tag views through AnchorDetailItemLabelHolder.fill. A null
 * bean or a null or empty list shows this holder's empty text instead.
 */
package com.qw.commonutilslib.holders;

import android.content.Context;
import android.widget.LinearLayout;

import com.qw.commonutilslib.R;
import com.qw.commonutilslib.bean.AnchorEvaluationBean;

public class AnchorDetailItemEvaluationHolder extends BaseHolder<AnchorEvaluationBean> {
    private final LinearLayout evaluationContainer;

    public AnchorDetailItemEvaluationHolder(int resId, Context context) {
        super(resId, context);
        evaluationContainer = itemView.findViewById(R.id.ll_evaluations);
    }

    @Override
    public void bindData(AnchorEvaluationBean bean, int position) {
        AnchorDetailItemLabelHolder.fill(evaluationContainer, bean == null ? null : bean.getEvaluationList(), "暂无评价");
    }
}
