/*
 * Shows a shop block: the first shop of a SelectShopEntity as a large card, and up to three
 * following shops as small rows. The large card holds the image, labels, name, address, distance,
 * title and live-status bar. setData binds everything from shopInfoList, whether it is called
 * through the home page adapter interface or after a refresh. The change button requests a new
 * batch through HttpImpls; a successful reply is parsed in changeShopAction and fed back into
 * setData. The user's position comes from static location fields on HomePageFragment. The more
 * button posts a "shop" event with code 31 on RxBus rather than opening a page itself.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.HomePageCommonAction;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageRootEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageShopEntity;
import cn.zenrorio.dudumusic.homepage.entity.SelectShopEntity;
import cn.zenrorio.dudumusic.homepage.view.HomePageFragment;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.shophome.ShopHomeStatusBarView;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.lidroid.xutils.exception.HttpException;
import com.zero.zerolib.util.StringUtil;

import org.json.JSONException;

public class SelectShopItemView extends LinearLayout implements HomePageCommonAction, ViewInit{

    private ImageView ivImage;
    private MyTextView tvLabel;
    private TextView tvName;
    private TextView tvSimpleInfo;
    private TextView tvAddress;
    private TextView tvDistance;
    private TextView tvStyleLabel;
    private View blockSimpleInfo;
    private View blockTitle;

    private RelativeLayout firstItemView;
    private LinearLayout container;
    private LinearLayout changeBtn;
    private LinearLayout moreBtn;

    /**
     * The data currently shown; item 0 fills the large card and items 1 to 3 fill the small rows.
     * A successful change request replaces it.
     */
    private SelectShopEntity shopInfoList;
    private ShopHomeStatusBarView shopHomeStatusBarView;

    /**
     * One listener serves the card, change and more buttons; a fast repeated click returns before
     * any branch runs.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(ButtonClickUtils.isFastDoubleClick()){return;}
            if(v == firstItemView){
                doJumpShopAction();
            }else if(v == changeBtn){
                // Sends the user token, localtionCity, jingDu and weiDu from HomePageFragment; the
                // reply arrives in netCallBackListener.
                HttpImpls.getSelectShopChange(getContext(), BaseUtil.getUserToken(getContext()), HomePageFragment.localtionCity, HomePageFragment.jingDu, HomePageFragment.weiDu, netCallBackListener);
            }else if(v == moreBtn){
                RxBus.getInstance().post("shop", 31);
            }
        }
    };

    /**
     * Only success is handled, so a failed change request leaves the current shops on screen
     * without any message.
     */
    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String tag, String msg) {
            changeShopAction(msg);
        }

        @Override
        public void onFailure(String tag, HttpException error, String msg) {

        }
    };

    public SelectShopItemView(Context context) {
        super(context);
        init();
    }
    public SelectShopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public SelectShopItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public SelectShopItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_shop, this);
        ivImage = findViewById(R.id.select_shop_image);
        tvLabel = findViewById(R.id.select_shop_label);
        tvName = findViewById(R.id.select_shop_name);
        tvSimpleInfo = findViewById(R.id.select_shop_simple_info);
        tvAddress = findViewById(R.id.select_shop_address);
        tvDistance = findViewById(R.id.select_shop_distance);
        tvStyleLabel = findViewById(R.id.select_shop_style_label);
        blockSimpleInfo = findViewById(R.id.select_shop_simple_info_block);
        blockTitle = findViewById(R.id.select_shop_title_block);
        container = findViewById(R.id.select_shop_container);
        firstItemView = findViewById(R.id.select_shop_content);
        changeBtn = findViewById(R.id.select_shop_change);
        moreBtn = findViewById(R.id.select_shop_more);
        shopHomeStatusBarView = findViewById(R.id.homepage_shop_item_statusbar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        firstItemView.setOnClickListener(onClickListener);
        changeBtn.setOnClickListener(onClickListener);
        moreBtn.setOnClickListener(onClickListener);
    }

    @Override
    public void setData(HomePageBaseEntity homePageEntity, int position, HomePageAdapter adapter) {
        shopInfoList = (SelectShopEntity) homePageEntity;
        // A null entity, a null item list or an empty one hides the whole block.
        if(shopInfoList == null || shopInfoList.getItem() == null || shopInfoList.getItem().size() <= 0) {
            setVisibility(GONE);
            return;
        }else{
            setVisibility(VISIBLE);
        }
        // Copies the first shop's status fields into a new ShopHomeEntity, the type
        // ShopHomeStatusBarView takes, and passes the shop's key id alongside.
        ShopHomeEntity shopHomeEntity = new ShopHomeEntity();
        shopHomeEntity.setStartInfo(shopInfoList.getItem().get(0).getStartInfo());
        shopHomeEntity.setLiveStatusCode(shopInfoList.getItem().get(0).getLiveStatusCode());
        shopHomeEntity.setLiveStatus(shopInfoList.getItem().get(0).getLiveStatus());
        shopHomeEntity.setEntryInfo(shopInfoList.getItem().get(0).getEntryInfo());
        shopHomeEntity.setActivityType(shopInfoList.getItem().get(0).getActivityType());
        shopHomeEntity.setCurrentActivityId(shopInfoList.getItem().get(0).getCurrentActivityId());
        shopHomeStatusBarView.setData(shopHomeEntity, shopInfoList.getItem().get(0).getKeyId());
        // The change button appears only when the total exceeds 5: a total of 5 hides it, 6 shows
        // it.
        changeBtn.setVisibility(shopInfoList.getTotal() > 5 ? VISIBLE : GONE);
        if(shopInfoList.getItem() != null && shopInfoList.getItem().size() > 0) {
            // Loads the big variant of the first shop's first image, sized to the screen width by
            // 140 dp, with the zhanweitu drawable as placeholder.
            SyncCommonLocalLoadImage.getInstance().loadNetImage(BaseUtil.getBigImg(BaseUtil.getFirstImage(shopInfoList.getItem().get(0).getImage())),ivImage, ViewUtil.getScreenWidth(getContext()), ViewUtil.dipToPix(getContext(), 140),2,R.drawable.zhanweitu);
        }
        initInfoType();
        tvName.setText(shopInfoList.getItem().get(0).getName());
        tvAddress.setText(shopInfoList.getItem().get(0).getAddress());
        // Only when jingDu and weiDu are both -1 is the distance hidden; a single -1 still goes to
        // the distance calculation.
        if((-1 == HomePageFragment.jingDu)&&(-1 == HomePageFragment.weiDu)){
            tvDistance.setVisibility(View.INVISIBLE);//如果经纬度都为 -1，表示定位可能出现异常
        }else{
            tvDistance.setVisibility(VISIBLE);
            // Double.valueOf throws when the item's location strings are null or not numeric; the distance is then hidden.
            try {
                // getJuLi builds the distance text from jingDu and weiDu and the shop's locationx
                // and locationy parsed as doubles.
                tvDistance.setText(cn.zenrorio.dudumusic.utils.ViewUtil.getJuLi(HomePageFragment.jingDu, HomePageFragment.weiDu,
                        Double.valueOf(shopInfoList.getItem().get(0).getLocationx()),Double.valueOf(shopInfoList.getItem().get(0).getLocationy())));
            } catch (NumberFormatException | NullPointerException e) {
                tvDistance.setVisibility(View.INVISIBLE);
            }
        }
        initTitle();
        initContainer();
    }

    /**
     * Skips item 0, which the large card shows, and adds rows for items 1, 2 and 3. With six
     * items, index reaches 4 on item 4 and the loop returns, so items 4 and 5 are dropped.
     * Removing the old rows first keeps a rebind or a change from appending duplicates.
     */
    private void initContainer(){
        container.removeAllViews();
        int index = 0;
        for(HomePageShopEntity temp : shopInfoList.getItem()){
            if(index == 0){
                index ++;
                continue;
            }
            if(index > 3){
                return;
            }
            index ++;
            getShopSmallItemView(temp);
        }
    }

    private void getShopSmallItemView(HomePageShopEntity homePageShopEntity){
        // Builds a new row view for each shop on every bind; rows are not reused.
        SelectShopSmallItemView shopSmallItemView = new SelectShopSmallItemView(getContext());
        shopSmallItemView.setData(homePageShopEntity);
        container.addView(shopSmallItemView);
    }

    private void initTitle(){
        // The title block follows the entity's isFirstShopOrActivity flag.
        if(shopInfoList.isFirstShopOrActivity()){
            blockTitle.setVisibility(View.VISIBLE);
        }else{
            blockTitle.setVisibility(View.GONE);
        }
    }

    private void initSimpleInfo(){
        // An empty introduce hides the whole simple-info block; otherwise the block shows the
        // text.
        if(StringUtil.isEmpty(shopInfoList.getItem().get(0).getIntroduce())){
            blockSimpleInfo.setVisibility(View.GONE);
        }else{
            blockSimpleInfo.setVisibility(View.VISIBLE);
            tvSimpleInfo.setText(shopInfoList.getItem().get(0).getIntroduce());
        }
    }

    private void initInfoType(){
        // With no items there is nothing to label, so the label views keep their previous content.
        if(shopInfoList.getItem() == null || shopInfoList.getItem().size() <= 0){return;}
        // ShopHomeManager fills both tvLabel and tvStyleLabel from the first shop's tag type and
        // info tag.
        ShopHomeManager.initLabel(shopInfoList.getItem().get(0).getTagType(), shopInfoList.getItem().get(0).getInfoTag(), tvLabel, tvStyleLabel);
    }

    private void doJumpShopAction(){
        // Reads shopInfoList at click time, so after a change the card opens the new first shop.
        HomePageManager.shopJumpManager(shopInfoList.getItem().get(0).getKeyId(), getContext());
    }


    /**
     * A result of 1 replaces shopInfoList and rebinds the large card, status bar, change button and
     * small rows from it. Any other result, or a JSON error (printed),
     * keeps the current list.
     */
    private void changeShopAction(String msg){
        try {
            if(JSONParser.getResult(msg) == 1){
                // The reply's data is parsed as a HomePageRootEntity, and its value string is
                // parsed again as a SelectShopEntity.
                shopInfoList = JSONParser.getObject(JSONParser.getData(msg, HomePageRootEntity.class).getValue(), SelectShopEntity.class);
                // setData reads neither the position nor the adapter argument, so 0 and null have
                // no effect here.
                setData(shopInfoList, 0, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
