/*
 * Renders one home-page card for a followed shop: shop name, show date and month, and a list of
 * that shop's live shows built from item views. setData stores the entity and resets the card to
 * its collapsed state; initData then fills the header and builds rows through doRefreshShowData.
 * Collapsed, the card shows rows for only the first show; the unfold button rebuilds it with every
 * show, or back to the first one. Each row reports clicks to itemClickListener with an index into
 * shopLiveList, which picks the show and the activity to open; the header image and calendar
 * button open the shop page and its calendar.
 */
package cn.zenrorio.dudumusic.homepage.view.performance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.activity.shop.ShopRiLiActivity;
import cn.zenrorio.dudumusic.common.iface.HomePageCommonAction;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.FollowShopShowEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.iface.SyncImageLoadListener;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.shophome.liveperform.LivePerformActivityItemView;
import cn.zenrorio.dudumusic.shophome.liveperform.LivePerformManyItemView;
import cn.zenrorio.dudumusic.shophome.liveperform.LivePerformPKItemView;
import cn.zenrorio.dudumusic.shophome.liveperform.LivePerformSingleItemView;
import cn.zenrorio.dudumusic.shophome.liveperform.ShopLiveBean;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.util.RenderScriptBlurHelper;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.zero.zerolib.async.AsyncCommonWithPool;
import com.zero.zerolib.async.IThreadCommon;

import java.util.ArrayList;
import java.util.List;

//首页-关注店铺演出
public class HomePageAttentionShowItemView  extends LinearLayout implements HomePageCommonAction{
    /**
     * Row mode from the two-argument constructor: 10 renders normal shows and 11 renders
     * operational activities. Any other value, including the 0 left by the XML constructors, makes
     * doRefreshShowData add no rows.
     */
    private int type;
    private MyTextView shopNameText ;
    private MyTextView shopShowDateText ;
    private MyTextView shopShowMonthText ;
    private MyTextView shopShowUnflodText ;
    private ImageView shopImg ;
    private ImageView calendarBtn ;
    private LinearLayout unfoldBtn ;
    private LinearLayout container ;

    private FollowShopShowEntity followShopShowEntity ;
    /**
     * Scratch list for the collapsed state; it holds only shopLiveList's first show, so row index
     * 0 still maps to shopLiveList.get(0).
     */
    private List<ShopLiveBean> showTypeList ;
    /**
     * All shows of the current entity; the click handlers and the calendar all read from this
     * list.
     */
    private List<ShopLiveBean> shopLiveList ;
    /*是否处于收起状态（点击后展开）*/
    private boolean isUnfoldView = true;
    /**
     * Created anew in each initData call, so setData must run before the unfold button is clicked.
     */
    private Handler myHandler ;
    /**
     * Adapter position from setData, posted on RxBus when the card collapses.
     */
    private int position ;

    /**
     * Click callback shared by every row; i is the show's position in shopLiveList, and type is
     * the kind the row view reports: 1 or 2 open ShowActivity, 3 the activity page, 4 the PK page.
     */
    private ItemClickListener<View> itemClickListener = new ItemClickListener<View>() {
        public void onItemClick(int type, View view,View clickView,int i){
            // A rapid repeat click returns here without opening anything.
            if (ButtonClickUtils.isFiveFastClick()) { //防止快速点击
                return;
            }
            String activityid = shopLiveList.get(i).get_id() ;
            String shopid = shopLiveList.get(i).getShopid() ;
            Intent intent = new Intent() ;
            intent.putExtra("activityid", activityid) ;
            switch (type) {
                case 1:
                case 2:
                    intent.putExtra("shopid", shopid) ;
                    intent.setClass(getContext(), ShowActivity.class);
                    getContext().startActivity(intent);
                    ((Activity)getContext()).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                    break;

                case 3:
                    intent.setClass(getContext(), HuoDongContentActivity.class);
                    intent.putExtra("activityid", shopLiveList.get(i).get_id());
                    getContext().startActivity(intent);
                    break ;

                case 4:
                    intent.putExtra("shopid", shopid) ;
                    intent.setClass(getContext(), ShowPKActivity.class);
                    getContext().startActivity(intent);
                    ((Activity)getContext()).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                    break ;

                default:
                    break;
            }

        }
    };


    /**
     * The only constructor that sets type, so only views built this way render rows.
     */
    public HomePageAttentionShowItemView(Context context,int type) {
        super(context);
        this.type = type ;
        init();
    }

