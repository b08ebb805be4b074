package com.qw.yjlive.dynamic.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qw.commonutilslib.bean.UserMediaInfo;
import com.qw.yjlive.R;
import com.qw.yjlive.dynamic.ImageGalleryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用户动态列表：文字、图片（视频显示封面；点图片看大图）和发布时间
 */
public class DynamicListAdapter extends RecyclerView.Adapter<DynamicListAdapter.DynamicHolder> {
    private final List<UserMediaInfo> data = new ArrayList<>();

    /**
     * @param nestedInScroll 列表放在外层滚动视图里时随外层一起滚动
     */
    public DynamicListAdapter(RecyclerView recyclerView, boolean nestedInScroll) {
        recyclerView.setNestedScrollingEnabled(!nestedInScroll);
    }

    public void setData(List<UserMediaInfo> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DynamicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DynamicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicHolder holder, int position) {
        UserMediaInfo info = data.get(position);
        holder.contentText.setText(info.getContent());
        holder.contentText.setVisibility(TextUtils.isEmpty(info.getContent()) ? View.GONE : View.VISIBLE);
        holder.timeText.setText(info.getCreateTime());
        final String image = info.getMediaType() == 2 ? info.getCoverUrl() : info.getMediaUrl();
        holder.imageView.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
        Glide.with(holder.imageView).load(image).apply(new RequestOptions().centerCrop()).into(holder.imageView);
        holder.imageView.setOnClickListener(v -> ImageGalleryActivity.start(v.getContext(), Collections.singletonList(image), 0));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class DynamicHolder extends RecyclerView.ViewHolder {
        final TextView contentText;
        final ImageView imageView;
        final TextView timeText;

        DynamicHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_dynamic_content);
            imageView = itemView.findViewById(R.id.iv_dynamic_image);
            timeText = itemView.findViewById(R.id.tv_dynamic_time);
        }
    }
}
