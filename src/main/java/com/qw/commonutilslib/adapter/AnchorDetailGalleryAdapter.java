/*
 * Shows a list of photo strings in a RecyclerView, using one holder type built by HolderFactory.
 * The list is kept by reference and replaced as a whole through setPhotos, which redraws every
 * row. Clicks report the photo string and its position to an optional OnItemClickListener.
 */
package com.qw.commonutilslib.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qw.commonutilslib.holders.AnchorDetailGalleryHolder;
import com.qw.commonutilslib.holders.factory.HolderFactory;
import com.qw.commonutilslib.listener.OnItemClickListener;

import java.util.List;

public class AnchorDetailGalleryAdapter extends RecyclerView.Adapter {

    private List<String> photos;

    private OnItemClickListener<String> itemClickListener;

    public void setPhotos(List<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public List<String> getPhotos() {
        return photos;
    }

    @Override
    public int getItemCount() {
        // A null list, as before setPhotos is first called, shows zero rows.
        return photos == null ? 0 : photos.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((AnchorDetailGalleryHolder) holder, position);

    }

    public AnchorDetailGalleryHolder createHolder(ViewGroup parent, int viewType) {
        // HolderFactory looks up the holder by this key; the cast assumes it returns an
        // AnchorDetailGalleryHolder.
        return (AnchorDetailGalleryHolder) HolderFactory.getInstance().create("AnchorDetailGalleryHolder", parent, viewType);
    }

    public void bindHolder(AnchorDetailGalleryHolder holder, final int position) {
        holder.bindData(photos.get(position), position);
        // The click handler is attached only if a listener is set when the row is bound.
        // setItemClickListener must therefore be called before rows bind for all of them to
        // respond.
        if(itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so a click reports whatever is at that
                    // index in the current list.
                    itemClickListener.onItemClick(v, photos.get(position), position);
                }
            });
        }

    }

    public void setItemClickListener(OnItemClickListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
