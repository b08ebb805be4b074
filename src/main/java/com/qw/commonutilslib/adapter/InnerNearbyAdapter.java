/*
 * Lists BaseModel items in a RecyclerView, using a banner holder for BannerModeBean rows and an
 * InnerNearbyViewHolder for the rest, both built by HolderFactory. getItemViewType picks the type
 * that createHolder and bindHolder switch on. Tapping a nearby row opens the user detail activity
 * with that row's user id and avatar, but only when the current activity is HomeActivity.
 */
package com.qw.commonutilslib.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qw.commonutilslib.ActivityHolder;
import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.commonutilslib.bean.BannerModeBean;
import com.qw.commonutilslib.bean.BaseModel;
import com.qw.commonutilslib.holders.BaseHolder;
import com.qw.commonutilslib.holders.InnerNearbyViewHolder;
import com.qw.commonutilslib.holders.factory.HolderFactory;
import com.qw.commonutilslib.listener.ViewClickListener;

import java.util.List;

public class InnerNearbyAdapter extends RecyclerView.Adapter {

    private List<BaseModel> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The item's hashCode is used as its id, so two equal items share an id; position is the
        // fallback only when items is null.
        return items != null ? items.get(position).hashCode() : position;
    }

    @Override
    public int getItemViewType(int position) {
        BaseModel model = items.get(position);
        // Type 0 is a banner and type 1 an anchor. Any other model falls through to the base value
        // 0, so it is created and bound as a banner.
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

    public void setItems(List<BaseModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private BaseModel getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return HolderFactory.getInstance().create("RecommendBannerViewHolder", parent, viewType);
        } else {
            return HolderFactory.getInstance().create("InnerNearbyViewHolder", parent, viewType);
        }
    }

    public void bindHolder(BaseHolder holder, final int position) {
        // Any holder that is not an InnerNearbyViewHolder is bound with the item cast to
        // BannerModeBean.
        if (holder instanceof InnerNearbyViewHolder) {
            holder.bindData(getItem(position), position);
            holder.itemView.setOnClickListener(new ViewClickListener() {
                @Override
                protected void onViewClick() {
                    try {
                        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                        // The click does nothing unless the current activity's simple class name
                        // is HomeActivity.
                        if (TextUtils.equals(activity.getClass().getSimpleName(), "HomeActivity")) {
                            AnchorDetailBean data = (AnchorDetailBean) getItem(position);
                                                        // The detail activity is loaded by class name at run
                                                        // time, so this module needs no compile-time
                                                        // reference to it. If the class is absent, the
                                                        // exception is logged and nothing opens.
                                                        Intent intent = new Intent(activity, Class.forName("com.qw.yjlive.UserDetailActivity"));
                            intent.putExtra("anchor_id", data.getUserId());
                            intent.putExtra("anchor_avatar", data.getAvatar());
                            activity.startActivity(intent);
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            });

        } else {
            holder.bindData((BannerModeBean) getItem(position), position);
        }
    }

}
