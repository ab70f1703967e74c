/*
 * Card for one shop on an activity page: thumbnail, name, and two sliding panels. The left panel
 * shifts 35dp left to reveal a right panel with contact and map buttons. The slide state is read
 * straight from slideLeft.getX(), so a single click listener chooses between show, hide and
 * open-shop by the panel's current position. setData must be called before any tap, because the
 * phone, map and shop actions read the stored entity.
 */
package cn.zenrorio.dudumusic.activity.huodong;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.ActivityManager;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeInfoEntity;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;

public class ActivityShopItemView extends LinearLayout implements ViewInit {

    private ImageView ivShopImage;

    private TextView tvShopName;

    private View btnMapAddress;

    private View btnContact;

    private View slideLeft;

    private View slideRight;

    private ImageView btnInfo;

    private ShopHomeInfoEntity shopHomeEntity;

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // X is the only slide state: 0 means closed and -35dp means open. While the 300ms
            // animation runs, X lies in between, so taps on the info button or the left panel
            // match no branch and do nothing.
            if (v == btnInfo && slideLeft.getX() == 0) {
                doShowInfoAction();
            } else if (v == slideLeft
                    && slideLeft.getX() == -ViewUtil.dipToPix(getContext(), 35)) {
                // Tapping the left panel while it is open closes the slide instead of opening the
                // shop.
                doHiddenInfoAction();
            } else if (v == slideLeft && slideLeft.getX() == 0) {
                // Only a closed left panel opens the shop home.
                doJumpToShopAction();
            } else if (v == btnContact) {
                doOpenPhoneAction();
            } else if (v == btnMapAddress) {
                doJumpToMapAction();
            }
        }
    };

    public ActivityShopItemView(Context context) {
        super(context);
        init();
    }

    public ActivityShopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActivityShopItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ActivityShopItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        initView();
        initData();
        initListener();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_activity_shop_item, this);
        slideLeft = findViewById(R.id.activity_shop_item_left_slide_block);
        slideRight = findViewById(R.id.activity_shop_item_right_slide_block);
        btnContact = findViewById(R.id.activity_shop_item_contact_block);
        btnMapAddress = findViewById(R.id.activity_shop_item_address_block);
        ivShopImage = (ImageView) findViewById(R.id.activity_shop_item_shopimg);
        btnInfo = (ImageView) findViewById(R.id.activity_shop_item_info);
        tvShopName = (TextView) findViewById(R.id.activity_shop_item_name);
    }

    public void initData() {
    }

    public void initListener() {
        // The right panel gets no listener of its own; only its contact and map buttons do.
        btnInfo.setOnClickListener(onClickListener);
        slideLeft.setOnClickListener(onClickListener);
        btnContact.setOnClickListener(onClickListener);
        btnMapAddress.setOnClickListener(onClickListener);
    }

    public void setData(ShopHomeInfoEntity shopHomeEntity) {
        this.shopHomeEntity = shopHomeEntity;

        // Without a thumbnail URL, a cached local floor-plan drawable is shown.
        if (!StringUtil.isEmpty(shopHomeEntity.getThumbImage())) {
            SyncCommonLocalLoadImage.getInstance().loadNetImage(shopHomeEntity.getThumbImage(),
                    ivShopImage, ViewUtil.dipToPix(getContext(), 200), ViewUtil.dipToPix(
                            getContext(),
                            200), 2, 0);
        } else {
            ivShopImage.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(),
                    R.drawable.floorplan_small));
        }
        tvShopName.setText(shopHomeEntity.getShopname());

        // Contact needs at least one phone number and the map needs an address; a button is hidden
        // when its data is missing.
        if (shopHomeEntity.getPhone() == null || shopHomeEntity.getPhone().size() == 0) {
            btnContact.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(shopHomeEntity.getAddress())) {
            btnMapAddress.setVisibility(View.GONE);
        }
        // After buttons are hidden, slideRight is measured again so its width covers only the
        // remaining buttons; doShowInfoAction uses that width as its slide target.
        slideRight.requestLayout();
        slideRight.invalidate();
    }

    private void doShowInfoAction() {
        // Moves the left panel from 0 to -35dp over 300ms. The right panel is made visible and
        // slides in from the card's right edge until both right edges meet: with a card 1080px
        // wide and a panel 300px wide, X goes from 1080 to 780.
        AnimationUtil.doSlidingObjectAnimX(slideLeft, 0,
                -ViewUtil.dipToPix(getContext(), 35), 300, 0, null, null);
        slideRight.setVisibility(View.VISIBLE);
        AnimationUtil.doSlidingObjectAnimX(slideRight, getWidth(), getWidth()
                - slideRight.getWidth(), 300, 0, null, null);
    }

    private void doHiddenInfoAction() {
        AnimationUtil.doSlidingObjectAnimX(slideLeft,
                -ViewUtil.dipToPix(getContext(), 35), 0, 300, 0, null, null);
        // Reverses the show step: the right panel returns to X = getWidth(), just past the right
        // edge, while staying VISIBLE.
        AnimationUtil.doSlidingObjectAnimX(slideRight, getWidth()
                - slideRight.getWidth(), getWidth(), 300, 0, null, null);
    }

    private void doOpenPhoneAction() {
        // The cast means this view must be inflated with an Activity as its context.
        ActivityManager.showCallPhoneDialog(shopHomeEntity.getPhone(),
                (Activity) getContext(), null);
    }

    private void doJumpToMapAction() {
        ActivityManager.jumpToMap(getContext(), shopHomeEntity);
    }

    private void doJumpToShopAction() {
        // A shop without an id ignores the tap.
        if (StringUtil.isEmpty(shopHomeEntity.getShopid())) {
            return;
        }
        ShopHomeManager.jumpToShopHome(getContext(), shopHomeEntity.getShopid());
    }
}
