/*
 * One card in the horizontal guess-you-like strip of the follow page. The adapter calls setData
 * with the entity, its position and some row state, and initOtherView then redraws the card. It
 * loads the head image unless the same URL is already shown, sets the name, and picks the sign
 * text and type label from the guess type. It also shows or hides the artist badge. Tapping the
 * head image opens the entity's page through HomePageManager.guessYLJumpManager. Network results
 * are routed by their request-type string to a cancel or an add handler, and each handler adjusts
 * the entity's nice count, which is stored as a string.
 */
package cn.zenrorio.dudumusic.homepage.view.follow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.homepage.adapter.FollowGuessYLAdapter;
import cn.zenrorio.dudumusic.homepage.entity.FollowGuessYLItemEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.popup.manager.PopupManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/**
 * 关注页猜你喜欢条目
 */
public class FollowGuessYLItemView extends LinearLayout {

    /* ui */
    private ImageView ivHead;
    private ImageView ivArtistIcon;
    private TextView tvName;
    private TextView tvSign;
    private TextView tvType;

    /* model*/
    private FollowGuessYLItemEntity guessYLItemEntity;
    private ItemClickListener<View> itemClickListener;
    private boolean isPalaceFilterPage;
    private int position ;

    /**
     * Appended after "?" to CANCLE_NICE to build the request-type key that onSuccess matches for a
     * cancel.
     */
    private final String FOLLOW_TYPE="5";
    private FollowGuessYLAdapter adapter;


    public FollowGuessYLItemView( Context context) {
        super(context);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        ivHead.setOnClickListener(onClickListener);
    }

    private void initData() {

    }

    private void initView() {
        // With a non-null root, inflate attaches the layout's views as children of this
        // LinearLayout, so the findViewById calls below look inside it.
        LayoutInflater.from(getContext()).inflate(
                R.layout.view_guess_yl_item, this);

        ivHead = (ImageView) findViewById(R.id.guess_yl_item_img);
        ivArtistIcon= (ImageView) findViewById(R.id.guess_yl_artisticon);
        tvName= (TextView) findViewById(R.id.guess_yl_item_artistname);
        tvSign= (TextView) findViewById(R.id.guess_yl_item_sign);
        tvType= (TextView) findViewById(R.id.guess_yl_item_type);

    }

    /**
     * Recycled cards are rebound through here, so each call overwrites the previous entity and row
     * state before the redraw.
     */
    public void setData(FollowGuessYLItemEntity gusessYL, ItemClickListener<View> itemClickListener, boolean isPalaceFilterPage,int position,FollowGuessYLAdapter adapter){
        this.itemClickListener=itemClickListener;
        this.guessYLItemEntity =gusessYL;
        this.position=position;
        this.isPalaceFilterPage=isPalaceFilterPage;
        this.adapter=adapter;
        initOtherView();

    }

    private void initOtherView() {
        // A null entity returns at once and leaves whatever the card showed last.
        if(guessYLItemEntity==null){
            return;
        }

        // A null or empty image list shows the placeholder drawable instead of starting a network
        // load.
        if(guessYLItemEntity.getImage()==null||guessYLItemEntity.getImage().size()==0){
            ivHead.setImageResource(R.drawable.test);
        }else {
            // The tag holds the URL last requested for this image view. If two binds map to the
            // same URL U, the first stores U, shows the placeholder and loads U. The second sees
            // tag U and keeps the current bitmap, which avoids a placeholder flash and a repeat
            // request.
            if(ivHead.getTag()!=null&& ivHead.getTag().toString().equals(BaseUtil.getBigImg(guessYLItemEntity.getImage().get(0)))){}else {
                ivHead.setTag(BaseUtil.getBigImg(guessYLItemEntity.getImage().get(0)));
                ivHead.setImageResource(R.drawable.test);
                // The decode target is 500 dp by 500 dp, converted to pixels for the current
                // screen density.
                SyncCommonLocalLoadImage.getInstance().loadNetImage(BaseUtil.getBigImg(guessYLItemEntity.getImage().get(0)), ivHead, ViewUtil.dipToPix(getContext(), 500), ViewUtil.dipToPix(getContext(), 500), 2, 0);
            }
        }

        tvName.setText(guessYLItemEntity.getName());
        tvSign.setText(getSign());
        initArtistIcon();

    }

