/*
 * Shows one ticket's details from a TicketDetailEntity passed in the arguments under "ticketData".
 * initData reads it and calls initViewData at once, so findViewById must already have bound the
 * views. The trade type decides the labels and whether a ticket image or a generated QR code is
 * shown. The status picks the stamp image and, for expired online tickets, shows a mask. The shop
 * block appears only when there is a shop name.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.TicketDetailEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.QRCodeUtil;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

public class UserTicketDetailFragment extends BaseNewFragment {

    private CustomTextView ticketName;
    private AppCompatImageView ticketQrCode;
    private CustomTextView ticketNumberTv;
    private View ticketTimeTag;
    private CustomTextView ticketTimeTitleTv;
    private CustomTextView ticketTimeTv;
    private View ticketDetailsTag;
    private CustomTextView ticketDetailsTitleTv;
    private CustomTextView ticketDetailsTv;
    private View ticketSiteTag;
    private CustomTextView ticketSiteTitleTv;
    private RecyclerView ticketSiteRv;
    private AppCompatImageView ticketStatusIv;
    private CustomTextView shopNameTv;
    private CustomTextView shopPhoneTv;
    private CustomTextView shopAddsTv;
    private LinearLayout ticketSiteInfoLayout;
    private View maskView;

    /**
     * Set once in initData and only read after that.
     */
    private TicketDetailEntity data;

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_ticket_detail;
    }

    @Override
    protected void initData() {
        data = getArguments().getParcelable("ticketData");
        initViewData();
    }

    @Override
    protected void findViewById() {
        ticketName = (CustomTextView) mContentView.findViewById(R.id.ticket_name);
        ticketQrCode = (AppCompatImageView) mContentView.findViewById(R.id.ticket_qr_code);
        ticketNumberTv = (CustomTextView) mContentView.findViewById(R.id.ticket_number_tv);
        ticketTimeTag = mContentView.findViewById(R.id.ticket_time_tag);
        ticketTimeTitleTv = (CustomTextView) mContentView.findViewById(R.id.ticket_time_title_tv);
        ticketTimeTv = (CustomTextView) mContentView.findViewById(R.id.ticket_time_tv);
        ticketDetailsTag = mContentView.findViewById(R.id.ticket_details_tag);
        ticketDetailsTitleTv = (CustomTextView) mContentView.findViewById(R.id.ticket_details_title_tv);
        ticketDetailsTv = (CustomTextView) mContentView.findViewById(R.id.ticket_details_tv);
        ticketSiteTag = mContentView.findViewById(R.id.ticket_site_tag);
        ticketSiteTitleTv = (CustomTextView) mContentView.findViewById(R.id.ticket_site_title_tv);
        ticketSiteRv = (RecyclerView) mContentView.findViewById(R.id.ticket_site_rv);
        ticketStatusIv = (AppCompatImageView) mContentView.findViewById(R.id.ticket_status_iv);
        shopNameTv = (CustomTextView) mContentView.findViewById(R.id.shop_name_tv);
        shopPhoneTv = (CustomTextView) mContentView.findViewById(R.id.shop_phone_tv);
        shopAddsTv = (CustomTextView) mContentView.findViewById(R.id.shop_adds_tv);
        ticketSiteInfoLayout = (LinearLayout) mContentView.findViewById(R.id.ticket_site_info_layout);
        maskView = mContentView.findViewById(R.id.mask_view);
    }

    /**
     * 填充ui中数据
     */
    private void initViewData() {
        // An "OnlineOrder" ticket gets applicable-date and applicable-venue labels and no ticket
        // number. Every other type gets show-time and show-venue labels, plus the ticket code
        // after a prefix.
        if ("OnlineOrder".equals(data.getTicket_trade_type())) {
            ticketTimeTitleTv.setText("适用日期");
            ticketSiteTitleTv.setText("适用现场");
            ticketNumberTv.setVisibility(View.GONE);
        } else {
            ticketTimeTitleTv.setText("演出时间");
            ticketSiteTitleTv.setText("演出现场");
            ticketNumberTv.setText("券号 " + data.getTicket_code());
            ticketNumberTv.setVisibility(View.VISIBLE);
        }

        // Statuses 0, 1 and 2 each pick a stamp image. Any other status value leaves the stamp as
        // it was.
        switch (data.getStatus()) {
            case 0:     // 未使用
                ticketStatusIv.setImageResource(R.drawable.ticket_voucher_unused);
                break;
            case 1:     // 已使用
                ticketStatusIv.setVisibility(View.VISIBLE);
                ticketStatusIv.setImageResource(R.drawable.ticket_voucher_checked);
                break;
            case 2:     // 已失效
                setTicketInvalidation();
                ticketStatusIv.setImageResource(R.drawable.ticket_voucher_failure);
                break;
        }

        ticketName.setText(data.getTicket_name());
        // Same online test as above; a null or empty trade type falls through to the QR branch.
        if (!TextUtils.isEmpty(data.getTicket_trade_type()) && data.getTicket_trade_type().equals("OnlineOrder")) {    // 线上订单显示券图片
            ViewUtil.loadImg(mContext,data.getTicket_image(),ticketQrCode);
        } else {    // 其他券显示二维码
            // The QR code encodes getQrcode() at 144dp by 144dp, converted to pixels for this
            // screen's density.
            ticketQrCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(data.getQrcode(),BaseUtils.dp2px(mContext,144), BaseUtils.dp2px(mContext,144)));
        }

        ticketTimeTv.setText(data.getApply_date());

        // The description tag, title and text are shown or hidden together, so an empty
        // description leaves no empty section.
        if (!TextUtils.isEmpty(data.getTicket_desc())) {
            ticketDetailsTag.setVisibility(View.VISIBLE);
            ticketDetailsTitleTv.setVisibility(View.VISIBLE);
            ticketDetailsTv.setVisibility(View.VISIBLE);
            ticketDetailsTv.setText(data.getTicket_desc());
        } else {
            ticketDetailsTag.setVisibility(View.GONE);
            ticketDetailsTitleTv.setVisibility(View.GONE);
            ticketDetailsTv.setVisibility(View.GONE);
        }

        // 默认使用普通的文本显示适用现场
        ticketSiteRv.setVisibility(View.GONE);
        // The site list is always hidden. The site info layout is shown here and then shown or
        // hidden again below, depending on whether there is a shop name.
        ticketSiteInfoLayout.setVisibility(View.VISIBLE);
        // 有店铺名时显示店铺信息
        if (!TextUtils.isEmpty(data.getShop_name())) {
            ticketSiteInfoLayout.setVisibility(View.VISIBLE);
            shopNameTv.setText(data.getShop_name());
            // Phones are joined with commas and the trailing comma is cut off. For example,
            // ["a","b"] builds "a,b," and then becomes "a,b"; a null or empty list gives an empty
            // string.
            String phone = "";
            if (data.getShop_phone() != null && data.getShop_phone().size() > 0) {
                for (String p : data.getShop_phone()) {
                    phone += p + ",";
                }
                phone = phone.substring(0, phone.length() - 1);
            }

            shopPhoneTv.setText(phone);
            shopAddsTv.setText(data.getShop_address());
        } else {
            ticketSiteInfoLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void processLogic() {

    }

    /**
     * 设置券已失效
     */
    private void setTicketInvalidation() {
        ticketStatusIv.setVisibility(View.VISIBLE);
        // The mask covers only expired "OnlineOrder" tickets; for every other type it is hidden.
        if (!TextUtils.isEmpty(data.getTicket_trade_type()) && data.getTicket_trade_type().equals("OnlineOrder")) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

}
