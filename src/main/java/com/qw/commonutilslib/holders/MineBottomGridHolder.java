/*
 * Shows one grid entry: an icon looked up by the item's tag, the title, and a click passed to the
 * listener with the item and its position.
 */
package com.qw.commonutilslib.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qw.commonutilslib.R;
import com.qw.commonutilslib.bean.MineBottomItemBean;
import com.qw.commonutilslib.callback.OnItemClickListener;
import com.qw.commonutilslib.utils.TagIconMapper;

public class MineBottomGridHolder extends BaseHolder<MineBottomItemBean>{
    private ImageView iconView;
    private TextView titleView;
    private OnItemClickListener<MineBottomItemBean> clickListener;

    public MineBottomGridHolder(int resId, Context context) {
        super(resId, context);
        iconView = itemView.findViewById(R.id.iv_item_icon);
        titleView = itemView.findViewById(R.id.tv_item_name);
    }

    @Override
    public void bindData(final MineBottomItemBean bean, final int position) {
        // A null item returns early and leaves the previous content and click listener in place.
        if(bean == null){
            return;
        }
        iconView.setImageResource(new TagIconMapper().getIconRes(bean.getTag()));
        titleView.setText(bean.getTitle());

        String tag = bean.getTag();
        itemView.setTag(tag);
        // The listener is read at click time, so one set after binding still gets clicks; with
        // none set, clicks are ignored.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(clickListener!=null){
                    clickListener.onItemClick(v,bean,position);
                }
            }
        });
    }

    public void setItemClickListener(OnItemClickListener<MineBottomItemBean> clickListener) {
        this.clickListener = clickListener;
    }
}
