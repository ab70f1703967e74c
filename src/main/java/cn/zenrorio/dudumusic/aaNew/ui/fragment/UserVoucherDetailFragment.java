/*
 * Shows one voucher's details from a VoucherDetailsEntity passed in the fragment arguments under
 * "ticketData". initData reads the entity and calls initViewData, which fills the views that
 * findViewById stored, so those fields must be assigned before initData runs. The status code sets
 * both the status badge and the isUse flag. isUse is later handed to VoucherDetailShopAdapter when
 * the shop list is built, so the status switch has to come before the adapter is created.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.VoucherDetailShopAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.ticket.VoucherDetailsEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.QRCodeUtil;

/**
 * 用户卡券详情
 */
public class UserVoucherDetailFragment extends BaseNewFragment {

    private CustomTextView ticketName, ticketNumberTv, ticketTimeTitleTv, ticketTimeTv, ticketDetailsTitleTv,
            ticketDetailsTv, ticketSiteTitleTv;
    private View ticketTimeTag, ticketDetailsTag, ticketSiteTag,maskView;
    private AppCompatImageView ticketStatusIv,ticketQrCode;
    private RecyclerView ticketSiteRv;

    private VoucherDetailShopAdapter voucherDetailShopAdapter;
    /**
     * Only the status handling in initViewData sets this. It is passed to the shop adapter, so it
     * must hold its final value before the adapter is built.
     */
    private boolean isUse; //是否使用

    private VoucherDetailsEntity data;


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
        ticketName = mContentView.findViewById(R.id.ticket_name);
        ticketQrCode = mContentView.findViewById(R.id.ticket_qr_code);
        ticketNumberTv = mContentView.findViewById(R.id.ticket_number_tv);
        ticketTimeTag = mContentView.findViewById(R.id.ticket_time_tag);
        ticketTimeTitleTv = mContentView.findViewById(R.id.ticket_time_title_tv);
        ticketTimeTv = mContentView.findViewById(R.id.ticket_time_tv);
        ticketDetailsTag = mContentView.findViewById(R.id.ticket_details_tag);
        ticketDetailsTitleTv = mContentView.findViewById(R.id.ticket_details_title_tv);
        ticketDetailsTv = mContentView.findViewById(R.id.ticket_details_tv);
        ticketSiteTag = mContentView.findViewById(R.id.ticket_site_tag);
        ticketSiteTitleTv = mContentView.findViewById(R.id.ticket_site_title_tv);
        ticketSiteRv = mContentView.findViewById(R.id.ticket_site_rv);
        ticketStatusIv = mContentView.findViewById(R.id.ticket_status_iv);
        maskView = mContentView.findViewById(R.id.mask_view);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void processLogic() {

    }


    //填写数据
    private void initViewData() {
        // Statuses -1, 1 and 2 take the invalidated path, each with its own badge image. Status 0
        // hides the badge and keeps isUse false. Any other value matches no case, so isUse keeps
        // its default false and the badge keeps whatever visibility the layout gave it.
        switch (data.getStatus()){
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
        // The QR bitmap is drawn square, 144dp on each side, converted to pixels for the current
        // screen density.
        ticketQrCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(data.getQrcode(),
                BaseUtils.dp2px(mContext, 144), BaseUtils.dp2px(mContext, 144)));
        ticketNumberTv.setText("券号 " + data.getIssue_no());
        ticketTimeTv.setText(data.getApply_date());
        // The details tag, title and text are shown or hidden together, so a null or empty
        // description leaves no empty heading behind.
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
        // A null shop list and an empty one are treated the same: the three views of the shop
        // section are hidden and no adapter is created, so voucherDetailShopAdapter stays null in
        // that case.
        if (data.getUsage_shops() != null && data.getUsage_shops().size() > 0) {
            ticketSiteTag.setVisibility(View.VISIBLE);
            ticketSiteRv.setVisibility(View.VISIBLE);
            ticketSiteTitleTv.setVisibility(View.VISIBLE);

            voucherDetailShopAdapter = new VoucherDetailShopAdapter(data.getUsage_shops(),
                                  isUse);
            ticketSiteRv.setLayoutManager(new LinearLayoutManager(mContext));
            voucherDetailShopAdapter.bindToRecyclerView(ticketSiteRv);
        } else {
            ticketSiteTag.setVisibility(View.GONE);
            ticketSiteRv.setVisibility(View.GONE);
            ticketSiteTitleTv.setVisibility(View.GONE);
        }

    }

    //设置优惠券视觉失效状态
    private void setVoucherInvalidation(){
        isUse = true;
        ticketStatusIv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.getQrcode())){
            maskView.setVisibility(View.VISIBLE);
        }else {
            maskView.setVisibility(View.GONE);
        }
    }
}
