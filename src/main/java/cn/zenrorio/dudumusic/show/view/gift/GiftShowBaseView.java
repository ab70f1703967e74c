/*
 * Holds the shared state and avatar-click flow for gift list rows. Subclasses bind an item into
 * qqimBaseInfo and position, then call doHeadImgClickAction when the avatar is tapped. If the item
 * already carries user info the dialog opens at once; otherwise a request is sent, and
 * netCallBackListener routes the matching response to doGetUserInfoCallBack, which caches the user
 * on the requested item and opens the dialog. Placeholder drawables are loaded lazily and reused
 * by each view.
 */
package cn.zenrorio.dudumusic.show.view.gift;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.show.ShowDialogManager;
import cn.zenrorio.dudumusic.show.adapter.GiftShowAdapter;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/****
 *   送礼物
 */
public abstract class GiftShowBaseView extends LinearLayout {
    protected QQIMBaseInfo qqimBaseInfo;
    protected int position;
    protected Drawable userDefDraw;// 用户默认图片
    protected Drawable giftDefDraw;// 礼物默认图片

    //网络请求回调
    protected NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener(){

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String data) {
            // The URL is reduced with BaseUtil.getGetUrl before the comparison, so only responses
            // that match GET_USER_SHOW_INFO_V2 are handled; other responses, start events and
            // failures are ignored.
            final String getUrl = BaseUtil.getGetUrl(url);
            if(ApiConstant.GET_USER_SHOW_INFO_V2.equals(getUrl)){
                doGetUserInfoCallBack(data);
            }
        }

        @Override
        public void onFailure(String url, HttpException e, String statuMsg) {

        }
    };
    /**
     * Saved on each click so the asynchronous response opens the dialog with the same listener the
     * click supplied.
     */
    private DialogAtUserListener dialogAtUserListener;
    /**
     * The item that was tapped. It is stored on click so the later network callback caches the
     * user info on that item even if the view has been rebound meanwhile.
     */
    private QQIMBaseInfo requestedInfo;

    public GiftShowBaseView(Context context) {
        super(context);
    }

    public GiftShowBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftShowBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GiftShowBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**********************************************************************************************/
    /*****************************点击头像************************************/
    /**********************************************************************************************/
    /***
     * 打开用户信息弹框，显示用户信息
     *
     * @param usertoken          用户ID
     * @param dialogAtUserListener 打开用户信息弹框   的点击监听
     */
    public void doHeadImgClickAction(String usertoken, DialogAtUserListener dialogAtUserListener){
        // Rapid repeat taps return before any state changes or requests are made.
        if (ButtonClickUtils.isFastDoubleClick()) {
            return;
        }
        this.dialogAtUserListener = dialogAtUserListener;
        // Needs a bound item. User info cached by an earlier response skips the network call.
        if(qqimBaseInfo.getUserinfo() == null){
            requestedInfo = qqimBaseInfo;
            // The view's context is cast to Activity, so the row must be created with an Activity
            // context.
            HttpImpls.getShowInfoV2((Activity)getContext(),
                    getContext(),
                    usertoken,
                    BaseUtil.getUserToken(getContext()),
                    netCallBackListener);
        }else{
            ShowDialogManager.getInstance().showUserDialog((Activity)getContext(),
                    qqimBaseInfo.getUserinfo(),
                    dialogAtUserListener);
        }
    }


    protected void doGetUserInfoCallBack(String data){
        try {
            // Only a result of 1 counts as success; any other result shows a generic error toast,
            // and a JSON parse error is only printed.
            if(JSONParser.getResult(data) == 1){
                //获取用户信息
                final UserBean userbean = JSONParser.getData(data, UserBean.class);
                // Once cached, a later tap on the same item goes straight to the dialog without a
                // request.
                requestedInfo.setUserinfo(userbean);
                //显示用户信息弹框
                ShowDialogManager.getInstance().
                        showUserDialog((Activity) getContext(),
                                userbean,
                                dialogAtUserListener);
            }else{
                ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    protected Drawable getUserDefDraw() {
        // Loaded on first use and then reused for every bind of this view.
        if(userDefDraw == null) {
            userDefDraw = getContext().getResources().getDrawable(R.drawable.test);
        }
        return userDefDraw;
    }

    protected Drawable getGiftDefDraw() {
        if(giftDefDraw == null) {
            giftDefDraw = getContext().getResources().getDrawable(R.drawable.zhanweitu);
        }
        return giftDefDraw;
    }

    public QQIMBaseInfo getQqimBaseInfo() {
        return qqimBaseInfo;
    }

    public abstract void update(boolean isActive);

    public abstract TextView getCountView();

    public abstract ImageView getGiftImg();

    /**
     * Receives the item, the adapter and the row index; GiftShowAppreciateView casts the item and
     * reads the adapter's arrow flag from it.
     */
    public abstract void setData(QQIMBaseInfo baseInfo, GiftShowAdapter giftShowAdapter, int position);

    public abstract View getHeadImg();
}
