package com.renrinex.tafser.adaptor;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter over a fixed number of rows. The caller makes each row's holder in getView and fills
 * it in bindView, reading its own data by the row index.
 */
public class LibraryAdaptor<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface AdapterDrawData {
        RecyclerView.ViewHolder getView(ViewGroup viewGroup);

        void bindView(LibraryAdaptor<?> adapter, RecyclerView.ViewHolder holder, Object item, int index);
    }

    private final Context context;
    private final int count;
    private final AdapterDrawData adapterDrawData;

    public LibraryAdaptor(Context context, int count, AdapterDrawData adapterDrawData) {
        this.context = context;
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
}
