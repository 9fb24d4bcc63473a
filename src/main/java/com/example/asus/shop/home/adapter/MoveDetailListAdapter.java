/*
 * Shows the goods lines of a move order in a RecyclerView, one row per
 * MoveOrderDetail.GoodsListBean with its name and an "x"-prefixed count. The caller hands the list
 * in through setData, which triggers a full rebind. Until then the list is null and getItemCount
 * reports zero, so no row is bound.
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
import com.example.asus.shop.home.bean.MoveOrderDetail;

import java.util.List;

public class MoveDetailListAdapter extends RecyclerView.Adapter<MoveDetailListAdapter.ViewHolder> {
    private Context context;
    private List<MoveOrderDetail.GoodsListBean> list;

    public MoveDetailListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later edits the caller makes
     * to that list appear only after the next notify or rebind; passing null empties the view.
     */
    public void setData(List<MoveOrderDetail.GoodsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_move_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MoveOrderDetail.GoodsListBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        // The count is a String, so it is shown as given: num "3" shows "x3", and a null num shows
        // "xnull" through string concatenation.
        holder.tvNum.setText("x" + bean.getNum());
    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be attached before setData is called.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvNum;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
