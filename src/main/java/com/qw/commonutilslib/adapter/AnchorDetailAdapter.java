package com.qw.commonutilslib.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qw.commonutilslib.R;
import com.qw.commonutilslib.bean.AnchorDataBean;
import com.qw.commonutilslib.bean.AnchorDividerBean;
import com.qw.commonutilslib.bean.AnchorEvaluationBean;
import com.qw.commonutilslib.bean.AnchorGiftBean;
import com.qw.commonutilslib.bean.AnchorLabelBean;
import com.qw.commonutilslib.bean.AnchorTitleBean;
import com.qw.commonutilslib.bean.GiftBean;
import com.qw.commonutilslib.bean.IAnchorDetailItemBaseBean;
import com.qw.commonutilslib.holders.AnchorDetailItemEvaluationHolder;
import com.qw.commonutilslib.holders.AnchorDetailItemLabelHolder;
import com.qw.commonutilslib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播详情资料列表：标题、标签、评价、资料、礼物和分割线
 */
public class AnchorDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_LABEL = 1;
    private static final int TYPE_EVALUATION = 2;
    private static final int TYPE_DIVIDER = 3;

    private final List<IAnchorDetailItemBaseBean> items = new ArrayList<>();

    public void setItems(List<IAnchorDetailItemBaseBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        IAnchorDetailItemBaseBean item = items.get(position);
        if (item instanceof AnchorLabelBean) {
            return TYPE_LABEL;
        }
        if (item instanceof AnchorEvaluationBean) {
            return TYPE_EVALUATION;
        }
        if (item instanceof AnchorDividerBean) {
            return TYPE_DIVIDER;
        }
        return TYPE_TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LABEL) {
            return new AnchorDetailItemLabelHolder(R.layout.view_anchor_detail_item_label, parent.getContext());
        }
        if (viewType == TYPE_EVALUATION) {
            return new AnchorDetailItemEvaluationHolder(R.layout.view_anchor_detail_item_evaluation, parent.getContext());
        }
        View view;
        if (viewType == TYPE_DIVIDER) {
            view = new View(parent.getContext());
            view.setBackgroundColor(parent.getResources().getColor(R.color.divider_color_1));
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else {
            TextView textView = new TextView(parent.getContext());
            int padding = DensityUtils.dp2px(parent.getContext(), 8);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = textView;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IAnchorDetailItemBaseBean item = items.get(position);
        if (holder instanceof AnchorDetailItemLabelHolder) {
            ((AnchorDetailItemLabelHolder) holder).bindData((AnchorLabelBean) item, position);
        } else if (holder instanceof AnchorDetailItemEvaluationHolder) {
            ((AnchorDetailItemEvaluationHolder) holder).bindData((AnchorEvaluationBean) item, position);
        } else if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(textOf(item));
        }
    }

    private static String textOf(IAnchorDetailItemBaseBean item) {
        if (item instanceof AnchorTitleBean) {
            return ((AnchorTitleBean) item).getAnchorItemTitle();
        }
        if (item instanceof AnchorDataBean) {
            AnchorDataBean data = (AnchorDataBean) item;
            return data.getHeightStr() + "   " + data.getEmotionStr() + "   " + data.getCareerStr();
        }
        if (item instanceof AnchorGiftBean) {
            List<GiftBean> gifts = ((AnchorGiftBean) item).getComboGiftLogList();
            if (gifts == null || gifts.isEmpty()) {
                return "暂无礼物";
            }
            StringBuilder text = new StringBuilder();
            for (GiftBean gift : gifts) {
                if (text.length() > 0) {
                    text.append("  ");
                }
                text.append(gift.getCurrencyName()).append(" x").append(gift.getCount());
            }
            return text.toString();
        }
        return "";
    }
}
