/*
 * RecyclerView adapter that lists AMap PoiItem results, one item_locate row per item showing its
 * title and snippet. A click reports the row's position and item to an optional
 * OnLocationItemClick.
 */
package com.example.asus.shop.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.example.asus.shop.R;

import java.util.List;

public class LocateRecyclerAdapter extends RecyclerView.Adapter<LocateRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<PoiItem> list;
    private OnLocationItemClick onLocationItemClick;

    public LocateRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * setData only swaps the reference and does not notify the RecyclerView, so the new list
     * appears only after a notify call or the next layout pass.
     */
    public void setData(List<PoiItem> list) {
        this.list = list;
    }

    public void setLocationItemClick(OnLocationItemClick onLocationItemClick) {
        this.onLocationItemClick = onLocationItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_locate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final PoiItem item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvAddress.setText(item.getSnippet());
        // position is the value at bind time. The listener is read at click time, so a listener
        // set after binding still receives clicks, and a null listener ignores them.
        holder.itemView.setOnClickListener(v -> {
            if (onLocationItemClick != null) {
                onLocationItemClick.OnLocationClick(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There are zero rows until setData supplies a non-null list.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the two text views, which are looked up once per row view rather than on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAddress;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAddress = itemView.findViewById(R.id.tv_address);
        }
    }

    public interface OnLocationItemClick {
        void OnLocationClick(int pos, PoiItem item);
    }
}
