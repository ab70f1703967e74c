/*
 * A list row showing one shop. Every constructor calls init, which inflates the layout, records
 * the layout's default contact icon and text colours, and attaches one shared click listener.
 * setData fills the image, name, address and distance from a ShopHomeInfoEntity and restyles the
 * contact block depending on whether the shop has phone numbers. Taps then open the call dialog,
 * the map or the shop home, using the entity stored by the last non-null setData.
 */
package cn.zenrorio.dudumusic.activity.huodong;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.ActivityManager;
import cn.zenrorio.dudumusic.homepage.view.HomePageFragment;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeInfoEntity;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;

public class ApplyShopItemView extends LinearLayout implements ViewInit{
    private View root;
    private ImageView ivShopImage;
    private ImageView ivContactIcon;
    private TextView tvTitle;
    private TextView tvAddress;
    private TextView tvDistance;
    private TextView tvContactTxt;
    private View blContact;
    private View blMapAddress;
    private ShopHomeInfoEntity shopHomeInfoEntity;
    private Drawable defaultContactIcon;
    private ColorStateList defaultContactTxtColors;

    /**
     * One listener serves all three targets and tells them apart by reference to the stored views.
     * The fast-double-click check runs first, so rapid repeat taps are dropped before any action
     * starts.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ButtonClickUtils.isFastDoubleClick()){
                return;
            }
            if (v==blContact){
                doOpenPhoneAction();
            }else if (v==blMapAddress){
                doJumpToMapAction();
            }else if (v==root){
                doJumpToShop();
            }
        }
    };

    public ApplyShopItemView(Context context) {
        super(context);
        init();
    }

    public ApplyShopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ApplyShopItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ApplyShopItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Inflating with this as the parent attaches the layout's children to this view and
        // returns this view, so root is the ApplyShopItemView itself. A tap anywhere outside the
        // contact and map blocks therefore reaches doJumpToShop.
        root=LayoutInflater.from(getContext()).inflate(R.layout.view_apply_shop_item,this);
        ivShopImage=(ImageView)findViewById(R.id.apply_shop_item_shopimg);
        ivContactIcon=(ImageView)findViewById(R.id.apply_shop_item_contact_icon);
        tvTitle=(TextView)findViewById(R.id.apply_shop_item_title);
        tvAddress=(TextView)findViewById(R.id.apply_shop_item_address);
        tvDistance=(TextView)findViewById(R.id.apply_shop_item_distance);
        tvContactTxt=(TextView)findViewById(R.id.apply_shop_item_contact_txt);
        blContact=findViewById(R.id.apply_shop_item_contact_block);
        blMapAddress=findViewById(R.id.apply_shop_item_address_map_block);
        // These are read once, before any setData call, so that setData can put back the layout's
        // own icon and colour. This matters when a reused row first showed a shop with phone
        // numbers and then shows one without.
        defaultContactIcon=ivContactIcon.getDrawable();
        defaultContactTxtColors=tvContactTxt.getTextColors();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        blContact.setOnClickListener(onClickListener);
        blMapAddress.setOnClickListener(onClickListener);
        root.setOnClickListener(onClickListener);
    }

    /*
     * 获取距离，显示
     * */
    public void setData(ShopHomeInfoEntity shopHomeInfoEntity){
        // A null entity is ignored. The row keeps its earlier contents, and taps keep acting on
        // the previously stored shop.
        if (shopHomeInfoEntity==null){
            return;
        }
        this.shopHomeInfoEntity=shopHomeInfoEntity;
        // The thumbnail is requested at 200dp by 200dp, converted to pixels for the current screen
        // density.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(shopHomeInfoEntity.getThumbImage(),ivShopImage, ViewUtil.dipToPix(getContext(),200),ViewUtil.dipToPix(getContext(),200),2,0);
        tvTitle.setText(shopHomeInfoEntity.getShopname());
        tvAddress.setText(shopHomeInfoEntity.getAddress());
        // Distance is computed from the position held in HomePageFragment's static jingDu and
        // weiDu fields to the shop's locationx and locationy. The result is then formatted into
        // the apply_shop_distance string.
        tvDistance.setText(getResources().getString(R.string.apply_shop_distance, ViewUtil.getJuLi(HomePageFragment.jingDu,HomePageFragment.weiDu,shopHomeInfoEntity.getLocationx(),shopHomeInfoEntity.getLocationy())));
        // With no phone numbers the contact icon and text colour are restored to the layout's
        // values; only a shop with at least one number gets the dark phone icon.
        if (shopHomeInfoEntity.getPhone()==null||shopHomeInfoEntity.getPhone().size()==0){
            ivContactIcon.setImageDrawable(defaultContactIcon);
            tvContactTxt.setTextColor(defaultContactTxtColors);
            return;
        }
        ivContactIcon.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(),R.drawable.activity_shop_item_phone_black_icon));
        tvContactTxt.setTextColor(getResources().getColor(R.color.greyish_brown));
    }

    private void doOpenPhoneAction(){
        // With no stored shop, or an empty or null phone list, a tap on the contact block does
        // nothing. Otherwise the view's context is cast to Activity, so this row must be created
        // with an Activity context.
        if (shopHomeInfoEntity==null||shopHomeInfoEntity.getPhone()==null||shopHomeInfoEntity.getPhone().size()==0){
            return;
        }
        ActivityManager.showCallPhoneDialog(shopHomeInfoEntity.getPhone(),(Activity)getContext(),null);
    }

    private void doJumpToMapAction(){
        ActivityManager.jumpToMap(getContext(),shopHomeInfoEntity);
    }

    private void doJumpToShop() {
        // If setData has not yet stored a shop, tapping the row does nothing.
        if (shopHomeInfoEntity==null){
            return;
        }
        ShopHomeManager.jumpToShopHome(getContext(),shopHomeInfoEntity.getShopid());
    }

}
