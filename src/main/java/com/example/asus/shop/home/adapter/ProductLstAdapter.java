/*
 * Lists products from GoodsBean in a RecyclerView, each row showing the goods name and the price
 * after a "￥" sign. setData stores the caller's list as is and triggers a full rebind. A null list
 * counts as zero rows. A tap on a row calls the single registered OnItemClickListener with the
 * position and bean, if one is set.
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
import com.example.asus.shop.bean.GoodsBean;

import java.util.List;

public class ProductLstAdapter extends RecyclerView.Adapter<ProductLstAdapter.ViewHolder> {
    private Context context;
    private List<GoodsBean.ListBean> list;
    private OnItemClickListener onItemClickListener;

    public ProductLstAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference rather than a copy, so later changes to the caller's list appear only
     * after the next notify.
     */
    public void setData(List<GoodsBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final GoodsBean.ListBean bean = list.get(position);
        holder.tvName.setText(bean.getGoods_name());
        // Concatenation turns the value into text, so price "12.5" shows as "￥12.5" with no
        // rounding or formatting applied here.
        holder.tvPrice.setText("￥" + bean.getPrice());
        // The lambda reads onItemClickListener at tap time, so a listener set after binding still
        // fires; the position is the one captured when the row was last bound.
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
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }

    public interface OnItemClickListener {
        void onClickValue(int position, GoodsBean.ListBean bean);
    }
}
