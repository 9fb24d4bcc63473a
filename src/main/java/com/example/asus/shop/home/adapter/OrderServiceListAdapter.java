/*
 * Renders a paged list of orders in a RecyclerView, one OrderList.ListBean per row, with order
 * number, total price, a goods summary, a status label and action buttons chosen by the status
 * string. setData replaces the adapter's own list and refreshData appends to it. Each row has five
 * click targets: the whole row plus the cancel, pay, received and buy-again buttons. Each target
 * is routed to its own single-slot listener interface, and every slot may be left null. The status
 * codes "1" to "4" decide both the label text and which buttons are visible.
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
import com.example.asus.shop.bean.OrderList;

import java.util.ArrayList;
import java.util.List;

public class OrderServiceListAdapter extends RecyclerView.Adapter<OrderServiceListAdapter.ViewHolder> {
    private Context context;
    /**
     * Owned by the adapter and never null; setData and refreshData copy elements into it, so the
     * caller's list is not kept.
     */
    private List<OrderList.ListBean> list = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnCancelClickListener mOnCancelClickListener;
    private OnPayClickListener mOnPayClickListener;
    private OnBuyAgainClickListener mOnAgainClickListener;
    private OnReceivedClickListener mReceivedClickListener;

    public OrderServiceListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears before copying, so this suits the first page or a refresh; a null data throws from
     * addAll after the list has already been cleared.
     */
    public void setData(List<OrderList.ListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends the next page; no duplicate check is made, so the same page passed twice appears
     * twice.
     */
    public void refreshData(List<OrderList.ListBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Each setter replaces the previous listener of its kind; only one listener per action is
     * held.
     */
    public void setmOnCancelClickListener(OnCancelClickListener listener) {
        mOnCancelClickListener = listener;
    }

    public void setmOnPayClickListener(OnPayClickListener listener) {
        mOnPayClickListener = listener;
    }

    public void setmOnAgainClickListener(OnBuyAgainClickListener listener) {
        mOnAgainClickListener = listener;
    }

    public void setmReceivedClickListener(OnReceivedClickListener listener) {
        mReceivedClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final OrderList.ListBean bean = list.get(position);
        // May be null; the equals calls below are written as constant.equals(status), so a null
        // status falls through to the blank label with all buttons hidden.
        String status = bean.getStatus();
        holder.tvOrderNo.setText("订单号：" + bean.getOrder_no());
        holder.tvPrice.setText("￥" + bean.getTotal_price());
        // Builds one line per goods entry as "name xN", joined by newlines, e.g. two entries give
        // "Tea x2" then "Cake x1" on the next line; a null or empty orderInfo gives an empty
        // string.
        StringBuilder goods = new StringBuilder();
        if (bean.getOrderInfo() != null) {
            for (OrderList.ListBean.OrderInfoBean info : bean.getOrderInfo()) {
                // Checking the length before appending puts separators only between entries, so
                // there is no leading or trailing newline.
                if (goods.length() > 0) {
                    goods.append("\n");
                }
                goods.append(info.getGoods_name()).append(" x").append(info.getNum());
            }
        }
        holder.tvGoods.setText(goods.toString());
        // Status "1" awaits payment, "2" is in progress, "3" awaits a review, "4" is cancelled;
        // any other value, including null, shows an empty label.
        if ("1".equals(status)) {
            holder.tvStatus.setText("待付款");
        } else if ("2".equals(status)) {
            holder.tvStatus.setText("进行中");
        } else if ("3".equals(status)) {
            holder.tvStatus.setText("待评价");
        } else if ("4".equals(status)) {
            holder.tvStatus.setText("已取消");
        } else {
            holder.tvStatus.setText("");
        }
        // Visibility is set on every bind in both directions because holders are recycled; a row
        // that last showed status "1" would otherwise keep its pay button when rebound to status
        // "3".
        holder.tvCancel.setVisibility("1".equals(status) ? View.VISIBLE : View.GONE);
        holder.tvPay.setVisibility("1".equals(status) ? View.VISIBLE : View.GONE);
        holder.tvReceived.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
        // Buy-again appears for both "3" and "4", so a cancelled order can be reordered as well as
        // a finished one.
        holder.tvAgain.setVisibility("3".equals(status) || "4".equals(status) ? View.VISIBLE : View.GONE);
        // Every lambda reads its listener field at click time, so listeners registered after
        // binding still work, and a null listener makes the tap do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickValue(position, bean);
            }
        });
        // Hidden buttons keep their click handlers, but a View with visibility GONE receives no
        // taps, so only the buttons visible for the current status can fire.
        holder.tvCancel.setOnClickListener(v -> {
            if (mOnCancelClickListener != null) {
                mOnCancelClickListener.onClickValue(position, bean);
            }
        });
        holder.tvPay.setOnClickListener(v -> {
            if (mOnPayClickListener != null) {
                mOnPayClickListener.onClickValue(position, bean);
            }
        });
        holder.tvReceived.setOnClickListener(v -> {
            if (mReceivedClickListener != null) {
                mReceivedClickListener.onClickValue(position, bean);
            }
        });
        holder.tvAgain.setOnClickListener(v -> {
            if (mOnAgainClickListener != null) {
                mOnAgainClickListener.onClickValue(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNo;
        TextView tvStatus;
        TextView tvPrice;
        TextView tvGoods;
        TextView tvCancel;
        TextView tvPay;
        TextView tvReceived;
        TextView tvAgain;

        ViewHolder(View itemView) {
            super(itemView);
            tvOrderNo = itemView.findViewById(R.id.tv_order_no);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvGoods = itemView.findViewById(R.id.tv_goods);
            tvCancel = itemView.findViewById(R.id.tv_cancel);
            tvPay = itemView.findViewById(R.id.tv_pay);
            tvReceived = itemView.findViewById(R.id.tv_received);
            tvAgain = itemView.findViewById(R.id.tv_again);
        }
    }

    /**
     * The five interfaces share the same method signature, but they are separate types, so each
     * setter accepts only its own kind of listener.
     */
    public interface OnItemClickListener {
        void onClickValue(int position, OrderList.ListBean bean);
    }

    public interface OnCancelClickListener {
        void onClickValue(int position, OrderList.ListBean bean);
    }

    public interface OnPayClickListener {
        void onClickValue(int position, OrderList.ListBean bean);
    }

    public interface OnBuyAgainClickListener {
        void onClickValue(int position, OrderList.ListBean bean);
    }

    public interface OnReceivedClickListener {
        void onClickValue(int position, OrderList.ListBean bean);
    }
}
