/*
 * Shows the details of one voucher passed in the arguments under "ticketData", using the same
 * layout and view ids as the ticket detail screen. initData reads the entity and initViewData
 * fills the views, so findViewById must have run first. The status switch sets a stamp and,
 * through setVoucherInvalidation, the isUse flag and the mask. The shop list adapter is built
 * after the switch, so it gets the final isUse value. The QR code is always generated from the
 * voucher's qrcode, and the number line shows the issue number.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.VoucherDetailShopAdapter;
import cn.zenrorio.dudumusic.entity.ticket.VoucherDetailsEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.QRCodeUtil;

public class UserVoucherDetailFragment extends BaseFragment {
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
    private VoucherDetailsEntity data;
    private View maskView;
    private VoucherDetailShopAdapter voucherDetailShopAdapter;
    /**
     * Stays false for status 0 and for any status the switch does not list, and becomes true once
     * setVoucherInvalidation runs. It is read only when the shop adapter is built.
     */
    private boolean isUse;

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
        maskView = mContentView.findViewById(R.id.mask_view);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // The caller must supply a VoucherDetailsEntity under "ticketData"; initViewData reads it
        // without a null check.
        data = getArguments().getParcelable("ticketData");
        initViewData();
    }

    @Override
    protected int getLayout() {
        // Shares the ticket detail layout, which is why findViewById looks up the same ids as the
        // ticket fragment.
        return R.layout.fragment_user_ticket_detail;
    }

    private void initViewData() {
        // Statuses -1, 1 and 2 all mark the voucher as used and show a stamp: failure, exchange
        // and transfer. Status 0 hides the stamp. For example, status 1 gives isUse true, the
        // exchange stamp, and the mask only if a QR string is present.
        switch (data.getStatus()) {
            case -1:
                setVoucherInvalidation();
                ticketStatusIv.setImageResource(R.drawable.ticket_voucher_failure);
                break;
            case 0:
                isUse = false;
                ticketStatusIv.setVisibility(View.GONE);
                break;
            case 1:
                setVoucherInvalidation();
                ticketStatusIv.setImageResource(R.drawable.ticket_voucher_exchange);
                break;
            case 2:
                setVoucherInvalidation();
                ticketStatusIv.setImageResource(R.drawable.voucher_transfer);
                break;
        }

        ticketName.setText(data.getVoucher_name());
        // The code is a 144 dp square converted to pixels and is drawn for every status; a used
        // voucher's code is covered by the mask instead of being skipped.
        ticketQrCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(data.getQrcode(), BaseUtils.dp2px(mContext, 144), BaseUtils.dp2px(mContext, 144)));
        ticketNumberTv.setText("券号 " + data.getIssue_no());
        ticketTimeTv.setText(data.getApply_date());
        if (!TextUtils.isEmpty(data.getVoucher_desc())) {
            ticketDetailsTag.setVisibility(View.VISIBLE);
            ticketDetailsTitleTv.setVisibility(View.VISIBLE);
            ticketDetailsTv.setVisibility(View.VISIBLE);
            ticketDetailsTv.setText(data.getVoucher_desc());
        } else {
            ticketDetailsTag.setVisibility(View.GONE);
            ticketDetailsTitleTv.setVisibility(View.GONE);
            ticketDetailsTv.setVisibility(View.GONE);
        }
        // A null or empty shop list hides the site tag, title and list together.
        if (data.getUsage_shops() != null && data.getUsage_shops().size() > 0) {
            ticketSiteTag.setVisibility(View.VISIBLE);
            ticketSiteRv.setVisibility(View.VISIBLE);
            ticketSiteTitleTv.setVisibility(View.VISIBLE);
            // isUse is handed over once, when the adapter is built, so the status switch above
            // must run first.
            voucherDetailShopAdapter = new VoucherDetailShopAdapter(data.getUsage_shops(), isUse);
            ticketSiteRv.setLayoutManager(new LinearLayoutManager(mContext));
            voucherDetailShopAdapter.bindToRecyclerView(ticketSiteRv);
        } else {
            ticketSiteTag.setVisibility(View.GONE);
            ticketSiteRv.setVisibility(View.GONE);
            ticketSiteTitleTv.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the voucher as used and shows the stamp. The mask covers the QR image only when the
     * qrcode string is non-empty.
     */
    private void setVoucherInvalidation() {
        isUse = true;
        ticketStatusIv.setVisibility(View.VISIBLE);
        // Mask the QR code only when there is one
        if (!TextUtils.isEmpty(data.getQrcode())) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);

        }
    }

    @Override
    public void processLogic() {


    }
}
