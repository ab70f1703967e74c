/*
 * Header view for a shop home screen. It inflates a fixed layout, looks up its child views once
 * and attaches click listeners before any data arrives. setData then fills the title, cover and
 * background images, the recommendation row, the calendar button and the reservation row from a
 * ShopHomeEntity. initActivityBlock separately fills a scrolling marquee of activity entries. One
 * shared click listener dispatches by which child was tapped, and the handlers read the shop id,
 * entity, listener and desk numbers that setData stored in fields.
 */
package cn.zenrorio.dudumusic.shophome.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.ActivityManager;
import cn.zenrorio.dudumusic.activity.shop.ShopRiLiActivity;
import cn.zenrorio.dudumusic.common.iface.IfMaskAlphaChange;
import cn.zenrorio.dudumusic.util.WeChatManager;
import cn.zenrorio.dudumusic.domain.MyActivityInfo;
import cn.zenrorio.dudumusic.goods.view.ShopHomeGoodsFragment;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.recommend.RecommendListActivity;
import cn.zenrorio.dudumusic.recommend.bean.RecommendListBean;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.shophome.activitytab.ActivityListBaseView;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeEntity;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeTabEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import com.sunfusheng.marqueeview.MarqueeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements IfMaskAlphaChange so a caller holding it through that interface can fade the header
 * by changing the mask view's alpha.
 */
public class ShopHomeHeadView extends LinearLayout implements IfMaskAlphaChange {

    /**
     * Full-size cover path from the last setData, also stored as the background view's tag so an
     * unchanged path is not loaded again.
     */
    private String bigImgPath;

    private ImageView shopHomeImg;
    private ImageView shopHomeHeadBg;
    private TextView shopHomeTitle;

    private TextView goodsName01, goodsName02, goodsName03, goodsName04;

    private TextView recommendNums01, recommendNums02;

    private RelativeLayout activityView;
    private RelativeLayout recommendView;
    private RelativeLayout test;

    private RelativeLayout btnActivity;
    private ImageView     btnCalendar;

    private TextView tvActivityRight;

    private ItemClickListener<View> itemClickListener;

    private MarqueeView marqueeView;
    private ImageView   bangIcon;
    private ImageView   goRecomment;
    private ImageView   recommentNumsIcon01;
    private ImageView   recommentNumsIcon02;

    private View maskView;

    private View     viewReserveRim;
    private TextView tvHadReserve;
    private View     viewReserveLine;

    private ShopHomeEntity shopHomeEntity;
    /**
     * Activities last passed to initActivityBlock, in marquee order, so a marquee position indexes
     * straight into this list; it may be null.
     */
    private List<MyActivityInfo> dataList;
    /**
     * Reused across initActivityBlock calls: it is cleared and refilled with one styled line per
     * activity.
     */
    private List<SpannableString> marqueeInfo;

    private String shopid;
    /**
     * Empty until setData, which may replace it with null; it is passed unchanged to the
     * recommendation list.
     */
    private String deskNums = "";
    private ShopHomeGoodsFragment fragment;

    /**
     * Opens the entry of dataList at the tapped position. dataList is
     * only filled by initActivityBlock, so a tap before that call fails.
     */
    private MarqueeView.OnItemClickListener onItemClickListener = new MarqueeView.OnItemClickListener() {
        @Override
        public void onItemClick(int position, TextView textView) {
            ActivityManager.jumpToActivity(getContext(), dataList.get(position).get_id());
        }
    };


    public ShopHomeHeadView(Context context) {
        super(context);
        init();
    }

    public ShopHomeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopHomeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ShopHomeHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Order matters: views must be inflated and looked up before listeners are attached, and
     * marqueeInfo must exist before initActivityBlock clears it.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Inflates with this view as parent and attaches the result, so the findViewById calls
        // below search the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_shophome_head_right, this);
        shopHomeImg = findViewById(R.id.homepage_shopscreen_item_small_img);
        shopHomeHeadBg = findViewById(R.id.homepage_shopscreen_item_img);

        bangIcon = findViewById(R.id.recommend_bang_icon);
        goRecomment = findViewById(R.id.recommend_go_icon);
        recommentNumsIcon01 = findViewById(R.id.recommend_nums_icon01);
        recommentNumsIcon02 = findViewById(R.id.recommend_nums_icon02);
        btnCalendar = findViewById(R.id.shophome_calendar_block);

        shopHomeTitle = findViewById(R.id.homepage_shopscreen_item_title);
        goodsName01 = findViewById(R.id.goods_name_01);
        goodsName02 = findViewById(R.id.goods_name_02);
        goodsName03 = findViewById(R.id.goods_name_03);
        goodsName04 = findViewById(R.id.goods_name_04);
        recommendNums01 = findViewById(R.id.recommend_nums01);
        recommendNums02 = findViewById(R.id.recommend_nums02);
        tvActivityRight = findViewById(R.id.homepage_shopscreen_activity_right);

        recommendView = findViewById(R.id.homepage_shopscreen_item_recommend);
        activityView = findViewById(R.id.homepage_shopscreen_activity);
        btnActivity = findViewById(R.id.homepage_shopscreen_activity_btn);
        test = findViewById(R.id.test);

