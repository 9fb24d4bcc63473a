/*
 * Shows a plain list of strings in a RecyclerView, one text row per entry, and reports taps to a
 * single optional OnItemClickListener with the position and the string. setData stores the
 * caller's list directly and rebinds everything, and a null list yields zero rows.
 */
package com.example.asus.shop.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.asus.shop.R;

import java.util.List;

public class PerServiceListAdapter extends RecyclerView.Adapter<PerServiceListAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    private OnItemClickListener onItemClickListener;

    public PerServiceListAdapter(Context context) {
        this.context = context;
    }

    /**
     * No copy is made, so the caller's later changes to this list appear at the next rebind.
     */
    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_per_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A null entry makes setText receive null, which clears the TextView rather than failing.
        final String name = list.get(position);
        holder.tvName.setText(name);
        // The listener field is read when the tap happens, so a listener set after binding is
        // still called; with none set, a tap is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClickValue(position, name);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData is given a non-null list.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onClickValue(int position, String name);
    }
}
