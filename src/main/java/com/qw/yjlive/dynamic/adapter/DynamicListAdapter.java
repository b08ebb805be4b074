/*
 * Binds a user's posts to rows, each showing text that is hidden when empty, a time, and one
 * picture that opens the gallery when tapped. setData swaps the whole list and redraws.
 */
package com.qw.yjlive.dynamic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qw.commonutilslib.bean.UserMediaInfo;
import com.qw.yjlive.R;
import com.qw.yjlive.dynamic.ImageGalleryActivity;
import com.qw.yjlive.widget.RowAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DynamicListAdapter extends RowAdapter<UserMediaInfo> {

    public DynamicListAdapter(RecyclerView recyclerView, boolean nestedInScroll) {
        super(R.layout.item_dynamic, new ArrayList<>(), (row, info, position) -> {
            TextView contentText = row.findViewById(R.id.tv_dynamic_content);
            contentText.setText(info.getContent());
            contentText.setVisibility(TextUtils.isEmpty(info.getContent()) ? View.GONE : View.VISIBLE);
            ((TextView) row.findViewById(R.id.tv_dynamic_time)).setText(info.getCreateTime());
            // Media type 2 shows the cover URL; any other type shows the media URL itself.
            String image = info.getMediaType() == 2 ? info.getCoverUrl() : info.getMediaUrl();
            ImageView imageView = row.findViewById(R.id.iv_dynamic_image);
            imageView.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
            Glide.with(imageView).load(image).apply(new RequestOptions().centerCrop()).into(imageView);
            imageView.setOnClickListener(v -> ImageGalleryActivity.start(v.getContext(), Collections.singletonList(image), 0));
        });
        // When the list sits inside another scrolling view, nested scrolling is turned off so the
        // outer view does the scrolling.
        recyclerView.setNestedScrollingEnabled(!nestedInScroll);
    }

    public void setData(List<UserMediaInfo> list) {
        items.clear();
        // A null list leaves the adapter empty rather than failing.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }
}