    public HomePageAttentionShowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomePageAttentionShowItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HomePageAttentionShowItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        initView();
        initListener();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_attention_show, this) ;
        shopImg = (ImageView) findViewById(R.id.homepage_attention_show_shop_img) ;
        calendarBtn = (ImageView) findViewById(R.id.homepage_attention_show_calender) ;
        shopNameText = (MyTextView) findViewById(R.id.homepage_attention_show_shop_name) ;
        shopShowMonthText = (MyTextView) findViewById(R.id.homepage_attention_show_showmonth) ;
        shopShowDateText = (MyTextView) findViewById(R.id.homepage_attention_show_showdate) ;
        shopShowUnflodText = (MyTextView) findViewById(R.id.homepage_attention_show_unfold_text) ;
        unfoldBtn = (LinearLayout) findViewById(R.id.homepage_attention_show_unfold) ;
        container = (LinearLayout) findViewById(R.id.homepage_attention_show_container) ;
        int [] drawableId = {R.drawable.homepage_show_title_bg01, R.drawable.homepage_show_title_bg02,R.drawable.homepage_show_title_bg03};
        // Math.random() is in [0,1), so index is 0, 1 or 2; for example 0.7 × 3 = 2.1 gives 2, the
        // third background.
        int index = (int) (Math.random() * drawableId.length) ;
        shopImg.setImageResource(drawableId[index]);
    }

    private void initData(){
        showTypeList = new ArrayList<>() ;
        // A fresh list and Handler per bind mean earlier rows are not reused in this card.
        myHandler = new Handler() ;
        // The card fills the parent's width and wraps its height.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shopNameText.setText(followShopShowEntity.getShopname());
        shopShowDateText.setText(followShopShowEntity.getShowdate()) ;
        shopShowMonthText.setText(followShopShowEntity.getShowmonth());
        shopLiveList = followShopShowEntity.getShowlist() ;
        // A null or empty show list empties the container and hides the button.
        if (shopLiveList != null && shopLiveList.size() > 0){
            // With exactly one show there is nothing to expand, so the button is hidden.
            unfoldBtn.setVisibility(shopLiveList.size() == 1 ? GONE : VISIBLE);
            doRefreshShowData(false);
        }else{
            container.removeAllViews();
            unfoldBtn.setVisibility(GONE);
        }
    }


    /**
     * isAll true renders every show, false renders only the first; both start by clearing the list
     * and the container, or rows from the previous state would stay on screen.
     */
    private void doRefreshShowData(boolean isAll){
        showTypeList.clear();
        container.removeAllViews();
        if (isAll){
            if (10 == type){
                doSetNormalShowData(shopLiveList);
            }else if (11 == type){
                doSetActivityShowData(shopLiveList);
            }

        }else{
            // The caller ensures shopLiveList is non-empty before asking for the collapsed view.
            showTypeList.add(0,shopLiveList.get(0)) ;
            if (10 == type){
                doSetNormalShowData(showTypeList);
            }else if (11 == type){
                doSetActivityShowData(showTypeList);
            }
        }

    }

    /**
     * 营运活动
     */
    private void doSetActivityShowData(List<ShopLiveBean> list){
        // j counts every show, including skipped non-ACTIVITY ones, so the index given to a row
        // stays equal to its position in the source list.
        int j = 0 ;
        for (ShopLiveBean ShopLiveBean : list) {
            if ("ACTIVITY".equals(ShopLiveBean.getActivityType())){
                LivePerformActivityItemView activityItem = new LivePerformActivityItemView(getContext()) ;
                activityItem.setData(ShopLiveBean,itemClickListener,j);
                container.addView(activityItem);
            }
            j ++ ;
        }
    }

    /**
     * 普通演出
     */
    private void doSetNormalShowData(List<ShopLiveBean> list){
        // i rises for every show, rendered or not, keeping row indexes aligned with list
        // positions.
        int i = 0 ;
        for (ShopLiveBean ShopLiveBean : list) {
            if (1 == ShopLiveBean.getType()){
                if (ShopLiveBean.getArtist()!=null){
                    // One or two artists give one single row per artist, each told its artist
                    // index j; for example, two artists add two rows that share show index i.
                    if (ShopLiveBean.getArtist().size() <= 2){
                        for (int j = 0 ; j < ShopLiveBean.getArtist().size() ; j++){
                            LivePerformSingleItemView singleItem = new LivePerformSingleItemView(getContext()) ;
                            singleItem.setData(ShopLiveBean,itemClickListener,i,j);
                            container.addView(singleItem);
                        }
                    }else if (ShopLiveBean.getArtist().size() > 2){
                        LivePerformManyItemView manyItem = new LivePerformManyItemView(getContext()) ;
                        manyItem.setData(ShopLiveBean,itemClickListener,i);
                        container.addView(manyItem);
                    }
                }
            }else if (5 == ShopLiveBean.getType()){
                LivePerformPKItemView pkItme = new LivePerformPKItemView(getContext()) ;
                pkItme.setData(ShopLiveBean,itemClickListener,i);
                container.addView(pkItme);
            }
            i ++ ;
        }
    }

    private void initListener() {
        // All three buttons share one listener, which dispatches by comparing the clicked view.
        unfoldBtn.setOnClickListener(myOnClickListener);
        calendarBtn.setOnClickListener(myOnClickListener);
        shopImg.setOnClickListener(myOnClickListener);
    }

    @Override
    public void setData(HomePageBaseEntity entity,int position,HomePageAdapter adapter) {
        followShopShowEntity = (FollowShopShowEntity)entity ;
        this.position = position;
        // A newly bound card always starts collapsed with the unfold label, whatever state its
        // previous data left it in.
        isUnfoldView = true;
        shopShowUnflodText.setText(getResources().getString(R.string.homepage_attention_show_unfold));
        initData();
    }

    private void doJumpShopHomeAction(){
        Intent intent = new Intent() ;
        intent.setClass(getContext(), ShopHomeNewActivity.class);
        // Uses the first show's shop id, so nothing happens without at least one show.
        if (shopLiveList == null || shopLiveList.isEmpty()){
            return;
        }
        intent.putExtra("shopid", shopLiveList.get(0).getShopid()) ;
        getContext().startActivity(intent);
    }


    private void doCalenderAction(){
        if (ButtonClickUtils.isFastDoubleClick()) { //防止快速点击
            return;
        }
        // Reads the first show's date string by fixed offsets in a yyyy-MM-dd layout: characters
        // 8–9 give the day, 5–6 the month and 0–3 the year. The results go into static fields
        // before the calendar activity starts.
        Constant.TODAY = Integer.parseInt(shopLiveList.get(0).getPlaybilldateShow().substring(8,10)) ;
        Constant.THIS_MONTH = Integer.parseInt(shopLiveList.get(0).getPlaybilldateShow().substring(5,7)) ;
        Constant.THIS_YEAR = Integer.parseInt(shopLiveList.get(0).getPlaybilldateShow().substring(0,4)) ;
        Intent intent = new Intent(getContext(), ShopRiLiActivity.class);
        intent.putExtra("shopid", shopLiveList.get(0).getShopid());
        intent.putExtra("shopname", shopLiveList.get(0).getShopName());
        getContext().startActivity(intent);
    }


    /**
     * 展开或者收缩
     */
    private void doUnfoldAction(){
        // Only more than one show can toggle; with one or none the click does nothing.
        if (shopLiveList!=null && shopLiveList.size()>1) {
            // The toggle runs 100 ms after the click, on the Handler made in initData.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isUnfoldView){//展开，从单个到所有

                        isUnfoldView = false ;
                        doRefreshShowData(true);
                        shopShowUnflodText.setText(getResources().getString(R.string.homepage_attention_show_pack_up));

                    }else{//收起，从所有到单个
                        // Collapsing posts this card's position with tag 12 before the rows are
                        // rebuilt, then posts true with tag 4 afterwards; the order of these two
                        // posts around the rebuild is kept as written.
                        RxBus.getInstance().post(position, 12) ;
                        isUnfoldView = true ;
                        doRefreshShowData(false);
                        shopShowUnflodText.setText(getResources().getString(R.string.homepage_attention_show_unfold));
                        RxBus.getInstance().post(true, 4) ;
                    }
                }
            }, 100);
        }
    }

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == unfoldBtn) { // 展开按钮
                doUnfoldAction();
            }else if (v == calendarBtn) { // 日历按钮
                doCalenderAction();
            }else if (v == shopImg){
                doJumpShopHomeAction();
            }
        }
    };




    /**
     * When an image finishes loading, blurs it on a pool thread with taskID 0, passing the
     * ImageView as the parameter.
     */
    private SyncImageLoadListener myImageLoadListener = new SyncImageLoadListener() {


        public void onLoadComplete(ImageView imageView, String imgUrl) {
            AsyncCommonWithPool task = new AsyncCommonWithPool(iThreadCommon, 0, 1, imageView);
            task.execute(new String[0]);
        }

        public void onLoadError(ImageView view, String mUrl) {

        }
    };

    private IThreadCommon iThreadCommon = new IThreadCommon() {
        // Runs off the main thread: it reads the view's current drawable as a bitmap and returns a
        // copy blurred with radius 15.
        public Object doAsyncTask(int taskID, Object param) {
            ImageView ive = (ImageView) param;
            // The cast requires the loaded drawable to be a BitmapDrawable.
            BitmapDrawable bitDraw = (BitmapDrawable) ive.getDrawable();
            Bitmap bit = bitDraw.getBitmap();
            Bitmap bt = RenderScriptBlurHelper.doBlur(bit, 15, false,getContext());
            BitmapDrawable bPic = new BitmapDrawable(bt);
            return bPic;
        }

        // Runs with the blurred result and the same ImageView, replacing its image.
        public void doReturnAction(int taskID, Object result, Object param) {
            BitmapDrawable bit = (BitmapDrawable)result;
            ImageView re = (ImageView)param;
            re.setImageDrawable(bit);
        }
    };

}
