/*
 * Renders one wine coupon from the WineCouponEntity passed in the fragment arguments under
 * "wineCouponData". initData does all the work in one pass: image, name, QR code, coupon number,
 * validity range, shop list, holder details, a ten-segment amount bar, status styling and an
 * optional remark. It writes to the fields assigned in findViewById, so those must be set before
 * initData runs. The status branch chooses colorCode, which then fills the amount bar, so the
 * styling must run before the bar is built.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.WineCouponEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.QRCodeUtil;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

/**
 *     desc   : 卡券兑换页面
 */
public class WineCouponDetailFragment extends BaseNewFragment {

    private RImageView couponImg;
    private ImageView couponQrCode, couponStatusIv;
    private CustomTextView couponName, couponNumber, couponTimeTitle, couponTimeTv, couponShopTitle, couponShopTv,
            couponDescriptionTitle, couponDescriptionTv, userTokenTv, userNameTv, wineCouponCountTv;

    private LinearLayout wineCouponCountLayout;
    private View couponTimeTag, couponDescriptionTag, couponShopTitleTag;

    private WineCouponEntity wineCouponData;

    @Override
    protected int getLayout() {
        return R.layout.fragment_wine_coupon_detail;
    }

    @Override
    protected void initData() {
        wineCouponData = getArguments().getParcelable("wineCouponData");
        ViewUtil.loadImg(mContext, wineCouponData.getGoods_image(), couponImg, R.drawable.find_banner_default);
        couponName.setText(wineCouponData.getGoods_name());
        // The QR bitmap is drawn square, 160dp on each side, converted to pixels for the screen
        // density.
        couponQrCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(wineCouponData.getQrcode(),
                BaseUtils.dp2px(mContext, 160), BaseUtils.dp2px(mContext, 160)));
        couponNumber.setText("券号：" + wineCouponData.getCoupon_code());
        // created and overDay are multiplied by 1000L, so each product is computed as a long
        // millisecond value. Both ends are formatted as year, month and day and joined with " ～ ".
        couponTimeTv.setText(TimeUtils.longToString(wineCouponData.getCreated() * 1000L, "yyyy年MM月dd日") + " ～ " +
                TimeUtils.longToString(wineCouponData.getOverDay() * 1000L, "yyyy年MM月dd日"));

        final StringBuffer stringBuffer = new StringBuffer();
        // Joins shop names with commas and no spaces: ["A", "B", "C"] gives "A,B,C", a single shop
        // gives just its name, and an empty list leaves the text empty.
        for (int i = 0; i < wineCouponData.getApplicable_shops().size(); i++) {
            if (i == 0) {
                stringBuffer.append(wineCouponData.getApplicable_shops().get(i));
            } else {
                stringBuffer.append("," + wineCouponData.getApplicable_shops().get(i));
            }
        }

        userTokenTv.setText(wineCouponData.getUsertoken());
        userNameTv.setText(wineCouponData.getUsername());

        // goods_count is a decimal string, scaled to tenths and truncated toward zero. "0.75"
        // becomes 7.5 and then 7, shown as "当前存量：7/10"; "1" gives 10/10. A string that is not a
        // number makes parseDouble throw.
        int wineCount = (int) (Double.parseDouble(wineCouponData.getGoods_count()) * 10);
        wineCouponCountTv.setText("当前存量：" + wineCount + "/" + 10);

