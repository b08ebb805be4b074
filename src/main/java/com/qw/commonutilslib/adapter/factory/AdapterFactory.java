package com.qw.commonutilslib.adapter.factory;

import androidx.recyclerview.widget.RecyclerView;

import com.qw.commonutilslib.adapter.AnchorDetailAdapter;
import com.qw.commonutilslib.adapter.InnerRecommendAdapter;
import com.qw.commonutilslib.adapter.MatchChatAdapter;

/**
 * Builds a list adapter from the key of the holder it shows.
 */
public class AdapterFactory {
    private static final AdapterFactory INSTANCE = new AdapterFactory();

    public static AdapterFactory getInstance() {
        return INSTANCE;
    }

    /** A new adapter for every call. */
    public RecyclerView.Adapter createAdapter(String key) {
        switch (key) {
            case "InnerRecommendViewHolder":
                return new InnerRecommendAdapter();
            case "MatchChatViewHolder":
                return new MatchChatAdapter();
            case "AnchorDetailItemDataHolder":
                return new AnchorDetailAdapter();
            default:
                throw new IllegalArgumentException("No adapter for key " + key);
        }
    }

    public RecyclerView.Adapter getAdapter(String key) {
        return createAdapter(key);
    }
}
