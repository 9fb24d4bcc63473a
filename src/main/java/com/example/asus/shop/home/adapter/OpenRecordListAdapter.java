/*
 * Shows opening records from HomeData in a read-only RecyclerView, one row per KaimenBean with its
 * door name and open time exactly as the strings arrive. setData stores the caller's list and
 * triggers a full rebind. No click handling is attached, and a null list counts as zero rows.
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
import com.example.asus.shop.bean.HomeData;

import java.util.List;

public class OpenRecordListAdapter extends RecyclerView.Adapter<OpenRecordListAdapter.ViewHolder> {
    private Context context;
    private List<HomeData.PtindexBean.KaimenBean> list;

    public OpenRecordListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HomeData.PtindexBean.KaimenBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_open_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position always falls within 0 to getItemCount() minus 1, and getItemCount returns zero
        // for a null list, so list is non-null whenever this runs.
        HomeData.PtindexBean.KaimenBean bean = list.get(position);
        holder.tvName.setText(bean.getDoorname());
        // The time string is shown unformatted; any formatting has to happen before the bean
        // reaches setData.
        holder.tvTime.setText(bean.getOpentime());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
