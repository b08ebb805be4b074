package com.qw.commonutilslib.holders;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.qw.commonutilslib.R;
import com.qw.commonutilslib.bean.AnchorLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页的标签：逗号分隔的标签逐个显示，没有标签时显示“暂无标签”
 */
public class AnchorDetailItemLabelHolder extends BaseHolder<AnchorLabelBean> {
    private final LinearLayout tagContainer;

    public AnchorDetailItemLabelHolder(int resId, Context context) {
        super(resId, context);
        tagContainer = itemView.findViewById(R.id.ll_tags);
    }

    @Override
    public void bindData(AnchorLabelBean bean, int position) {
        List<String> tags = new ArrayList<>();
        if (bean != null && !TextUtils.isEmpty(bean.getTags())) {
            for (String tag : bean.getTags().split("[,，]")) {
                if (!TextUtils.isEmpty(tag.trim())) {
                    tags.add(tag.trim());
                }
            }
        }
        DetailTagViews.fill(tagContainer, tags, "暂无标签");
    }
}
