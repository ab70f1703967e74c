/*
 * Shows the detail of one ticket voucher passed in the fragment arguments under "ticketData": its
 * status text and badge, a QR code, title, date range, a runtime-built list of shops, optional
 * free text and an optional image. initData reads the Parcelable and at once calls initViewData,
 * which uses every view field, so findViewById must already have run by then. setListener and
 * processLogic are left empty, so the screen only displays data.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.QRCodeUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.ticket.entity.TicketVoucherDetailEntity;
import cn.zenrorio.dudumusic.entity.TicketVoucherShopEntity;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;

/**
 * describe:赠票详情
 */

public class TicketDetailFragment extends BaseNewFragment {
    /**
     * Entity read from the arguments; getParcelable returns null when the key is absent, and
     * initViewData would then fail on its first use of it.
     */
    private TicketVoucherDetailEntity data;
    private CustomTextView ticketVoucherDetailTitle;
    private ImageView ticketVoucherDetailScanImage;
    private CustomTextView ticketVoucherDetailState;
    private CustomTextView ticketVoucherDetailNums;
    private CustomTextView ticketVoucherDetailDateTitle;

    private CustomTextView ticketVoucherDetailDate;
    private CustomTextView ticketVoucherDetailShopTitle;
    private LinearLayout ticketVoucherDetailShopContainor;
    private CustomTextView ticketVoucherDetailContentTitle;
    private CustomTextView ticketVoucherDetailContent;
    private ImageView ticketVoucherDetailChecked;
    private ImageView ticketVoucherDetailImg;

    @Override
    protected void initData() {
        // getArguments() must be non-null, so the fragment has to be created with a Bundle holding
        // a Parcelable under "ticketData".
        data = getArguments().getParcelable("ticketData");
        initViewData();
    }

    @Override
    protected void findViewById() {
        ticketVoucherDetailTitle = (CustomTextView) mContentView.findViewById(R.id.ticket_voucher_detail_title);
        ticketVoucherDetailScanImage = (ImageView) mContentView.findViewById(R.id.ticket_voucher_detail_scan_image);
        ticketVoucherDetailState = (CustomTextView) mContentView.findViewById(R.id.ticket_voucher_detail_state);
        ticketVoucherDetailNums = (CustomTextView) mContentView.findViewById(R.id.ticket_voucher_detail_nums);
        ticketVoucherDetailDateTitle = (CustomTextView) mContentView.findViewById(R.id.ticket_voucher_detail_date_title);
        ticketVoucherDetailDate = (CustomTextView) mContentView.findViewById(R.id.ticket_voucher_detail_date);
        ticketVoucherDetailShopTitle = (CustomTextView) mContentView.findViewById(R.id.ticket_voucher_detail_shop_title);
        ticketVoucherDetailShopContainor = (LinearLayout) mContentView.findViewById(R.id.ticket_voucher_detail_shop_containor);
        ticketVoucherDetailContentTitle = (CustomTextView) mContentView.findViewById(R.id.ticket_voucher_detail_content_title);
        ticketVoucherDetailContent = (CustomTextView) mContentView.findViewById(R.id.ticket_voucher_detail_content);
        ticketVoucherDetailChecked = (ImageView) mContentView.findViewById(R.id.ticket_voucher_detail_checked);
        ticketVoucherDetailImg = (ImageView) mContentView.findViewById(R.id.ticket_voucher_detail_img);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_ticket_deatil;
    }

    @Override
    protected void setListener() {

    }

