/*
 * Binds one menu row: an icon by tag, the title, and a right-hand part chosen by tag, which is a
 * coin balance, a do-not-disturb switch icon or empty text. The last bound tag is kept on
 * itemView, and the right side is rebuilt only when the tag changes. Clicks go to the listener
 * with the item and position.
 */
package com.qw.commonutilslib.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qw.commonutilslib.R;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.bean.MineBottomItemBean;
import com.qw.commonutilslib.callback.OnItemClickListener;
import com.qw.commonutilslib.utils.TagIconMapper;

import java.text.MessageFormat;

public class MineBottomHolder extends BaseHolder<MineBottomItemBean> {
    private ImageView iconView;
    private TextView titleView;
    private TextView rightTextView;
    private OnItemClickListener<MineBottomItemBean> itemClickListener;
    private ImageView rightIconView;

    public MineBottomHolder(int resId, Context context) {
        super(resId, context);
        iconView = itemView.findViewById(R.id.iv_item_icon);
        titleView = itemView.findViewById(R.id.tv_item_name);
        rightTextView = itemView.findViewById(R.id.tv_right);
        rightIconView = itemView.findViewById(R.id.iv_right);
    }

    @Override
    public void bindData(final MineBottomItemBean bean, final int position) {

        // Null items leave the row as it was.
        if(bean == null){
            return;
        }
        iconView.setImageResource(new TagIconMapper().getIconRes(bean.getTag()));
        titleView.setText(bean.getTitle());

        String tag = bean.getTag();
        // Null on the first bind; a tag equal to the last one, null included, skips the block, so
        // a rebind with the same tag keeps the balance text or switch state already shown.
        String previousTag = (String) itemView.getTag();
        if(!TextUtils.equals(tag, previousTag)){
            // A recycled row may still show the switch: only the do-not-disturb row keeps it.
            rightTextView.setVisibility(View.VISIBLE);
            rightIconView.setVisibility(View.GONE);

            if(TextUtils.equals("chongzhizhongxin",tag)){

                // Needs non-null user info here.
                rightTextView.setText(MessageFormat.format("{0}聊币", UserManager.getInstance().getUserInfo().getCurrencyNumber()));

            }else if(TextUtils.equals("wurao",tag)){
                rightIconView.setVisibility(View.VISIBLE);
                rightIconView.setImageResource(UserManager.getInstance().isDoNotDisturbOn() ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
                rightTextView.setVisibility(View.GONE);

            }else{
                rightTextView.setText("");
            }
        }
        // Stored after the check so the next bind compares against this tag.
        itemView.setTag(tag);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, bean, position);
                }
            }
        });


    }

    public void setItemClickListener(OnItemClickListener<MineBottomItemBean> clickListener) {
        this.itemClickListener = clickListener;
    }
}
