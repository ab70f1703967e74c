/*
 * Builds a set of payment choices inside a container view and tracks which one the user picked.
 * The constructor stores its arguments and runs init. init adds the four items through
 * PayTypeFactory, hides those that do not apply, selects the ZHI_FU_BAO item and attaches one
 * shared click listener. That listener marks only the tapped item as selected and stores its code,
 * which getPayType returns.
 */
package cn.zenrorio.dudumusic.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.base.PayItemBase;
import cn.zenrorio.dudumusic.common.factory.PayTypeFactory;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.payment.entity.PaytypeEntity;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class PayTypeManager implements ViewInit {
    public static final String PAGE_TYPE_APPRECIATE = "appreciate";
    public static final String PAGE_TYPE_NORMAL = "normal";

    /**
     * Codes handed to each PaytypeEntity and kept in payType as the current choice.
     */
    public static final int PAY_TYPE_ZHI_FU_BAO = 1;
    public static final int PAY_TYPE_WEI_XIN = 2;
    public static final int PAY_TYPE_SCENE = 0;
    public static final int PAY_TYPE_BALANCE = 3;

    public static final int PAY_TYPE_APPLE = 4;

    public static final int PAY_TYPE_NONE = -1;

    private ViewGroup payTypeContainer;
    private PayItemBase blockZhiFuBao;
    private PayItemBase blockWeiXin;
    private PayItemBase blockScene;
    private PayItemBase blockBalance;
    private Context context;
    private IWXAPI api;

    /**
     * Starts at PAY_TYPE_ZHI_FU_BAO to agree with the item initData selects, so getPayType gives a
     * valid answer before any tap.
     */
    private int payType = PAY_TYPE_ZHI_FU_BAO;
    private String pageType = PAGE_TYPE_NORMAL;
    private int orderType;

    public PayTypeManager(Context context, ViewGroup groupView, IWXAPI api, int orderType, String pageType) {
        this.payTypeContainer = groupView;
        this.context = context;
        this.api = api;
        this.orderType = orderType;
        // init runs after the field initializers, so onClickListener is already set when
        // initListener attaches it.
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
        blockZhiFuBao = addPayType(new PaytypeEntity(PAY_TYPE_ZHI_FU_BAO, context.getResources().getString(R.string.paytype_name_zhifubao), ""));
        blockWeiXin = addPayType(new PaytypeEntity(PAY_TYPE_WEI_XIN, context.getResources().getString(R.string.paytype_name_weixin), ""));
        blockScene = addPayType(new PaytypeEntity(PAY_TYPE_SCENE, context.getResources().getString(R.string.paytype_name_scene), ""));
        blockBalance = addPayType(new PaytypeEntity(PAY_TYPE_BALANCE, context.getResources().getString(R.string.paytype_name_balance), ""));
    }

    /**
     * Each item is made by PayTypeFactory from the pageType field and the entity, then appended as
     * the container's last child. The order of calls in initView is therefore the order of the
     * children.
     */
    private PayItemBase addPayType(PaytypeEntity entity) {
        PayItemBase payItemBase = PayTypeFactory.getPayItem(context, pageType, entity);
        payTypeContainer.addView(payItemBase);
        return payItemBase;
    }

    @Override
    public void initData() {
        // The WEI_XIN item is hidden when the app check fails. A GONE view takes no clicks, so
        // payType cannot move to a hidden choice.
        if (!isWXAppInstalledAndSupported(context, api)) {
            blockWeiXin.setVisibility(View.GONE);
        }

        // these order types cannot be paid on site
        switch (orderType) {
            case 2:
            case 3:
            case 4:
                blockScene.setVisibility(View.GONE);
                break;
        }

        blockZhiFuBao.setSelected(true);
    }

    @Override
    public void initListener() {
        blockZhiFuBao.setOnClickListener(onClickListener);
        blockWeiXin.setOnClickListener(onClickListener);
        blockScene.setOnClickListener(onClickListener);
        blockBalance.setOnClickListener(onClickListener);
    }

    /**
     * 判断微信客户端是否已经安装和版本支持情况
     */
    public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        // Both the install check and the comparison of the app's API level with the SDK's
        // PAY_SUPPORTED_SDK_INT must pass; api must not be null.
        boolean bWXAppInstalledAndSupported = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
        return bWXAppInstalledAndSupported;
    }


    /**
     * Compares the tapped view by identity with the four items and clears the other three, so
     * exactly one item stays selected. A view that is none of them changes nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == blockZhiFuBao) {
                payType = PAY_TYPE_ZHI_FU_BAO;

                blockZhiFuBao.setSelected(true);
                blockWeiXin.setSelected(false);
                blockScene.setSelected(false);
                blockBalance.setSelected(false);
            } else if (v == blockWeiXin) {
                payType = PAY_TYPE_WEI_XIN;
                blockZhiFuBao.setSelected(false);
                blockWeiXin.setSelected(true);
                blockScene.setSelected(false);
                blockBalance.setSelected(false);
            } else if (v == blockScene) {
                payType = PAY_TYPE_SCENE;
                blockZhiFuBao.setSelected(false);
                blockWeiXin.setSelected(false);
                blockScene.setSelected(true);
                blockBalance.setSelected(false);
            } else if (v == blockBalance) {
                payType = PAY_TYPE_BALANCE;
                blockZhiFuBao.setSelected(false);
                blockWeiXin.setSelected(false);
                blockScene.setSelected(false);
                blockBalance.setSelected(true);
            }
        }
    };

    public int getPayType() {
        return payType;
    }
}
