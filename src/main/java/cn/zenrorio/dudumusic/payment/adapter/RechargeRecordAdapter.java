/*
 * Shows recharge records in a list view. It keeps the list it was given, so the list must not be
 * null and later changes to it appear once the adapter is notified. Rows are reused through a
 * ViewHolder stored as each view's tag.
 */
package cn.zenrorio.dudumusic.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.order.entity.RechargeAppreciateBean;

import java.util.List;

public class RechargeRecordAdapter extends BaseAdapter {

    private Context context;

    private List<RechargeAppreciateBean> showDataList;

    public RechargeRecordAdapter(Context context, List<RechargeAppreciateBean> list) {
        this.context = context;
        this.showDataList = list;
    }

    @Override
    public int getCount() {
        return showDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return showDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and tags a new row only when none is offered for reuse. Otherwise it takes the
        // holder stored in the reused view's tag, which avoids repeated findViewById calls.
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_recharge_record_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(showDataList.get(position));
        return convertView;
    }

    private class ViewHolder {
        public TextView tvPayType;
        public TextView tvTime;
        public TextView tvPrice;
        public TextView tvStatus;

        public ViewHolder(View convertView) {
            tvStatus = (TextView) convertView.findViewById(R.id.recharge_record_item_status);
            tvPrice = (TextView) convertView.findViewById(R.id.recharge_record_item_price);
            tvTime = (TextView) convertView.findViewById(R.id.recharge_record_item_time);
            tvPayType = (TextView) convertView.findViewById(R.id.recharge_record_item_paytype);
        }

        /**
         * A null record leaves the reused row showing its previous data.
         */
        public void setData(RechargeAppreciateBean recharge) {
            if (null == recharge) {
                return;
            }
            // The amount is written followed directly by the unit name.
            tvPrice.setText(recharge.getChangeamount() + recharge.getUnitname());
            tvTime.setText(recharge.getUpdatetime());
            // Paytype 1 and 2 select a payment-method label. Any other value sets no text.
            switch (recharge.getPaytype()) {
                case 1:
                    tvPayType.setText(context.getString(R.string.balance_zhifubao_pay));
                    break;
                case 2:
                    tvPayType.setText(context.getString(R.string.balance_weixin_pay));
                    break;
            }
        }
    }
}
