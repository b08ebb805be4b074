/*
 * Splits the bean's tag string into trimmed, non-empty parts and shows them as styled TextViews in
 * a LinearLayout. The static fill method is shared with the evaluation holder. It shows a single
 * unstyled placeholder when there is nothing to show.
 */
package com.qw.commonutilslib.holders;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qw.commonutilslib.R;
import com.qw.commonutilslib.bean.AnchorLabelBean;
import com.qw.commonutilslib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
            // Splits on both the ASCII comma and the full-width comma. "a, b，,c" gives "a", " b",
            // "" and "c"; after trimming, the empty part is dropped.
            for (String tag : bean.getTags().split("[,，]")) {
                if (!tag.trim().isEmpty()) {
                    tags.add(tag.trim());
                }
            }
        }
        fill(tagContainer, tags, "暂无标签");
    }

    static void fill(LinearLayout container, List<String> texts, String emptyText) {
        // Removes earlier views first, so rebinding a recycled holder does not add to the old
        // tags.
        container.removeAllViews();
        boolean empty = texts == null || texts.isEmpty();
        // When the list is empty, a single view with emptyText is built in place of the tags.
        for (String text : empty ? Collections.singletonList(emptyText) : texts) {
            TextView tagView = new TextView(container.getContext());
            int horizontal = DensityUtils.dp2px(container.getContext(), 10);
            int vertical = DensityUtils.dp2px(container.getContext(), 4);
            tagView.setPadding(horizontal, vertical, horizontal, vertical);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tagView.setTextColor(container.getResources().getColor(R.color.anchor_detail_text_color_light));
            if (!empty) {
                // Only real tags get the tag background, so the placeholder shows as plain text.
                tagView.setBackgroundResource(R.drawable.shape_tag);
            }
            tagView.setText(text);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 8 dp gap after each view in the row.
            params.rightMargin = DensityUtils.dp2px(container.getContext(), 8);
            container.addView(tagView, params);
        }
    }
}