    /**
     * 获取sign
     */
    private String getSign() {
        String sign="";
        // Type 1 shows the address with the shop label, 2 the introduction with the artist label,
        // and 3 the shop name with the activity label. Any other value returns an empty sign and
        // leaves tvType with its previous text.
        switch (guessYLItemEntity.getGuessType()){
            case 1:
                sign=guessYLItemEntity.getAddress();
                tvType.setText(getContext().getResources().getString(R.string.tab_bar_shop));
                break;
            case 2:
                sign=guessYLItemEntity.getIntroduce();
                tvType.setText(getContext().getResources().getString(R.string.tab_bar_artist));
                break;
            case 3:
                sign=guessYLItemEntity.getShopname();
                tvType.setText(getContext().getResources().getString(R.string.tab_bar_activity));
                break;
        }
        return sign;
    }

    /**
     * 初始化 艺人标识
     */
    private void initArtistIcon(){
        if(guessYLItemEntity.isArtist()){
            ivArtistIcon.setVisibility(VISIBLE);
        }else {
            ivArtistIcon.setVisibility(GONE);
        }
    }

    /**
     * 初始化Item顶部padding
     */
    private void initItemPadding(){
        // On the palace filter page the padding is left as it is. Elsewhere positions 0 and 1 get
        // a 54 dp top padding and later positions get none.
        if(isPalaceFilterPage){
            return;
        }
        if(position!=0&&position!=1){
            setPadding(getPaddingLeft(),0,getPaddingRight(),getPaddingBottom());
        }else {
            setPadding(getPaddingLeft(),ViewUtil.dipToPix(getContext(),54),getPaddingRight(),getPaddingBottom());
        }
    }

    /**
     * 点击监听
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Only the head image has this listener, but the check keeps other views from
            // triggering the jump.
            if(view==ivHead){
                doClickItemAction(view);
            }
        }
    };

    private void doClickFollowAction(){
        // A user who is not logged in is sent to the login page. This needs the context to be an
        // Activity, or the cast throws.
        if(!SPUtils.isLogin(getContext())){
            JumpScrubManager.jumpLoginRegistPage((Activity) getContext(),false);
            return;
        }
        boolean isCencleFollow=("-1").equals(guessYLItemEntity.getCannice());

    }

    private NetUtils.NetCallBackListener netCallBackListener=new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String type, String resultJSON) {
            // Example key: CANCLE_NICE followed by "?5". Any other type string is ignored.
            if((ApiConstant.CANCLE_NICE+"?"+FOLLOW_TYPE).equals(type)){
                doCancelFollowCallBack(resultJSON);
            }else if(ApiConstant.GUESS_YL_FOLLOW.equals(type)){
                doAddFollowCallBack(resultJSON);
            }
        }

        @Override
        public void onFailure(String type, HttpException error, String msg) {

        }
    };

    private void doClickItemAction(View view) {
        HomePageManager.guessYLJumpManager(guessYLItemEntity,getContext());
    }

    /**
     * 取消收藏操作回调
     */
    private void doCancelFollowCallBack(String resultJSON) {
        try {
            // Only a result of 1 changes the entity. Any other value leaves it untouched.
            int resultVal=JSONParser.getResult(resultJSON);
            if(resultVal==1){
                guessYLItemEntity.setCannice("-1");
                // The count is parsed from a string, so "12" becomes "11". A non-numeric count
                // throws NumberFormatException, which the JSONException handler does not catch.
                guessYLItemEntity.setNicecount((Integer.parseInt(guessYLItemEntity.getNicecount())-1)+"");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *加入收藏回调
     */
    private void doAddFollowCallBack(String resultJSON) {
        try {
            int resultVal=JSONParser.getResult(resultJSON);
            if(resultVal==1){
                // Example: "12" becomes "13". cannice then takes that new count, so it no longer
                // reads "-1".
                guessYLItemEntity.setNicecount((Integer.parseInt(guessYLItemEntity.getNicecount())+1)+"");
                guessYLItemEntity.setCannice(guessYLItemEntity.getNicecount());
                // The notice needs the context to be an Activity.
                PopupManager.showNotice((Activity) getContext(),getResources().getString(R.string.dialog_notice_artist_content),"ARTIST");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
