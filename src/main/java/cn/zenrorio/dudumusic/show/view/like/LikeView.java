/*
 * A like control driven by RxBus events on channel 16. While clicks are allowed, each event either
 * just calls LikeQueueManager.addItem, for an anonymous viewer or a failed login check, or sends
 * the like request and dispatches a local like message. setData supplies the program id, user and
 * PK flag, and registers this view with LikeQueueManager. A successful like response tells the
 * hosting activity to start its share prompt; the PK flag decides which activity type it is.
 */
package cn.zenrorio.dudumusic.show.view.like;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.common.entity.UserEntity;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.show.manager.IMEntityManager;
import cn.zenrorio.dudumusic.show.manager.LikeQueueManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

import rx.functions.Action1;

/**
 * 点赞控件
 */
public class LikeView extends RelativeLayout implements ViewInit {

    private String showProgramId;
    /**
     * Set to "1" once a like response reports success.
     */
    private String canNice;
    private UserEntity userData;

    private boolean isPKStatus = false;
    /**
     * Gates the RxBus like events; while false, incoming events do nothing.
     */
    private boolean canClick = true; //是否可以被点击

    public LikeView(Context context) {
        super(context);
        init();
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
    }

    @Override
    public void initData() {
        // The subscription is made at construction, so events can arrive before setData; userData
        // is then null and only the queue item is added.
        RxBus.getInstance().registerMain(16, rxSendHeartAction);
    }

    public void setData(String showProgramId, String canNice, UserEntity userEntity, boolean isPKStatus) {
        this.showProgramId = showProgramId;
        this.canNice = canNice;
        this.userData = userEntity;
        this.isPKStatus = isPKStatus;
        // Registers this view as the drawing host and passes two sizes, 73 dp and 24 dp, converted
        // to pixels.
        LikeQueueManager.getInstance().setData(getContext(), LikeView.this, ViewUtil.dipToPix(getContext(), 73f), ViewUtil.dipToPix(getContext(), 24f));
    }

    @Override
    public void initListener() {
    }

    /**
     * The drawing area is always the full screen width, whatever this view's own width.
     */
    public int getDrawWidth() {
        return ViewUtil.getScreenWidth(getContext());
    }

    public int getDrawHeight() {
        // Before layout the height is 0, so a fallback of 350 dp in pixels is returned.
        if (getHeight() == 0) {
            return ViewUtil.dipToPix(getContext(), 350f);
        } else {
            return getHeight();
        }
    }

    private void doAddLikeAction() {
        // A null user and a failed login check both take the same path: only the local queue item
        // is added, and no request is sent.
        if (userData == null || !BaseUtil.checkLogin((Activity) getContext())) {
            LikeQueueManager.getInstance().addItem();

        } else {
            // Type "2" is what the success callback looks for: it matches only the URL NICE_URL +
            // "?2".
            String type = "2";
            String dynamicId = "";
            String dynamicInfo = "";
            HttpImpls.getNice((Activity) getContext(), getContext(), showProgramId, type, BaseUtil.getUserToken(getContext()), Constant.SHOPNAME, dynamicId, dynamicInfo, "", netCallBackListener, isPKStatus);
            boolean isAdd = true;
            // The like message is dispatched right after the request is sent, without waiting for
            // the server's reply.
            IMManager.getInstance().doDispatchQQIMInfo(IMEntityManager.getQQIMLikeInfo(userData), isAdd);
        }
    }

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onSuccess(String url, String result) {
            // Only responses to the type "2" like request are handled; failures are ignored.
            if ((ApiConstant.NICE_URL + "?" + "2").equals(url)) {
                doLikeCallBack(result);
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String msg) {

        }

        @Override
        public void onStartRequest() {

        }
    };


    private Action1<String> rxSendHeartAction = new Action1<String>() {
        @Override
        public void call(String s) {
            if (canClick) {
                doAddLikeAction();
            }
        }
    };

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    private void doLikeCallBack(String result) {
        try {
            if (JSONParser.getResult(result) == 1) {
                canNice = "1";
                // The cast requires the hosting activity to be ShowPKActivity when isPKStatus is
                // true, and ShowActivity otherwise.
                if (isPKStatus) {
                    ((ShowPKActivity) getContext()).startSharePrompt();
                } else {
                    ((ShowActivity)getContext()).startSharePrompt();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
