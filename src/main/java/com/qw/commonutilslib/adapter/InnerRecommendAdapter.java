/*
 * Shows recommended anchors, with one banner row added at the top whenever the config holds home
 * banners. setItems builds the adapter's own list from the caller's items plus that optional
 * BannerModeBean, so adapter positions can be one higher than the caller's indexes. Tapping an
 * anchor picture opens the user detail activity. Tapping the video icon reports the caller-side
 * index to an OnVideoClickListener.
 */
package com.qw.commonutilslib.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qw.commonutilslib.ActivityHolder;
import com.qw.commonutilslib.R;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.commonutilslib.bean.BannerItemBean;
import com.qw.commonutilslib.bean.BannerModeBean;
import com.qw.commonutilslib.bean.BaseModel;
import com.qw.commonutilslib.holders.BaseHolder;
import com.qw.commonutilslib.holders.InnerRecommendViewHolder;
import com.qw.commonutilslib.holders.RecommendBannerHolder;
import com.qw.commonutilslib.holders.factory.HolderFactory;
import com.qw.commonutilslib.listener.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class InnerRecommendAdapter extends RecyclerView.Adapter {
    private List<BaseModel> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();

    }

    @Override
    public int getItemViewType(int position) {
        BaseModel model = items.get(position);
        if (model instanceof BannerModeBean) {
            return 0;
        } else if (model instanceof AnchorDetailBean) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    public void setItems(List<? extends BaseModel> items) {
        // Banners are read from UserManager's config on each setItems call, so a config change
        // appears only on the next call.
        List<BannerItemBean> banners = UserManager.getInstance().getConfig().getHomeBanner();
        List<BaseModel> allItems = new ArrayList<>();
        if (banners != null && banners.size() > 0) {
            // Puts a BannerModeBean at index 0 so that getItemViewType returns the banner type for
            // the first row.
            allItems.add(new BannerModeBean());
        }
        // Copies the caller's items into a new list, so later changes to the caller's list are not
        // seen until setItems runs again.
        allItems.addAll(items);
        this.items = allItems;
        notifyDataSetChanged();
    }

    private BaseModel getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return HolderFactory.getInstance().create("RecommendBannerViewHolder", parent, viewType);
        } else {
            return HolderFactory.getInstance().create("InnerRecommendViewHolder", parent, viewType);
        }
    }

    public void bindHolder(final BaseHolder holder, final int position) {
        if (holder instanceof InnerRecommendViewHolder) {
            holder.bindData((AnchorDetailBean) getItem(position), position);
            // Only the picture view opens the detail page, and unlike the nearby adapters it does
            // so from any current activity.
            holder.itemView.findViewById(R.id.niv_anchor_pic).setOnClickListener(new ViewClickListener() {
                @Override
                protected void onViewClick() {
                    try {
                        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                        AnchorDetailBean data = (AnchorDetailBean) getItem(position);
                                                Intent intent = new Intent(activity, Class.forName("com.qw.yjlive.UserDetailActivity"));
                        intent.putExtra("anchor_id", data.getUserId());
                        intent.putExtra("anchor_avatar", data.getAvatar());
                        activity.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.itemView.findViewById(R.id.iv_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//播放视频
                    if (videoClickListener != null) {
                        int newPosition;
                        // Converts back to the caller's index. With the banner row at 0, adapter
                        // position 3 reports 2; without a banner, 3 stays 3.
                        if (items.get(0) instanceof BannerModeBean) {
                            newPosition = position - 1;
                        } else {
                            newPosition = position;
                        }
                        videoClickListener.onVideoClick(newPosition);
                    }
                }
            });

        } else if (holder instanceof RecommendBannerHolder) {
            // Banner rows get no click handlers here.
            holder.bindData((BannerModeBean) getItem(position), position);
        }

    }

    /**
     * Optional; video taps are ignored while it is null.
     */
    private OnVideoClickListener videoClickListener;

    public void setVideoClickListener(OnVideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public interface OnVideoClickListener {
        void onVideoClick(int position);
    }


}