    private void initViewData() {
        ticketVoucherDetailShopTitle.setText(getContext().getResources().getString(R.string.show_venue_detail_title));
        ticketVoucherDetailDateTitle.setText(getContext().getResources().getString(R.string.show_time_detail_title));
        ticketVoucherDetailNums.setText("票号： " + data.getNumber());
        // Status 1 shows the checked text with the checked badge, 0 shows the scan prompt and
        // hides the badge, and 2 shows the expired text with the failure badge; any other value
        // leaves both the state text and the badge as the layout defines them.
        if (1 == data.getStatus()) {
            ticketVoucherDetailState.setText(getContext().getResources().getString(R.string.had_checked));
            ticketVoucherDetailChecked.setImageResource(R.drawable.ticket_voucher_checked);
            ticketVoucherDetailChecked.setVisibility(View.VISIBLE);
        } else if (0 == data.getStatus()) {
            ticketVoucherDetailState.setText(getContext().getResources().getString(R.string.scan_to_inspect_ticket));
            ticketVoucherDetailChecked.setVisibility(View.GONE);
        } else if (2 == data.getStatus()) {
            ticketVoucherDetailState.setText(getContext().getResources().getString(R.string.had_expired));
            ticketVoucherDetailChecked.setImageResource(R.drawable.ticket_voucher_failure);
            ticketVoucherDetailChecked.setVisibility(View.VISIBLE);
        }
        // Width and height use the same 150dp value converted to pixels, so the generated code
        // bitmap is square at every screen density.
        ticketVoucherDetailScanImage.setImageBitmap(QRCodeUtil.createQRCodeBitmap(data.getQrcode(), BaseUtils.dp2px(mContext, 150), BaseUtils.dp2px(mContext, 150)));
        ticketVoucherDetailTitle.setText(data.getDetailTitle());
        // Start and end are joined without a null check, so a missing date prints as the text
        // null.
        ticketVoucherDetailDate.setText(data.getStartDate() + " 至" + data.getEndDate());
        if (data.getShops() != null && data.getShops().size() > 0) {
            // Clearing first means a repeated call rebuilds the rows rather than appending
            // duplicates.
            ticketVoucherDetailShopContainor.removeAllViews();
            for (TicketVoucherShopEntity entity : data.getShops()) {
                String phones = "";
                // A shop whose name is empty adds no rows at all, even if it has phones or an
                // address.
                if (!StringUtil.isEmpty(entity.getShopName())) {
                    if (entity.getShopPhones() != null && entity.getShopPhones().size() > 0) {
                        for (String phone : entity.getShopPhones()) {
                            phones += phone + ",";
                        }
                        // Drops the trailing comma left by the loop, e.g. ["123","456"] builds
                        // "123,456," and becomes "123,456"; this runs only for a non-empty list,
                        // so the string is at least one character long.
                        phones = phones.substring(0, phones.length() - 1);
                    }
                    // Each shop name row gets a 10dp top margin to separate shops; the phone row
                    // below it uses default layout params.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearParams.setMargins(0, CommonUtil.dip2px(getContext(), 10), 0, 0);
                    CustomTextView shopName = new CustomTextView(getContext());
                    shopName.getPaint().setFakeBoldText(true);
                    shopName.setTextSize(16);
                    shopName.setTextColor(getResources().getColor(R.color.greyish_brown));
                    shopName.setText(entity.getShopName());
                    shopName.setLayoutParams(linearParams);
                    CustomTextView shopPhone = new CustomTextView(getContext());
                    shopPhone.getPaint().setFakeBoldText(false);
                    shopPhone.setTextSize(14);
                    shopPhone.setTextColor(getResources().getColor(R.color.greyish_brown));
                    // Each part appears only when non-empty, so a named shop with neither phones
                    // nor address still adds an empty text view under its name.
                    shopPhone.setText((StringUtil.isEmpty(phones) ? "" : "联系方式:" + phones + "\n")
                            + (StringUtil.isEmpty(entity.getShopAddress()) ? "" : "地址： " + entity.getShopAddress() + "\n\n"));
                    ticketVoucherDetailShopContainor.addView(shopName);
                    ticketVoucherDetailShopContainor.addView(shopPhone);
                }
            }
            // The shop headers are shown only if at least one shop had a name, since only named
            // shops add children.
            if (ticketVoucherDetailShopContainor.getChildCount() > 0) {
                ticketVoucherDetailContentTitle.setVisibility(View.VISIBLE);
                ticketVoucherDetailShopTitle.setVisibility(View.VISIBLE);
            } else {
                ticketVoucherDetailContentTitle.setVisibility(View.GONE);
                ticketVoucherDetailShopTitle.setVisibility(View.GONE);
            }
        } else {
            ticketVoucherDetailContentTitle.setVisibility(View.GONE);
            ticketVoucherDetailShopTitle.setVisibility(View.GONE);
        }
        // This runs after the shop block and sets the content title's visibility again, so in the
        // end that title follows only whether the content text is empty.
        if (!StringUtil.isEmpty(data.getContent())) {
            ticketVoucherDetailContentTitle.setVisibility(View.VISIBLE);
            ticketVoucherDetailContent.setVisibility(View.VISIBLE);
            ticketVoucherDetailContent.setText(data.getContent());
        } else {
            ticketVoucherDetailContentTitle.setVisibility(View.GONE);
            ticketVoucherDetailContent.setVisibility(View.GONE);
        }
        // With no image URL nothing is loaded and the image view keeps its layout state; otherwise
        // the placeholder shows until loading completes.
        if (!TextUtils.isEmpty(data.getImage())) {
            ViewUtil.loadImg(getContext(), data.getImage(), ticketVoucherDetailImg, R.drawable.zhanweitu);
        }
    }

    @Override
    public void processLogic() {
    }
}
