/*
 * Shows the details of one ticket passed in the fragment arguments under "ticketData".
 * findViewById binds the views from mContentView, then initData reads the entity into data and
 * fills every view through initViewData, so findViewById must have run first. The trade type
 * "OnlineOrder" picks the date and site titles, hides the ticket number and shows the ticket image
 * instead of a generated QR code. The status picks a stamp image, and status 2 can also mask the
 * code. The shop block is filled from the entity only when a shop name is present.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.TicketDetailEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.QRCodeUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class UserTicketDetailFragment extends BaseFragment {
    private CustomTextView ticketName;
    private AppCompatImageView ticketQrCode;
    private CustomTextView ticketNumberTv;
    private View ticketTimeTag;
    private CustomTextView ticketTimeTitleTv;
    private CustomTextView ticketTimeTv;
    private View ticketDetailsTag;
    private CustomTextView ticketDetailsTitleTv;
    private CustomTextView ticketDetailsTv;
    private RecyclerView ticketSiteRv;
    private View ticketSiteTag;
    private CustomTextView ticketSiteTitleTv;
    private AppCompatImageView ticketStatusIv;
    private CustomTextView shopNameTv;
    private CustomTextView shopPhoneTv;
    private CustomTextView shopAddsTv;
    private LinearLayout ticketSiteInfoLayout;
    /**
     * Read once in initData; initViewData and setTicketInvalidation both read it without a null
     * check, so it must be set before either runs.
     */
    private TicketDetailEntity data;
    private View maskView;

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

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // The caller must put a TicketDetailEntity under the key "ticketData", because
        // initViewData uses the result straight away.
        data = getArguments().getParcelable("ticketData");
        initViewData();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_ticket_detail;
    }

    private void initViewData() {
        // Calling equals on the constant lets a null trade type fall into the else branch, so it
        // is shown like a show ticket, with a ticket number and show titles.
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

        // Status 0 sets the unused stamp but leaves its visibility as the layout has it, while 1
        // and 2 make the stamp visible. Any other value leaves the stamp untouched. For example,
        // status 2 first decides the mask in setTicketInvalidation and then sets the failure
        // stamp.
        switch (data.getStatus()) {
            case 0:
                ticketStatusIv.setImageResource(R.drawable.ticket_voucher_unused);
                break;
            case 1:
                ticketStatusIv.setVisibility(View.VISIBLE);
                ticketStatusIv.setImageResource(R.drawable.ticket_voucher_checked);
                break;
            case 2:
                setTicketInvalidation();
                ticketStatusIv.setImageResource(R.drawable.ticket_voucher_failure);
                break;
        }
        ticketName.setText(data.getTicket_name());
        // Online orders show the ticket image instead of a generated QR code
        if (!TextUtils.isEmpty(data.getTicket_trade_type()) && data.getTicket_trade_type().equals("OnlineOrder")) {
            // The null check keeps this test in line with the one above, so a null trade type also
            // gets a generated QR code.
            ViewUtil.loadImg(mContext, data.getTicket_image(), ticketQrCode);
        } else {
            // The code is drawn as a 144 dp square converted to pixels, so a density of 3 gives a
            // 432 by 432 bitmap.
            ticketQrCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(data.getQrcode(), BaseUtils.dp2px(mContext, 144), BaseUtils.dp2px(mContext, 144)));
        }

        // Both kinds of ticket show the apply date; only the title set above differs.
        ticketTimeTv.setText(data.getApply_date());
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
        // The shop list view is never used here; the fixed shop info block shows the site instead.
        ticketSiteRv.setVisibility(View.GONE);
        ticketSiteInfoLayout.setVisibility(View.VISIBLE);
        // An empty or null shop name hides the whole shop block and leaves its text views unset.
        if (!TextUtils.isEmpty(data.getShop_name())) {
            ticketSiteInfoLayout.setVisibility(View.VISIBLE);
            shopNameTv.setText(data.getShop_name());
            String phoneStr = "";
            // A null or empty phone list leaves the phone text empty.
            if (data.getShop_phone() == null || data.getShop_phone().size() <= 0) {
                phoneStr = "";
            } else {
                // Join the phone numbers with commas
                for (String phone : data.getShop_phone()) {
                    phoneStr += phone + ",";
                }
                // Cuts the trailing comma. For ["123", "456"] the loop builds "123,456," and this
                // gives "123,456". The list is non-empty here, so the string has at least one
                // character to cut.
                phoneStr = phoneStr.substring(0, phoneStr.length() - 1);
            }
            shopPhoneTv.setText(phoneStr);
            shopAddsTv.setText(data.getShop_address());
        } else {
            ticketSiteInfoLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Makes the stamp visible and shows the mask only for a non-empty trade type other than
     * "OnlineOrder". Online orders and a null or empty trade type keep the mask hidden.
     */
    private void setTicketInvalidation() {
        ticketStatusIv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.getTicket_trade_type()) && !data.getTicket_trade_type().equals("OnlineOrder")) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    @Override
    public void processLogic() {

    }
}
