/*
 * Adapts a list of appreciation recharge records for a list view, built on MyBaseAdapter, whose
 * list and mContext fields it uses. getView inflates item_recharge_appreciate_new only when there
 * is no recycled row, and keeps that row's views in a ViewHolder stored as the view's tag. Each
 * bind fills the artist title, a price with the ¥ sign and the update time. It also gives the hide
 * button a listener that posts a hide request for that record's oid through Retrofit. The request
 * runs through RxSchedulers.io_main, and any error is shown as a toast.
 */
package cn.zenrorio.dudumusic.order;

import android.app.Activity;
import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.HideOrderBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.adapter.MyBaseAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.order.entity.RechargeAppreciateBean;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 充值adapter
 */
public class RechargeAdapter<T> extends MyBaseAdapter<RechargeAppreciateBean> {

    /**
     * Overwritten on every bind with the record of the row being drawn; it is not tied to a
     * particular row.
     */
    private RechargeAppreciateBean data;

    public RechargeAdapter(Context context, List<RechargeAppreciateBean> list, Activity activity) {
        super(context, list, activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row runs the inflate and lookups; a recycled row gets its cached holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_appreciate_new, null);
            holder = new ViewHolder();
            holder.typeIcon = (AppCompatImageView) convertView.findViewById(R.id.item_recharge_icon);
            holder.titleText = (CustomTextView) convertView.findViewById(R.id.item_recharge_title);
            holder.priceText = (CustomTextView) convertView.findViewById(R.id.item_recharge_price);
            holder.timeText = (CustomTextView) convertView.findViewById(R.id.item_recharge_time);
            holder.hideOrderTv = (RTextView) convertView.findViewById(R.id.hide_order_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            data = list.get(position);
            // The title reads as an appreciation given to the record's artist.
            holder.titleText.setText("给"+data.getArtistName()+"的赞赏");
            // The button's tag is the record's _id, while the click handler below sends getOid().
            holder.hideOrderTv.setTag(list.get(position).get_id());
            // Passing the amount through String.valueOf lets any getter type be parsed as a double
            // before addMantissa formats it; a value that is not a number throws
            // NumberFormatException during binding.
            holder.priceText.setText("¥" + BaseUtil.addMantissa(Double.parseDouble(String.valueOf(data.getChangeamount()))));
            holder.timeText.setText(data.getUpdatetime());
            // A new listener replaces the old one on each bind. It captures the final position and
            // reads list.get(position) at click time, not at bind time.
            holder.hideOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpRetrofit.getPrefixServer().postHideRechargeOrder(new HideOrderBody(list.get(position).getOid()))
                            .compose(RxSchedulers.<BaseEntity>io_main())
                            .subscribe(new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity baseEntity) {
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // String.valueOf turns a null message into the text "null", so
                                    // makeText still gets a string.
                                    Toast.makeText(mContext, String.valueOf(throwable.getMessage()), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            });
        }
        return convertView;
    }

    /**
     * Inner holder for one row's views, created once per inflated row and reused through the row's
     * tag.
     */
    class ViewHolder {
        public AppCompatImageView typeIcon;
        public CustomTextView titleText;
        public CustomTextView priceText;
        public CustomTextView timeText;
        public RTextView hideOrderTv;
    }
}
