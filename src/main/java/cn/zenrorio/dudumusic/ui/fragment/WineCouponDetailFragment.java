/*
 * Shows the details of one wine coupon, passed in the fragment arguments under the key
 * "wineCouponData". findViewById caches the views from the layout, and initData must run after it
 * because it fills those cached views from the parcelable entity. initData fills in the image,
 * name, a 160dp QR code, the coupon number, the validity dates, the joined shop names, the user
 * fields, a ten-icon count bar and an optional remark. The coupon status decides whether the
 * normal colors are applied or a mask and a status icon are shown instead.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.WineCouponEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.QRCodeUtil;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

/**
 * @Description 酒券详情
 */
public class WineCouponDetailFragment extends BaseFragment {

    private RImageView couponImg;
    private CustomTextView couponName;
    private AppCompatImageView couponQrCode;
    private AppCompatImageView couponStatusIv;
    private CustomTextView couponNumber;
    private CustomTextView couponTimeTitle;
    private CustomTextView couponTimeTv;
    private CustomTextView couponShopTitle;
    private CustomTextView couponShopTv;
    private CustomTextView couponDescriptionTitle;
    private CustomTextView couponDescriptionTv;
    private LinearLayout couponDescriptionLayout;
    private CustomTextView userTokenTv;
    private CustomTextView userNameTv;
    private CustomTextView wineCouponCountTv;
    private LinearLayout wineCouponCountLayout;
    /**
     * Entity read from the arguments in initData; every later step of initData reads from it.
     */
    private WineCouponEntity wineCouponData;
    /**
     * Tag views beside the section titles; only their background colors change, and for the
     * description tag also its visibility.
     */
    private View couponTimeTag;
    private View couponDescriptionTag;
    private View couponShopTitleTag;
    private View maskView;

    @Override
    protected void findViewById() {
        couponImg = (RImageView) mContentView.findViewById(R.id.coupon_img);
        couponName = (CustomTextView) mContentView.findViewById(R.id.coupon_name);
        couponQrCode = (AppCompatImageView) mContentView.findViewById(R.id.coupon_qr_code);
        couponStatusIv = (AppCompatImageView) mContentView.findViewById(R.id.coupon_status_iv);
        couponNumber = (CustomTextView) mContentView.findViewById(R.id.coupon_number);
        couponTimeTitle = (CustomTextView) mContentView.findViewById(R.id.coupon_time_title);
        couponTimeTv = (CustomTextView) mContentView.findViewById(R.id.coupon_time_tv);
        couponShopTitle = (CustomTextView) mContentView.findViewById(R.id.coupon_shop_title);
        couponShopTv = (CustomTextView) mContentView.findViewById(R.id.coupon_shop_tv);
        couponDescriptionTitle = (CustomTextView) mContentView.findViewById(R.id.coupon_description_title);
        couponDescriptionTv = (CustomTextView) mContentView.findViewById(R.id.coupon_description_tv);
        couponDescriptionLayout = (LinearLayout) mContentView.findViewById(R.id.coupon_description_layout);
        userTokenTv = (CustomTextView) mContentView.findViewById(R.id.user_token_tv);
        userNameTv = (CustomTextView) mContentView.findViewById(R.id.user_name_tv);
        wineCouponCountTv = (CustomTextView) mContentView.findViewById(R.id.wine_coupon_count_tv);
        wineCouponCountLayout = (LinearLayout) mContentView.findViewById(R.id.wine_coupon_count_layout);

        couponTimeTag = mContentView.findViewById(R.id.coupon_time_tag);
        couponDescriptionTag = mContentView.findViewById(R.id.coupon_description_tag);
        couponShopTitleTag = mContentView.findViewById(R.id.coupon_shop_title_tag);
        maskView = mContentView.findViewById(R.id.mask_view);
    }

