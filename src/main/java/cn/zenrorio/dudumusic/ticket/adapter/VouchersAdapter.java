/*
 * Binds each VouchersEntity of the inherited list into a row of the item_myticket layout. A new
 * row is inflated once, and its child views are cached in a ViewHolder stored as the row's tag;
 * recycled rows get that holder back. getView fills the title, image, validity dates, venue text
 * and issue number, then initExchangeStatus picks the status text, colour and rim background from
 * the exchanged and expired flags. Each row also has a donation button, shown only when the
 * voucher allows donation, which opens a ShareUrlDialog whose link is built from the voucher id.
 */
package cn.zenrorio.dudumusic.ticket.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.ui.dialog.ShareUrlDialog;
import cn.zenrorio.dudumusic.adapter.MyBaseAdapter;
import cn.zenrorio.dudumusic.ticket.entity.ApplyShopEntity;
import cn.zenrorio.dudumusic.ticket.entity.VouchersEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import java.util.List;

public class VouchersAdapter <T> extends MyBaseAdapter<VouchersEntity>{

    public VouchersAdapter(Context context, List<VouchersEntity> list, Activity activity) {
        super(context, list, activity);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view shows nothing instead of failing in
        // list.size().
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a freshly inflated row needs its views looked up; a recycled row brings back the
        // holder that was stored in its tag when it was first built.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myticket, null);

            holder = new ViewHolder();
            holder.tvOrderNum = (TextView) convertView.findViewById(R.id.ticket_list_order_num);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.ticket_list_status);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.ticket_list_item_title);
            holder.tvShowTime = (TextView) convertView.findViewById(R.id.ticket_list_item_show_time);
            holder.tvShowVenue = (TextView) convertView.findViewById(R.id.ticket_list_item_show_address);
            holder.ivActivityImage = (ImageView) convertView.findViewById(R.id.ticket_list_item_image);
            holder.blockGoComment = convertView.findViewById(R.id.ticket_list_item_go_comment_block);
            holder.blockRim = convertView.findViewById(R.id.ticket_list_item_rim);
            holder.handselTv = (RTextView) convertView.findViewById(R.id.handsel_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VouchersEntity entity = list.get(position);
        // The click handler reads its voucher back from this tag, which is rewritten on every
        // bind, so a recycled row always shares the voucher it currently shows.
        holder.handselTv.setTag(list.get(position));
        holder.tvTitle.setText(entity.getVoucherName());
        BaseUtil.setNetImage(holder.ivActivityImage, entity.getVoucherImage(), 200, 200, R.drawable.zhanweitu);

        this.initExchangeStatus(holder, entity);
        holder.tvShowTime.setText(mContext.getResources().getString(R.string.canuse_time_detail, entity.getDateFrom(), entity.getDateTo()));

        // With two or more shops a fixed text replaces the shop name; the else branch reads
        // get(0), so it needs at least one applicable shop.
        if (entity.getApplyShops().size()>1){
            holder.tvShowVenue.setText("多个现场适用");
        }else{
            holder.tvShowVenue.setText(mContext.getResources().getString(R.string.canuse_venue_detail,entity.getApplyShops().get(0).getShopName()));
        }
        holder.tvOrderNum.setText(mContext.getResources().getString(R.string.exchange_num, entity.getIssueNo()));
        if (holder.handselTv.getTag()!=null){
            final VouchersEntity couponsEntity = (VouchersEntity) holder.handselTv.getTag();
               // Both branches set visibility because a recycled row keeps whatever visibility the
               // previous voucher left on the button.
               if (couponsEntity.isIs_allow_donation()){
                   holder.handselTv.setVisibility(View.VISIBLE);
                   holder.handselTv.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // The share link is COUPONS_SHARE_URL with the voucher id appended, for
                           // example id 42 gives the constant followed by "42"; the app icon is
                           // decoded as the dialog's image.
                           new ShareUrlDialog(mContext, ServerTypeConstant.COUPONS_SHARE_URL
                                + couponsEntity.getVoucherId(), "领取听果券", couponsEntity.getVoucherName(),
                                BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_icon),
                                "-1", "coupons","").show();
                       }
                   });
               }else{
                   holder.handselTv.setVisibility(View.GONE);
               }
        }


        return convertView;
    }

    /**
     * The comment block is hidden first. Not exchanged and not expired gives the yellow waiting
     * status with the active rim; not exchanged but expired gives the grey expired status with the
     * inactive rim; exchanged gives the exchanged status with the inactive rim whatever the expiry
     * flag says. Flag values other than 0 or 1 leave the text, colour and rim as they were, so a
     * recycled row would keep the previous voucher's status.
     */
    private void initExchangeStatus(VouchersAdapter.ViewHolder holder, VouchersEntity entity) {
        holder.blockGoComment.setVisibility(View.GONE);            // 默认隐藏；

        if (entity.getIsExchanged() == 0) {    // 未兑换
            if (entity.getIsExpired() == 0) {    // 未过期
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.yellow_dark));
                holder.tvStatus.setText(mContext.getResources().getString(R.string.wait_inspect_exchange));
                holder.blockRim.setBackgroundDrawable(InmemoryCache.getInstance().getDrawable(mContext,  R.drawable.ticket_list_item_active_yellow_bg));
            } else if (1 == entity.getIsExpired()) {    // 已过期
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.pinkish_grey));
                holder.tvStatus.setText(mContext.getResources().getString(R.string.had_expired));
                holder.blockRim.setBackgroundDrawable(InmemoryCache.getInstance().getDrawable(mContext, R.drawable.ticket_list_item_unactive_bg));
            }
        } else if (1 == entity.getIsExchanged()) {    // 已兑换
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.warm_grey));
            holder.tvStatus.setText(mContext.getResources().getString(R.string.had_exchanged));
            holder.blockRim.setBackgroundDrawable(InmemoryCache.getInstance().getDrawable(mContext, R.drawable.ticket_list_item_unactive_bg));
        }
    }

    /**
     * Caches one row's child views so that findViewById runs once per inflated row, not on every
     * bind.
     */
    class ViewHolder{
        public TextView tvOrderNum;
        public TextView tvStatus;
        public TextView tvTitle;
        public TextView tvShowTime;
        public TextView tvShowVenue;
        public ImageView ivActivityImage;
        public View blockGoComment;
        public View blockRim;
        public RTextView handselTv;
    }

}