        couponShopTv.setText(stringBuffer.toString());
        //是否已兑换或已过期
        int colorCode;
        // Statuses 0 and 2 get the #FF33C3C2 accent styling and no badge. Every other status is
        // dimmed with translucent black and shows a badge: icon_expired for status 3 and
        // icon_access for the rest.
        if (wineCouponData.getStatus() != 0 && wineCouponData.getStatus() != 2){
            couponName.setTextColor(Color.parseColor("#52000000"));
            couponNumber.setTextColor(Color.parseColor("#52000000"));
            couponTimeTitle.setTextColor(Color.parseColor("#52000000"));
            couponTimeTv.setTextColor(Color.parseColor("#52000000"));
            couponShopTitle.setTextColor(Color.parseColor("#52000000"));
            couponShopTv.setTextColor(Color.parseColor("#52000000"));
            couponTimeTag.setBackgroundColor(Color.parseColor("#52000000"));
            couponDescriptionTag.setBackgroundColor(Color.parseColor("#52000000"));
            couponShopTitleTag.setBackgroundColor(Color.parseColor("#52000000"));
            couponStatusIv.setVisibility(View.VISIBLE);
            // colorCode is the fill for the counted segments of the amount bar: grey in this
            // branch, #33c3c2 in the active branch.
            colorCode = Color.parseColor("#FFADADAD");
            if (wineCouponData.getStatus() == 3){ //已过期
                couponStatusIv.setImageResource(R.drawable.icon_expired);
            }else { //已兑换
                couponStatusIv.setImageResource(R.drawable.icon_access);
            }
        }else {
            couponStatusIv.setVisibility(View.GONE);
            couponName.setTextColor(Color.parseColor("#FF333333"));
            couponNumber.setTextColor(Color.parseColor("#CC000000"));
            couponTimeTitle.setTextColor(Color.parseColor("#FF33C3C2"));
            couponTimeTv.setTextColor(Color.parseColor("#CC000000"));
            couponShopTitle.setTextColor(Color.parseColor("#FF33C3C2"));
            couponShopTv.setTextColor(Color.parseColor("#CC000000"));
            couponTimeTag.setBackgroundColor(Color.parseColor("#FF33C3C2"));
            couponDescriptionTag.setBackgroundColor(Color.parseColor("#FF33C3C2"));
            couponShopTitleTag.setBackgroundColor(Color.parseColor("#FF33C3C2"));
            colorCode = Color.parseColor("#33c3c2");
        }
        // Cleared first, so running initData again does not stack a second set of segments.
        wineCouponCountLayout.removeAllViews();
        // Builds ten 10dp squares with a 1dp gap before each one except the first, 109dp wide in
        // total. The first wineCount squares get colorCode and the rest #ebebeb. With wineCount 7,
        // squares 0–6 are filled and 7–9 stay light. A count above 10 fills all ten; zero or less
        // fills none.
        for (int i = 0; i < 10; i++) {
            View view = new View(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 10),
                    BaseUtils.dp2px(mContext, 10));
            if (i != 0) {
                layoutParams.leftMargin = BaseUtils.dp2px(mContext, 1);
            }
            if (i < wineCount) {
                view.setBackgroundColor(colorCode);
            } else {
                view.setBackgroundColor(Color.parseColor("#ebebeb"));
            }
            view.setLayoutParams(layoutParams);
            wineCouponCountLayout.addView(view);
        }
        // A null or empty remark hides the description tag, title and text together. Otherwise all
        // three are shown and the text holds the remark.
        if (wineCouponData.getRemark() == null || wineCouponData.getRemark().equals("")) {
            couponDescriptionTag.setVisibility(View.GONE);
            couponDescriptionTitle.setVisibility(View.GONE);
            couponDescriptionTv.setVisibility(View.GONE);
        } else {
            couponDescriptionTitle.setVisibility(View.VISIBLE);
            couponDescriptionTag.setVisibility(View.VISIBLE);
            couponDescriptionTv.setVisibility(View.VISIBLE);
            couponDescriptionTv.setText(wineCouponData.getRemark());
        }
    }

    @Override
    protected void findViewById() {
        couponImg = mContentView.findViewById(R.id.coupon_img);
        couponName = mContentView.findViewById(R.id.coupon_name);
        couponQrCode = mContentView.findViewById(R.id.coupon_qr_code);
        couponStatusIv = mContentView.findViewById(R.id.coupon_status_iv);
        couponNumber = mContentView.findViewById(R.id.coupon_number);
        couponTimeTitle = mContentView.findViewById(R.id.coupon_time_title);
        couponTimeTv = mContentView.findViewById(R.id.coupon_time_tv);
        couponShopTitle = mContentView.findViewById(R.id.coupon_shop_title);
        couponShopTv = mContentView.findViewById(R.id.coupon_shop_tv);
        couponDescriptionTitle = mContentView.findViewById(R.id.coupon_description_title);
        couponDescriptionTv = mContentView.findViewById(R.id.coupon_description_tv);
        userTokenTv = mContentView.findViewById(R.id.user_token_tv);
        userNameTv = mContentView.findViewById(R.id.user_name_tv);
        wineCouponCountTv = mContentView.findViewById(R.id.wine_coupon_count_tv);
        wineCouponCountLayout = mContentView.findViewById(R.id.wine_coupon_count_layout);
        couponTimeTag = mContentView.findViewById(R.id.coupon_time_tag);
        couponDescriptionTag = mContentView.findViewById(R.id.coupon_description_tag);
        couponShopTitleTag = mContentView.findViewById(R.id.coupon_shop_title_tag);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void processLogic() {

    }
}
