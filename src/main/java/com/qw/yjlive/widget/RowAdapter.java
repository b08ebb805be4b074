/*
 * Generic RecyclerView adapter: each row inflates one layout, and a Binder fills it from the item
 * and its position. It holds the caller's list itself rather than a copy, so callers change that
 * list and then call notifyDataSetChanged.
 */
package com.qw.yjlive.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Binder<T> {
        void bind(View row, T item, int position);
    }

    private final int layoutId;
    protected final List<T> items;
    private final Binder<T> binder;

    public RowAdapter(int layoutId, List<T> items, Binder<T> binder) {
        this.layoutId = layoutId;
        this.items = items;
        this.binder = binder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A count past the list repeats it.
        binder.bind(holder.itemView, items.get(position % items.size()), position);
    }

    @Override
    public int getItemCount() {
        // Subclasses may report more rows than items, as AutoPollAdapter does; binding then wraps
        // through the modulo.
        return items.size();
    }
}
