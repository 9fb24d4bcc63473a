/*
 * Shows door entries from OpenBean in a RecyclerView, one text row per OpendoorBean with its door
 * name. setData stores the caller's list and rebinds, and getItemCount treats a null list as
 * empty. Tapping a row calls the single registered OnItemClickListener with the row's position and
 * bean, if one is set.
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
import com.example.asus.shop.bean.OpenBean;

import java.util.List;

public class OpenListAdapter extends RecyclerView.Adapter<OpenListAdapter.ViewHolder> {
    private Context context;
    private List<OpenBean.OpendoorBean> list;
    private OnItemClickListener onItemClickListener;

    public OpenListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list itself rather than a copy, so the caller's later changes show after
     * the next rebind.
     */
    public void setData(List<OpenBean.OpendoorBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_open, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final OpenBean.OpendoorBean bean = list.get(position);
        holder.tvName.setText(bean.getDoorname());
        // The listener is looked up at tap time, so one set after binding still takes effect; with
        // none set, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClickValue(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a non-null list.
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
        void onClickValue(int position, OpenBean.OpendoorBean bean);
    }
}
