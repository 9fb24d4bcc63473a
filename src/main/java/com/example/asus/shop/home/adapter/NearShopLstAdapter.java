/*
 * Lists nearby shops in a RecyclerView, one row per ShopBean.ListBean showing the shop name and
 * address. The adapter owns its list: setData replaces the contents for a first page, and
 * refreshData appends a further page. Both copy elements into the internal list and rebind
 * everything. A row tap reaches the single registered OnItemClickListener with the row's position
 * and bean.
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
import com.example.asus.shop.bean.ShopBean;

import java.util.ArrayList;
import java.util.List;

public class NearShopLstAdapter extends RecyclerView.Adapter<NearShopLstAdapter.ViewHolder> {
    private Context context;
    /**
     * Created empty and never reassigned, so getItemCount can read its size without a null check.
     */
    private List<ShopBean.ListBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public NearShopLstAdapter(Context context, String lng, String lat) {
        this.context = context;
    }

    /**
     * Clears and then copies, so the adapter stops seeing the caller's list afterwards; a null
     * data makes ArrayList.addAll throw a NullPointerException after the clear has already emptied
     * the list.
     */
    public void setData(List<ShopBean.ListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so calling it with the first page twice shows those shops twice; a
     * full notifyDataSetChanged rebinds every row, not only the new ones.
     */
    public void refreshData(List<ShopBean.ListBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_near_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ShopBean.ListBean bean = list.get(position);
        holder.tvName.setText(bean.getShop_name());
        holder.tvAddress.setText(bean.getAddress());
        // The lambda reads the listener field when the tap happens, so a listener registered after
        // binding still receives taps; the position passed is the one from the last bind of this
        // row.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClickValue(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAddress;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
        }
    }

    public interface OnItemClickListener {
        void onClickValue(int position, ShopBean.ListBean bean);
    }
}
