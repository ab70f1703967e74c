/*
 * Renders a flat list of order rows, each tagged by its part as head, body or foot.
 * getItemViewType maps the tag to an enum ordinal, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder casts the row's content to the entity type that holder expects.
 * Only foot holders receive the fragment's yes/no dialog callback. The list is held by reference,
 * so changes appear only after the owner calls notifyDataSetChanged.
 */
package cn.zenrorio.dudumusic.order;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.order.entity.OrderListBodyEntity;
import cn.zenrorio.dudumusic.order.entity.OrderListEntity;
import cn.zenrorio.dudumusic.order.entity.OrderListFootEntity;
import cn.zenrorio.dudumusic.order.entity.OrderListHeadEntity;
import cn.zenrorio.dudumusic.order.view.OrderBodyItemHolder;
import cn.zenrorio.dudumusic.order.view.OrderFootItemHolder;
import cn.zenrorio.dudumusic.order.view.OrderHeadItemHolder;

import java.util.List;

public class OrderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The ordinals 0, 1 and 2 serve as view type ids, both when types are produced and when
     * holders are chosen.
     */
    public enum ITEM_TYPE{
        ITEM_TYPE_HEAD,
        ITEM_TYPE_BODY,
        ITEM_TYPE_FOOT,
    }
    private List<OrderListEntity> list;
    private Context context;
    private DialogYesOrNoCallBack dialogYesOrNoCallBack;
    private LayoutInflater mLayoutInflater;

    public OrderRecyclerAdapter(Context context,DialogYesOrNoCallBack dialogYesOrNoCallBack) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dialogYesOrNoCallBack = dialogYesOrNoCallBack;
    }

    public void setDataList(List<OrderListEntity> list){
        // Stores the caller's list without copying it and does not notify; the caller calls
        // notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal()) {
            return new OrderHeadItemHolder(mLayoutInflater.inflate(R.layout.item_order_head, parent, false));
        }
        else if(viewType == ITEM_TYPE.ITEM_TYPE_BODY.ordinal()) {
            return new OrderBodyItemHolder(mLayoutInflater.inflate(R.layout.item_order_body, parent,false));
        }
        else {
            return new OrderFootItemHolder(mLayoutInflater.inflate(R.layout.item_order_foot, parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Before setDataList, binding does nothing, and getItemCount reports 0 in any case.
        if (list == null) return;
        if(holder instanceof OrderHeadItemHolder) {
            ((OrderHeadItemHolder)holder).setData(context,(OrderListHeadEntity)list.get(position).getContent());
        }
        else if(holder instanceof OrderBodyItemHolder) {
            ((OrderBodyItemHolder)holder).setData(context,(OrderListBodyEntity) list.get(position).getContent());
        }
        else if(holder instanceof OrderFootItemHolder) {
            ((OrderFootItemHolder)holder).setData(context,(OrderListFootEntity) list.get(position).getContent(), dialogYesOrNoCallBack);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A part other than "head" or "body", such as "foot", becomes the foot type. A null part
        // throws NullPointerException here.
        if(list.get(position).getPart().equals("head")){
            return ITEM_TYPE.ITEM_TYPE_HEAD.ordinal();
        }
        if(list.get(position).getPart().equals("body")){
            return ITEM_TYPE.ITEM_TYPE_BODY.ordinal();
        }
        return ITEM_TYPE.ITEM_TYPE_FOOT.ordinal();
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
