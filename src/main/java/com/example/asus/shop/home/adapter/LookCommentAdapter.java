/*
 * A RecyclerView adapter that always reports zero items, so the list it backs stays empty and
 * RecyclerView has no rows to create or bind.
 */
package com.example.asus.shop.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LookCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    public LookCommentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to create
        // one; it wraps a blank View built from the stored context.
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
