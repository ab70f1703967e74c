/*
 * Shows the shopping cart as a list panel that slides in over a dimming mask image and can be
 * emptied through a server request. setData wires the list, host activity, callback, mask and
 * outer block layout on its first call and builds the adapter; later calls only refresh it.
 * showView and dismissView run fade and slide animations guarded by isShow, and the fade-out
 * listener hides the mask and block layout once the animation ends. Tapping the mask or a
 * successful clear-all request goes through shopCarListener.dismiss, and a successful clear also
 * empties the shared list and informs the callback. setData must come before showView, since the
 * mask and block layout are only set there.
 */
package cn.zenrorio.dudumusic.goods.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.car.ShoppingCarAdapter;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ProductDataCallBack;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.view.MyMaxHeightListView;

import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;

/**
 * 购物车
 */

public class ShoppingCarView extends LinearLayout implements ViewInit {
    private Activity activity;
    private MyMaxHeightListView container;
    private LinearLayout deleteProduct;
    /**
     * Same list object the caller passes to setData and the adapter receives, so clearing it here
     * empties what the adapter shows.
     */
    private List<GoodsItemEntity> list;
    private ShoppingCarAdapter mAdapter;
    /**
     * Tracks whether the panel is shown so repeated show or dismiss calls don't restart the
     * animations.
     */
    private boolean isShow = false;
    private ProductDataCallBack callBack;
    private Handler myHandler;
    private ImageView maskImg;
    private LinearLayout blockShopCarLl;

    public ShoppingCarView(Context context) {
        super(context);
        init();
    }

    public ShoppingCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShoppingCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ShoppingCarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // The handler is created before the views are set up and is used by showView to delay the
        // slide-in.
        myHandler = new Handler();
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_shoppingcar, this);
        container = (MyMaxHeightListView) findViewById(R.id.shoppingcar_lv);
        deleteProduct = (LinearLayout) findViewById(R.id.shoppingcar_delete_ll);
    }

    @Override
    public void initData() {
        container.setListViewHeight(1000);
    }

    @Override
    public void initListener() {
        deleteProduct.setOnClickListener(onClickListener);
    }

    public void setData(Activity activity, List<GoodsItemEntity> mlist, ProductDataCallBack callBack, ImageView maskImg, LinearLayout blockShopCarLl) {
        // Only the first call stores the arguments and builds the adapter; later calls ignore
        // their arguments, even a different list, and just refresh.
        if (mAdapter == null) {
            this.list = mlist;
            this.activity = activity;
            this.callBack = callBack;
            this.maskImg = maskImg;
            this.blockShopCarLl = blockShopCarLl;
            mAdapter = new ShoppingCarAdapter<>(getContext(), list, activity, shopCarListener, callBack);
            container.setAdapter(mAdapter);
            // The mask becomes visible and click-to-dismiss as soon as data is first set.
            maskImg.setVisibility(VISIBLE);
            maskImg.setOnClickListener(onClickListener);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showView() {
        if (!isShow) {
            isShow = true;
            maskImg.setVisibility(VISIBLE);

            AnimationUtil.doFadeIn(maskImg);
            blockShopCarLl.setVisibility(VISIBLE);
            // The slide-in runs 50 ms later, after the block layout is made visible; alpha is
            // restored to 1 first because the end of the fade-out sets it to 0.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAlpha(1);
                    AnimationUtil.doSlidingInFromBottom(ShoppingCarView.this, getHeight(), true);
                }
            }, 50);
        }
    }

    public void refreshList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void dismissView() {
        // isShow is cleared at once, so showView can run again even before the dismiss animations
        // finish.
        if (isShow) {
            isShow = false;
            AnimationUtil.doFadeOut(maskImg, fadeOutListener);
            AnimationUtil.doSlidingOutToTop(ShoppingCarView.this, getHeight(), true);
        }
    }

    public boolean isShowView() {
        return isShow;
    }


    /**
     * One listener serves both the clear button and the mask, told apart by view identity.
     */
    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == deleteProduct) {
                doOpenClearDialogAction();
            } else if (v == maskImg) {
                shopCarListener.dismiss();
            }
        }
    };

    /**
     * 清空购物车对话框
     */
    private void doOpenClearDialogAction() {
        // Asks before clearing; only the confirm button sends the clear-all request, using the
        // first entry of the stored user info.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确认清空购物车吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HttpImpls.deleteAllProductShopCar(activity, getContext(), SPUtils.getUserInfo(getContext())[0], netCallBackListener);
                dialog.dismiss();

            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Requests with other tags and failed requests change nothing; only a clear-all response whose
     * result is 1 alters state.
     */
    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {
        }

        @Override
        public void onSuccess(String tag, String responseInfo) {
            if (ApiConstant.DELETE_ALL_SHOPPINGCAR.equals(tag)) {
                try {
                    int result = JSONParser.getResult(responseInfo);
                    if (result == 1) {
                        // Clears the shared list in place, refreshes the adapter, tells the host
                        // through onClearCallBack and closes the panel; a JSON parse error is only
                        // printed.
                        list.clear();
                        mAdapter.notifyDataSetChanged();
                        callBack.onClearCallBack();
                        shopCarListener.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String tag, HttpException e, String error) {

        }

    };

    private Animation.AnimationListener fadeOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            maskImg.setVisibility(GONE);
            setAlpha(0);
            blockShopCarLl.setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Routes dismissal to dismissView; the same listener is also passed to the adapter in setData.
     */
    private ShopCarListener shopCarListener = new ShopCarListener() {
        @Override
        public void dismiss() {
            dismissView();
        }
    };

    /**
     * Callback type for closing the panel from outside this class.
     */
    public interface ShopCarListener {
        void dismiss();
    }
}
