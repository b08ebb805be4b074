package com.qw.commonutilslib.holders;

import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qw.commonutilslib.R;
import com.qw.commonutilslib.utils.DensityUtils;

import java.util.List;

/**
 * 详情页标签和评价共用：把文字逐个做成标签放进容器
 */
final class DetailTagViews {

    private DetailTagViews() {
    }

    static void fill(LinearLayout container, List<String> texts, String emptyText) {
        container.removeAllViews();
        if (texts == null || texts.isEmpty()) {
            container.addView(createTag(container, emptyText, false));
            return;
        }
        for (String text : texts) {
            container.addView(createTag(container, text, true));
        }
    }

    private static TextView createTag(LinearLayout container, String text, boolean framed) {
        TextView tagView = new TextView(container.getContext());
        int horizontal = DensityUtils.dp2px(container.getContext(), 10);
        int vertical = DensityUtils.dp2px(container.getContext(), 4);
        tagView.setPadding(horizontal, vertical, horizontal, vertical);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagView.setTextColor(container.getResources().getColor(R.color.anchor_detail_text_color_light));
        if (framed) {
            tagView.setBackgroundResource(R.drawable.e_shape_tag);
        }
        tagView.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dp2px(container.getContext(), 8);
        tagView.setLayoutParams(params);
        return tagView;
    }
}
