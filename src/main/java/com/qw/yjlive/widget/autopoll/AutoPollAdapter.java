/*
 * RowAdapter for an endless strip of anchor avatars: it reports a huge count, and RowAdapter's
 * modulo maps each position back into the list.
 */
package com.qw.yjlive.widget.autopoll;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.yjlive.R;
import com.qw.yjlive.widget.RowAdapter;

import java.util.List;

public class AutoPollAdapter extends RowAdapter<AnchorDetailBean> {

    public AutoPollAdapter(List<AnchorDetailBean> anchors) {
        super(R.layout.item_auto_poll, anchors, (row, anchor, position) -> {
            // Sex "1" is a woman.
            int placeholder = "1".equals(anchor.getSex()) ? R.drawable.icon_recommend_woman : R.drawable.icon_recommend_man;
            ImageView avatar = row.findViewById(R.id.civ_poll_avatar);
            // The sex-based placeholder also covers failed loads.
            Glide.with(avatar).load(anchor.getAvatar()).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(avatar);
        });
    }

    @Override
    public int getItemCount() {
        // E.g. with 4 anchors, position 10 binds anchors.get(2); returning 0 when the list is
        // empty avoids a modulo by zero.
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