    @Override
    protected void initData() {
        // getParcelable returns null if the key is absent, and every following line dereferences
        // the result, so the caller must put the entity under this exact key.
        wineCouponData = getArguments().getParcelable("wineCouponData");

        ViewUtil.loadImg(mContext, wineCouponData.getGoods_image(), couponImg, R.drawable.find_banner_default);
        couponName.setText(wineCouponData.getGoods_name());
        // The QR bitmap is generated from the coupon's qrcode string as a 160dp square, converted
        // to pixels for the current screen density.
        couponQrCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(wineCouponData.getQrcode(), BaseUtils.dp2px(mContext, 160f), BaseUtils.dp2px(mContext, 160f)));
        couponNumber.setText("券号：" + wineCouponData.getCoupon_code());
        // Created and overDay are multiplied by 1000L, turning them into long millisecond values
        // before each is formatted as a date; the two dates are joined into a tilde range.
        couponTimeTv.setText(TimeUtils.longToString(wineCouponData.getCreated() * 1000L, "yyyy年MM月dd日") + " ～ " + TimeUtils.longToString(wineCouponData.getOverDay() * 1000L, "yyyy年MM月dd日"));
        StringBuffer shopBuffer = new StringBuffer();
        // Joins the shop names with commas and no trailing separator: ["A","B","C"] gives "A,B,C",
        // and an empty list leaves the shop text empty when it is set below.
        for (int i = 0; i < wineCouponData.getApplicable_shops().size(); i++) {
            String s = wineCouponData.getApplicable_shops().get(i);
            if (i == 0) {
                shopBuffer.append(s);
            } else {
                shopBuffer.append("," + s);

            }
        }
        userTokenTv.setText(wineCouponData.getUsertoken());
        userNameTv.setText(wineCouponData.getUsername());

        // The goods count is a decimal string scaled by ten and truncated toward zero: "0.35"
        // becomes 3.5 and then 3. It must parse as a number, or parseDouble throws.
        int count = (int) (Double.parseDouble(wineCouponData.getGoods_count()) * 10);

        wineCouponCountTv.setText(count + "");
        couponShopTv.setText(shopBuffer.toString());

        // Statuses 0 and 2 keep the normal look: no status icon, a fixed text color and the tag
        // backgrounds. Any other status shows the mask and a status icon, which is the expired
        // icon for 3 and the other icon for every other status.
        if (wineCouponData.getStatus() == 0 || wineCouponData.getStatus() == 2) {
            couponStatusIv.setVisibility(View.GONE);
            couponName.setTextColor(Color.parseColor("#363636"));
            couponNumber.setTextColor(Color.parseColor("#363636"));
            couponTimeTitle.setTextColor(Color.parseColor("#363636"));
            couponTimeTv.setTextColor(Color.parseColor("#363636"));
            couponShopTitle.setTextColor(Color.parseColor("#363636"));
            couponShopTv.setTextColor(Color.parseColor("#363636"));
            couponTimeTag.setBackgroundColor(Color.parseColor("#FF33C3C2"));
            couponDescriptionTag.setBackgroundColor(Color.parseColor("#FF33C3C2"));
            couponShopTitleTag.setBackgroundColor(Color.parseColor("#FF33C3C2"));
        } else {
            maskView.setVisibility(View.VISIBLE);
            couponStatusIv.setVisibility(View.VISIBLE);
            if (wineCouponData.getStatus() == 3) {
                couponStatusIv.setImageResource(R.drawable.icon_expired);
            } else {
                couponStatusIv.setImageResource(R.drawable.icon_access);
            }
        }

        // Clearing first keeps the bar at exactly ten icons if initData runs again on the same
        // view.
        wineCouponCountLayout.removeAllViews();

        // The first nullCount positions get the empty icon and the rest get the full one, so
        // filled icons sit at the end: a count of 3 gives seven empty icons, then three full. A
        // count of 10 or more fills all ten, and 0 or less leaves all ten empty.
        int nullCount = 10 - count;


        for (int i = 0; i < 10; i++) {
            AppCompatImageView iv = new AppCompatImageView(mContext);
            // Each icon is a fixed 13 by 20dp box converted to pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 13f), BaseUtils.dp2px(mContext, 20f));
            if (i >= nullCount) {
                iv.setImageResource(R.drawable.icon_wine_coupon_count_full);
            } else {
                iv.setImageResource(R.drawable.icon_wine_coupon_count_null);
            }
            iv.setLayoutParams(layoutParams);

            wineCouponCountLayout.addView(iv);
        }

        // TextUtils.isEmpty treats both a null and an empty remark as absent, and either case
        // hides the whole description section, including its title and tag.
        if (!TextUtils.isEmpty(wineCouponData.getRemark())) {
            couponDescriptionLayout.setVisibility(View.VISIBLE);
            couponDescriptionTitle.setVisibility(View.VISIBLE);
            couponDescriptionTag.setVisibility(View.VISIBLE);
            couponDescriptionTv.setVisibility(View.VISIBLE);
            couponDescriptionTv.setText(wineCouponData.getRemark());
        } else {
            couponDescriptionTag.setVisibility(View.GONE);
            couponDescriptionTitle.setVisibility(View.GONE);
            couponDescriptionTv.setVisibility(View.GONE);
            couponDescriptionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_wine_coupon_detail;
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void processLogic() {

    }

}
