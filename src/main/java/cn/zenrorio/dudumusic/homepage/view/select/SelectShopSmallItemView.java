/*
 * Shows one shop as a compact home-page card with an image, name, address and an optional coloured
 * label, and opens the shop when tapped. Every constructor calls init, which inflates the layout,
 * looks up the child views and attaches the click listener. setData stores the entity, fills the
 * image and texts, then works out the label. The click handler reads the same stored entity, so
 * setData must run before the first tap.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.homepage.entity.HomePageShopEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class SelectShopSmallItemView extends LinearLayout implements ViewInit {
    private ImageView leftShopImage;
    private TextView leftShopName;
    private TextView leftShopAddress;
    private TextView tvLabel;

    private HomePageShopEntity shopInfo;

    public SelectShopSmallItemView(Context context) {
        super(context);
        init();
    }

    public SelectShopSmallItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectShopSmallItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SelectShopSmallItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // Inflating with this as the root attaches the layout's views under this LinearLayout,
        // which is why the lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_shop_small, this);
        leftShopImage = (ImageView) findViewById(R.id.select_shop_small_left_img);
        leftShopName = (TextView) findViewById(R.id.select_shop_small_left_name);
        leftShopAddress = (TextView) findViewById(R.id.select_shop_small_left_address);
        tvLabel = (TextView) findViewById(R.id.select_shop_small_label);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // onClickListener is a field initializer, which Java runs after super() and before the
        // constructor body calls init, so it is already assigned here.
        setOnClickListener(onClickListener);
    }

    public void setData(HomePageShopEntity shopInfo){
        this.shopInfo = shopInfo;
        setShopInfoAcion(leftShopImage, leftShopName, leftShopAddress, 0);
        initLabel(shopInfo);
    }

    private void initLabel(HomePageShopEntity shopInfo) {
        /**
         * 设置型数据动态配置颜色
         */
        if(!StringUtil.isEmpty(shopInfo.getTagType())){
            tvLabel.setVisibility(VISIBLE);
            tvLabel.setText(shopInfo.getInfoTag());
            // A non-empty tag type picks the background: style1, style2 and style3 each map to a
            // colour, and any other value hides the label after its text was set. The text comes
            // from getInfoTag either way.
            switch (shopInfo.getTagType()){
                case "style1":
                    tvLabel.setBackgroundColor(getResources().getColor(R.color.lan));
                    break;
                case "style2":
                    tvLabel.setBackgroundColor(getResources().getColor(R.color.head_ranking_one));
                    break;
                case "style3":
                    tvLabel.setBackgroundColor(getResources().getColor(R.color.ju_huang));
                    break;
                default:
                    tvLabel.setVisibility(GONE);
                    break;
            }

        } else {
            // With no tag type the tag text alone decides: empty text hides the label, otherwise
            // it shows over the black_percent_30 colour.
            if(StringUtil.isEmpty(shopInfo.getInfoTag())){
                tvLabel.setVisibility(GONE);
            } else {
                tvLabel.setVisibility(VISIBLE);
                tvLabel.setText(shopInfo.getInfoTag());
                tvLabel.setBackgroundColor(getResources().getColor(R.color.black_percent_30));
            }
        }
    }

    /**
     * Loads the first image of the shop's image field, through getBigImg, at half the screen width
     * and 100 dp high, with zhanweitu as the placeholder. On a 1080-pixel-wide screen the
     * requested width is 540.
     */
    private void setShopInfoAcion(ImageView imageView, TextView tvName, TextView tvAddress, int index){
        // 设置图片
        BaseUtil.setNetImage(imageView, BaseUtil.getBigImg(BaseUtil.getFirstImage(shopInfo.getImage())), ViewUtil.getScreenWidth(getContext())/2, CommonUtil.dip2px(getContext(), 100), R.drawable.zhanweitu);
        // 设置信息
        tvName.setText(shopInfo.getName());
        tvAddress.setText(shopInfo.getAddress());
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            HomePageManager.shopJumpManager(shopInfo.getKeyId(), getContext());
        }
    };
}
