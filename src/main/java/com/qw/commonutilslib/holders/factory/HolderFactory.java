package com.qw.commonutilslib.holders.factory;

import android.content.Context;
import android.view.ViewGroup;

import com.qw.commonutilslib.R;
import com.qw.commonutilslib.holders.AnchorDetailGalleryHolder;
import com.qw.commonutilslib.holders.BaseHolder;
import com.qw.commonutilslib.holders.GreetingsEditHolder;
import com.qw.commonutilslib.holders.GreetingsTemplateHolder;
import com.qw.commonutilslib.holders.InnerNearbyViewHolder;
import com.qw.commonutilslib.holders.InnerRecommendViewHolder;
import com.qw.commonutilslib.holders.MatchChatViewHolder;
import com.qw.commonutilslib.holders.MineBottomHolder;
import com.qw.commonutilslib.holders.RecommendBannerHolder;

/**
 * Builds a row holder, with its item layout, from its key.
 */
public class HolderFactory {
    private static final HolderFactory INSTANCE = new HolderFactory();

    public static HolderFactory getInstance() {
        return INSTANCE;
    }

    public BaseHolder create(String key, ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (key) {
            case "InnerRecommendViewHolder":
                return new InnerRecommendViewHolder(R.layout.item_inner_recommend, context);
            case "RecommendBannerViewHolder":
                return new RecommendBannerHolder(R.layout.item_recommend_banner, parent, context);
            case "InnerNearbyViewHolder":
                return new InnerNearbyViewHolder(R.layout.item_inner_nearby, parent, context);
            case "MatchChatViewHolder":
                return new MatchChatViewHolder(R.layout.item_match_chat, parent, context);
            case "AnchorDetailGalleryHolder":
                return new AnchorDetailGalleryHolder(R.layout.item_anchor_detail_gallery, parent, context);
            case "GreetingsEditHolder":
                return new GreetingsEditHolder(R.layout.item_greetings_edit, context);
            case "GreetingsTemplateHolder":
                return new GreetingsTemplateHolder(R.layout.item_greetings_template, context);
            case "MineBottomHolder":
                return new MineBottomHolder(R.layout.item_mine_bottom, context);
            default:
                throw new IllegalArgumentException("No holder for key " + key);
        }
    }
}
