package com.renrinex.core.ui.adaptor;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A fixed-count adapter whose rows are made and bound by the caller's AdapterDrawData. T names the
 * holder type the caller uses. The rows' data lives with the caller (it binds by position), so the
 * item handed to bindView is always null. The context is not kept.
 */
public class GenericRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int count;
    private final AdapterDrawData adapterDrawData;

    public GenericRecyclerViewAdapter(Context context, int count, AdapterDrawData adapterDrawData) {
        this.count = count;
        this.adapterDrawData = adapterDrawData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapterDrawData.getView(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapterDrawData.bindView(this, holder, null, position);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Parameters carry no nullness annotations, so Kotlin callers may override with either
     * nullable or non-null types.
     */
    public interface AdapterDrawData {

        RecyclerView.ViewHolder getView(ViewGroup viewGroup);

        void bindView(GenericRecyclerViewAdapter<?> genericRecyclerViewAdapter, RecyclerView.ViewHolder holder, Object item, int position);
    }
}
