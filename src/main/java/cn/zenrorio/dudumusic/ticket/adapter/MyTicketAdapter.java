/*
 * Binds a list of MyTicketDomain tickets into rows showing the name, image, show time, venue,
 * order number and a status. The status picks the label colour, the rim background and whether a
 * comment button appears. getView reuses rows through a tagged ViewHolder, then calls initClick
 * and initActivityStatus, because a recycled row still carries the previous ticket's state.
 * Tapping the comment button opens the activity detail screen with comments requested, started
 * from the host Activity given to the constructor.
 */
package cn.zenrorio.dudumusic.ticket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.activity.ActivityDetailActivity;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.adapter.MyBaseAdapter;
import cn.zenrorio.dudumusic.ticket.entity.MyTicketDomain;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import java.util.List;

public class MyTicketAdapter<T> extends MyBaseAdapter<MyTicketDomain> {
    public MyTicketAdapter(Context context, List<MyTicketDomain> list, Activity activity) {
        super(context, list, activity);
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        if(list == null){
            return 0;
        }
        return list.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up by id only when a new row is inflated; recycled rows get their
        // holder back from the view tag set below.
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myticket,null);
            holder = new ViewHolder();
            holder.tvOrderNum = (TextView) convertView.findViewById(R.id.ticket_list_order_num);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.ticket_list_status);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.ticket_list_item_title);
            holder.tvShowTime = (TextView) convertView.findViewById(R.id.ticket_list_item_show_time);
            holder.tvShowVenue = (TextView) convertView.findViewById(R.id.ticket_list_item_show_address);
            holder.btnGoComment = (TextView) convertView.findViewById(R.id.ticket_list_item_go_comment);
            holder.ivActivityImage = (ImageView) convertView.findViewById(R.id.ticket_list_item_image);
            holder.blockGoComment = convertView.findViewById(R.id.ticket_list_item_go_comment_block);
            holder.blockRim = convertView.findViewById(R.id.ticket_list_item_rim);
            holder.handselTv = (RTextView) convertView.findViewById(R.id.handsel_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Set to GONE on every bind, so no row shows it whatever state a recycled row held.
        holder.handselTv.setVisibility(View.GONE);
        final MyTicketDomain ticketEntity = list.get(position);
        holder.tvTitle.setText(ticketEntity.getTicketName());
        ViewUtil.loadImg(mContext, ticketEntity.getTicketImage(), holder.ivActivityImage,R.drawable.zhanweitu);
        initClick(convertView, holder, ticketEntity);
        initActivityStatus(holder, ticketEntity);
        // Each of these three texts fills a format string resource with one ticket field; the
        // start time is formatted by DateUtils first.
        holder.tvShowTime.setText(mContext.getResources().getString(R.string.show_time_detail, DateUtils.getNormalNewDate(ticketEntity.getStartTime())));
        holder.tvShowVenue.setText(mContext.getResources().getString(R.string.show_venue_detail, ticketEntity.getShopName()));
        holder.tvOrderNum.setText(mContext.getResources().getString(R.string.order_num, ticketEntity.getOrderId()));
        return convertView;
    }

    private void initClick(View convertView, final  ViewHolder holder, final MyTicketDomain ticketEntity) {
        // A new listener is built on each bind so it captures this row's ticket; keeping an old
        // one would open the ticket last bound to a recycled row.
        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early on rapid repeated taps so the detail screen is not opened twice.
                if (ButtonClickUtils.isFastDoubleClick()) {// 防止按照点击过快
                    return;
                }
                if (v == holder.btnGoComment) {
                    doClickGoCommentAction(ticketEntity);
                }
            }

        };
        holder.btnGoComment.setOnClickListener(o);
    }

    private void doClickGoCommentAction(MyTicketDomain ticketEntity) {
        //bundle 传数据
        Bundle bundle = new Bundle() ;

        // The detail screen receives the activity id and an isOpenComment flag set to true.
        bundle.putString("activityId",ticketEntity.getActivityId());
        bundle.putBoolean("isOpenComment",true);
        Intent intent = new Intent();
        intent.setClass(mContext,ActivityDetailActivity.class);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        // Launched from the stored Activity rather than from mContext.
        activity.startActivity(intent);
    }

    private void initActivityStatus(ViewHolder holder, MyTicketDomain ticketEntity) {
        // Status 0 shows a blue waiting label with the active rim. Status 1 shows the comment
        // block with a grey checked label. Status 2 shows a pinkish grey expired label. Only
        // status 1 rows can reach the comment button.
        switch (ticketEntity.getStatus()) {
            case 0:
                holder.blockGoComment.setVisibility(View.GONE);
                //待验票
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.lan));
                holder.tvStatus.setText(mContext.getResources().getString(R.string.wait_inspect_ticket));
                holder.blockRim.setBackgroundResource(R.drawable.ticket_list_item_active_bg);
                break;
            case 1:
                holder.blockGoComment.setVisibility(View.VISIBLE);
                //已验票
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.warm_grey));
                holder.tvStatus.setText(mContext.getResources().getString(R.string.had_checked));
                holder.blockRim.setBackgroundResource(R.drawable.ticket_list_item_unactive_height_bg);
                break;
            case 2:
                holder.blockGoComment.setVisibility(View.GONE);
                //已过期
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.pinkish_grey));
                holder.tvStatus.setText(mContext.getResources().getString(R.string.had_expired));
                holder.blockRim.setBackgroundResource(R.drawable.ticket_list_item_unactive_bg);
                break;
            // Any other status only hides the comment block, leaving the label text, colour and
            // rim as the row last had them.
            default:
                holder.blockGoComment.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Caches a row's child views so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        public TextView tvOrderNum;
        public TextView tvStatus;
        public TextView tvTitle;
        public TextView tvShowTime;
        public TextView tvShowVenue;
        public TextView btnGoComment;
        public ImageView ivActivityImage;
        public View blockGoComment;
        public View blockRim;
        public RTextView handselTv;
    }
}
