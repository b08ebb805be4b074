/*
 * Binds one row in the list of saved greeting templates. Each row has a numbered title, edit and
 * delete buttons, an auto toggle, and an auditing badge shown when the status is "0". The auto
 * toggle stores its current state as a Boolean in the autoImage view tag. updateAutoState writes
 * the icon and the tag together, and onAutoClick reads the tag, flips it, redraws the icon and
 * reports the new state. Every click is forwarded to itemListener; with no listener set, clicks do
 * nothing and the toggle does not change.
 */
package com.qw.commonutilslib.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qw.commonutilslib.R;
import com.qw.commonutilslib.Utils;
import com.qw.commonutilslib.bean.GreetingTemplateBean;
import com.qw.commonutilslib.listener.GreetingsActionListener;
import com.qw.commonutilslib.utils.DensityUtils;

import java.text.MessageFormat;

public class GreetingsTemplateHolder extends BaseHolder<GreetingTemplateBean> {

    private TextView titleText;
    private ImageView editImage;
    private ImageView deleteImage;
    private ImageView autoImage;
    private ImageView auditingImage;
    private ConstraintLayout container;

    private GreetingsActionListener itemListener;

    public GreetingsTemplateHolder(int resId, Context context) {
        super(resId, context);
        titleText = itemView.findViewById(R.id.tv_title);
        editImage = itemView.findViewById(R.id.iv_edit);
        deleteImage = itemView.findViewById(R.id.iv_delete);
        autoImage = itemView.findViewById(R.id.iv_auto);
        auditingImage = itemView.findViewById(R.id.iv_auditing);
        container = itemView.findViewById(R.id.cl_container);
        // Replaces the container's layout params with plain ViewGroup params: full width and a
        // fixed height of 51dp.
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(Utils.getContext(), 51)));
    }

    @Override
    public void bindData(GreetingTemplateBean bean, int position) {
        // Joins the number and the name with three spaces, so position 0 with the name "Hi" gives
        // "1   Hi".
        titleText.setText(MessageFormat.format("{0}   {1}", position + 1, bean.getTemplateName()));
        editImage.setOnClickListener((View view) -> {
            onEditClick(position, view);
        });
        deleteImage.setOnClickListener((View view) -> {
            onDeleteClick(position, view);
        });
        // Runs before the click listener is attached, so the tag holds a Boolean by the time
        // onAutoClick casts it.
        updateAutoState(bean.isAuto());
        autoImage.setOnClickListener((View view) -> {
            onAutoClick(bean, view);
        });
        // TextUtils.equals also accepts null, so a null status hides the badge. INVISIBLE keeps
        // the badge's space in the layout.
        if (TextUtils.equals(bean.getStatus(), "0")) {
            auditingImage.setVisibility(View.VISIBLE);
        } else {
            auditingImage.setVisibility(View.INVISIBLE);
        }
    }

    private void onEditClick(int position, View view) {
        if (itemListener != null) {
            itemListener.onEdit(position);
        }
    }

    private void onDeleteClick(int position, View view) {
        if (itemListener != null) {
            itemListener.onDelete(position);
        }
    }

    private void onAutoClick(GreetingTemplateBean bean, View view) {
        if (itemListener != null) {
            // Unboxes the Boolean stored by updateAutoState. For example, a tag of true redraws
            // the normal icon and reports onAuto(id, false).
            boolean isSelected = (boolean) autoImage.getTag();
            updateAutoState(!isSelected);
            itemListener.onAuto(bean.getTemplateId(), !isSelected);
        }
    }

    private void updateAutoState(boolean isSelected) {
        if (autoImage != null) {
            // The null check guards the case where the layout lacks iv_auto.
            autoImage.setImageResource(isSelected ? R.drawable.greeting_item_auto_selected : R.drawable.greeting_item_auto_normal);
            autoImage.setTag(isSelected);
        }
    }

    public void setListener(GreetingsActionListener listener) {
        this.itemListener = listener;
    }
}