        marqueeView = findViewById(R.id.homepage_shopscreen_marquee);

        maskView = findViewById(R.id.shop_home_head_mask);

        viewReserveRim = findViewById(R.id.homepage_shopscreen_reserve);
        tvHadReserve = findViewById(R.id.homepage_shopscreen_reserve_right);
        viewReserveLine = findViewById(R.id.homepage_shopscreen_reserve_line);
    }

    public RelativeLayout getTest() {
        return test;
    }

    private void initData() {
        marqueeInfo = new ArrayList<>();
    }

    /**
     * A null entity returns early and leaves every field and child view as the previous call left
     * it. Otherwise the calendar visibility is set first, then the title layout, the images, the
     * recommendation row and finally the reservation row.
     */
    public void setData(String shopid, ShopHomeEntity shopHomeEntity,
                        ItemClickListener<View> itemClickListener, String desknums) {
        if (shopHomeEntity == null) {
            return;
        }
        this.shopid = shopid;
        this.shopHomeEntity = shopHomeEntity;
        this.itemClickListener = itemClickListener;
        this.deskNums = desknums;

        initCalendaar();

        // Live status -1 or 1 gives the title a 4dp top margin. A non-empty title below replaces
        // these params with a 0dp top margin, so this margin only survives when the title is
        // empty.
        if ("-1".equals(shopHomeEntity.getLiveStatusCode()) || "1".equals(shopHomeEntity.getLiveStatusCode())) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(CommonUtil.dip2px(getContext(), 9), CommonUtil.dip2px(getContext(), 4), CommonUtil.dip2px(getContext(), 18), 0);
            lp.addRule(RelativeLayout.RIGHT_OF, shopHomeImg.getId());
            shopHomeTitle.setLayoutParams(lp);
        }
        if (!StringUtil.isEmpty(shopHomeEntity.getInfo().getTitle())) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(CommonUtil.dip2px(getContext(), 9), CommonUtil.dip2px(getContext(), 0), CommonUtil.dip2px(getContext(), 18), 0);
            lp.addRule(RelativeLayout.RIGHT_OF, shopHomeImg.getId());
            shopHomeTitle.setLayoutParams(lp);
            shopHomeTitle.setText(shopHomeEntity.getInfo().getTitle());
        }

        // The cover is reloaded at 130dp square on every call, unlike the background below.
        bigImgPath = BaseUtil.getBigImg(shopHomeEntity.getInfo().getOimage());
        SyncCommonLocalLoadImage.getInstance().loadNetImage(bigImgPath, shopHomeImg,
                CommonUtil.dip2px(getContext(), 130), CommonUtil.dip2px(getContext(), 130),
                2, 0);

        // Reload the background only when the image path has changed
        if (shopHomeHeadBg.getTag() == null || !shopHomeHeadBg.getTag().toString().equals(bigImgPath)) {
            // The tag is updated before loading. For example, two setData calls with the same
            // oimage load the 800x400 background once, while a new path replaces the tag and loads
            // again.
            shopHomeHeadBg.setTag(bigImgPath);
            SyncCommonLocalLoadImage.getInstance()
                    .loadNetImage(bigImgPath, shopHomeHeadBg, 800,
                            400, 2, 0);
        }

        // Only the first appreciate entry is shown, by its name and its product type name. A null
        // or empty list hides the whole row.
        if (null != shopHomeEntity.getAppreciates() && shopHomeEntity.getAppreciates().size() > 0) {
            recommendView.setVisibility(VISIBLE);
            goodsName01.setText(shopHomeEntity.getAppreciates().get(0).getName());
            goodsName02.setText(shopHomeEntity.getAppreciates().get(0).getProductTypeName());
        } else {
            recommendView.setVisibility(GONE);
        }

        initReserve();
    }

    /**
     * Must run after shopHomeEntity is assigned. When reservations are closed, the rim and the
     * line are hidden and no click listener is attached. When open, the reserved count fills the
     * had_reserved format string and the rim becomes clickable; this is the only place its
     * listener is set.
     */
    private void initReserve() {
        if (!shopHomeEntity.getInfo().isReserveOpen()) {
            viewReserveRim.setVisibility(GONE);
            viewReserveLine.setVisibility(GONE);
            return;
        }
        viewReserveRim.setVisibility(VISIBLE);
        viewReserveLine.setVisibility(VISIBLE);

        tvHadReserve.setText(getResources().getString(R.string.had_reserved, shopHomeEntity.getInfo().getReservedCount()));

        viewReserveRim.setOnClickListener(onClickListener);
    }

    private void initCalendaar() {
        // The button is hidden only when a PLAYBILL tab exists and is not shown, and the return
        // skips the final setVisibility. With no PLAYBILL tab, or a shown one, the loop falls
        // through and the button is made visible.
        for (ShopHomeTabEntity shopHomeTabEntity : shopHomeEntity.getTabMenu()) {
            if (shopHomeTabEntity.getType().equals("PLAYBILL")) {
                if (!shopHomeTabEntity.isShow()) {
                    btnCalendar.setVisibility(GONE);
                    return;
                }
            }
        }
        btnCalendar.setVisibility(VISIBLE);
    }

    /**
     * Stores data even when the block ends up hidden, so marquee taps index whatever list was
     * passed last. A zero count, or a null or empty list, hides the block. Count only drives the
     * label: count 3 with five entries shows 3个活动 while the marquee holds all five.
     */
    public void initActivityBlock(List<MyActivityInfo> data, int count) {
        this.dataList = data;
        if (count > 0 && data != null && data.size() > 0) {
            activityView.setVisibility(VISIBLE);
            tvActivityRight.setText(count + "个活动");
            marqueeInfo.clear();
            for (MyActivityInfo marqueeInfos : data) {
                // Name and start time are joined by two spaces. For example, Jazz and 20:00 give
                // "Jazz  20:00"; indexOf returns 4, so characters 4 to 11 are coloured warmGrey
                // and only the spacer and the time turn grey. A name that itself contains two
                // spaces starts the colour earlier.
                String content = marqueeInfos.getName() + "  " + marqueeInfos.getStarttime();
                SpannableString msp = new SpannableString(content);
                msp.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.warmGrey)), content.indexOf("  "), msp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                marqueeInfo.add(msp);
            }
            marqueeView.startWithList(marqueeInfo, R.anim.anim_bottom_in, R.anim.anim_top_out);
        } else {
            activityView.setVisibility(GONE);
        }
    }

    /**
     * viewReserveRim is not wired here; initReserve attaches the same listener when reservations
     * are open.
     */
    private void initListener() {
        recommendView.setOnClickListener(onClickListener);
        shopHomeImg.setOnClickListener(onClickListener);
        btnActivity.setOnClickListener(onClickListener);
        btnCalendar.setOnClickListener(onClickListener);

        marqueeView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void setMaskAlpha(float alpha) {
        // View alpha runs from 0, a fully transparent mask, to 1, a fully opaque one.
        maskView.setAlpha(alpha);
    }

    /**
     * Shared by every clickable child. The branch is chosen by identity comparison with the stored
     * view fields, and a view that matches none of them is ignored.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == recommendView) {
                doOpenRecommendAction();
            } else if (v == shopHomeImg) {
                doClickImageAction(v);
            } else if (v == btnActivity) {
                // Starts ActivityListBaseView as an activity and passes the shop id from setData
                // under the shopid extra.
                Intent i = new Intent();
                i.putExtra("shopid", shopid);
                i.setClass(getContext(), ActivityListBaseView.class);
                getContext().startActivity(i);
            } else if (v == btnCalendar) {
                doJumpToCalendar();
            } else if (v == viewReserveRim) {
                doOpenReserveAction();
            }
        }
    };

    /**
     * Assumes the host context is a ShopHomeNewActivity, otherwise the cast throws. If the goods
     * fragment does not exist yet, the tap does nothing. Otherwise the fragment's current total
     * price text, the entity and the static shop-car list go to RecommendListActivity, with the
     * cart list cast to Serializable for the bundle.
     */
    private void doOpenRecommendAction() {
        if (((ShopHomeNewActivity) getContext()).getShopHomeGoodsFragment() != null) {
            fragment = ((ShopHomeNewActivity) getContext()).getShopHomeGoodsFragment();
            Intent intent = new Intent();
            intent.setClass(getContext(), RecommendListActivity.class);
            intent.putExtra("shopid", shopid);
            intent.putExtra("desknums", deskNums);
            intent.putExtra("price", fragment.tvSumPrice.getText().toString());
            Bundle bundle = new Bundle();
            bundle.putSerializable("shopHomeEntity", shopHomeEntity);
            bundle.putSerializable("shopCarList", (Serializable) ShopHomeGoodsFragment.getShopCarList());
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }
    }

    private void doClickImageAction(View view) {
        if (itemClickListener == null) {
            return;
        }
        // Forwards the tap with the fixed arguments 3 and 0 and the view in both view parameters.
        // Nothing happens when setData received no listener.
        itemClickListener.onItemClick(3, view, view, 0);
    }

    // Reservation is handled by a WeChat mini program
    private void doOpenReserveAction() {
        // Returns when the entity or its info is missing; otherwise it passes the reserve jump id
        // to the mini-program launcher together with the application context.
        if (shopHomeEntity == null || shopHomeEntity.getInfo() == null) return;
        WeChatManager.openMiniProgram(getContext().getApplicationContext(), shopHomeEntity.getInfo().getReserveJumpId());
    }

    private void doJumpToCalendar() {
        Intent intent = new Intent(getContext(), ShopRiLiActivity.class);
        // The shop id comes from the host ShopHomeNewActivity, not from the shopid field. The shop
        // name comes from the entity, so setData must have run before this tap.
        intent.putExtra("shopid", ((ShopHomeNewActivity) getContext()).getShopId());
        intent.putExtra("shopname", shopHomeEntity.getInfo().getTitle());
        getContext().startActivity(intent);
    }
}
