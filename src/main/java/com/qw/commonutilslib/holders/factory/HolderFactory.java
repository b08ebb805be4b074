/*
 * Stateless singleton that builds a BaseHolder for a string key. It picks the holder class and its
 * layout resource, and inflation uses the parent's context.
 */
package com.qw.commonutilslib.holders.factory;

import android.content.Context;
import android.view.ViewGroup;

import com.qw.commonutilslib.R;
import com.qw.commonutilslib.holders.AnchorDetailGalleryHolder;
import com.qw.commonutilslib.holders.BaseHolder;
import com.qw.commonutilslib.holders.InnerNearbyGridViewHolder;
import com.qw.commonutilslib.holders.InnerNearbyViewHolder;
import com.qw.commonutilslib.holders.InnerRecommendViewHolder;
import com.qw.commonutilslib.holders.MatchChatViewHolder;
import com.qw.commonutilslib.holders.RecommendBannerHolder;

public class HolderFactory {
    private static final HolderFactory INSTANCE = new HolderFactory();

    public static HolderFactory getInstance() {
        return INSTANCE;
    }

    public BaseHolder create(String key, ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Keys must match exactly. Any unknown key throws IllegalArgumentException.
        return switch (key) {
            case "InnerRecommendViewHolder" -> new InnerRecommendViewHolder(R.layout.item_inner_recommend, context);
            // The key here, RecommendBannerViewHolder, differs from the RecommendBannerHolder
            // class it builds, so callers must pass the key exactly as written.
            case "RecommendBannerViewHolder" ->
                    new RecommendBannerHolder(R.layout.item_recommend_banner, parent, context);
            case "InnerNearbyViewHolder" -> new InnerNearbyViewHolder(R.layout.item_inner_nearby, parent, context);
            case "InnerNearbyGridViewHolder" -> new InnerNearbyGridViewHolder(R.layout.item_inner_nearby_grid, parent, context);
            case "MatchChatViewHolder" -> new MatchChatViewHolder(R.layout.item_match_chat, parent, context);
            case "AnchorDetailGalleryHolder" ->
                    new AnchorDetailGalleryHolder(R.layout.item_anchor_detail_gallery, parent, context);
            default -> throw new IllegalArgumentException("No holder for key " + key);
        };
    }
}
