/*
 * Confirms entering a shop found by code, showing the shop's image and name. Tapping submit
 * finishes any open ShopDetailActivity, opens the shop's home page, broadcasts an enterShop event
 * carrying the shop id, stores that id in a global constant used for desk numbers, and finishes
 * the hosting screen.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopByCodeEntity;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.ui.activity.QRCodeActivity;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.AppManager;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.ViewUtil;

/**
 * 当前店铺的领台号使用
 */
public class CurrentShopDialog extends BaseDialog {

    private ImageView currentShopImg;
    private CustomTextView currentShopName;
    private RTextView currentShopSubmit;

    private ShopByCodeEntity shopInfo;

    public CurrentShopDialog(Context context, ShopByCodeEntity shopInfo) {
        super(context);
        this.shopInfo = shopInfo;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_current_shop, null);
        currentShopImg = view.findViewById(R.id.current_shop_img);
        currentShopName = view.findViewById(R.id.current_shop_name);
        currentShopSubmit = view.findViewById(R.id.current_shop_submit);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        ViewUtil.loadImg(mContext, shopInfo.getOimage(), currentShopImg, R.drawable.find_banner_default);
        currentShopName.setText(shopInfo.getName());
        currentShopSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(ShopDetailActivity.class);
                JumpPageManager.jumpToShopHomePage(mContext, shopInfo.get_id(), 2);
                // The event and the global constant both carry the same id, so listeners and later
                // code that reads SHOP_ID_FOR_DESK_NUMBER see the shop just entered.
                RxEventBus.getDefault().send("enterShop", shopInfo.get_id());
                // The dialog must be built with a QRCodeActivity as its context: after storing the
                // id, the handler casts mContext to that class to finish it, and any other context
                // throws a ClassCastException.
                AppConstant.SHOP_ID_FOR_DESK_NUMBER = shopInfo.get_id();
                ((QRCodeActivity)mContext).finish();
            }
        });
    }
}
