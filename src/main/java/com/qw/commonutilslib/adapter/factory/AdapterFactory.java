/*
 * Singleton that maps an exact, case-sensitive key to a newly built RecyclerView adapter on each
 * call. An unknown key throws IllegalArgumentException; a null key throws NullPointerException, as
 * a Java switch on a null String does.
 */
package com.qw.commonutilslib.adapter.factory;

import androidx.recyclerview.widget.RecyclerView;

import com.qw.commonutilslib.adapter.AnchorDetailAdapter;
import com.qw.commonutilslib.adapter.InnerRecommendAdapter;
import com.qw.commonutilslib.adapter.MatchChatAdapter;

public class AdapterFactory {
    private static final AdapterFactory INSTANCE = new AdapterFactory();

    public static AdapterFactory getInstance() {
        return INSTANCE;
    }

    public RecyclerView.Adapter createAdapter(String key) {
        return switch (key) {
            case "InnerRecommendViewHolder" -> new InnerRecommendAdapter();
            case "MatchChatViewHolder" -> new MatchChatAdapter();
            case "AnchorDetailItemDataHolder" -> new AnchorDetailAdapter();
            default -> throw new IllegalArgumentException("No adapter for key " + key);
        };
    }
}
