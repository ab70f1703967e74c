/*
 * Shows the shop found by a scanned code, with its image and name, and a confirm button that
 * enters that shop. The shop entity is passed in at construction and read again in the click
 * handler. Confirming does several things in order. It closes any open ShopDetailActivity, opens
 * the shop home page, broadcasts the shop id, records it in a shared static field and finishes the
 * hosting activity.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.constant.AppConstant;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.aaNew.ui.activity.QRCodeActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.shophome.entity.ShopByCodeEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;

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
        View inflate = View.inflate(mContext, R.layout.dialog_current_shop, null);
        currentShopImg = inflate.findViewById(R.id.current_shop_img);
        currentShopName = inflate.findViewById(R.id.current_shop_name);
        currentShopSubmit = inflate.findViewById(R.id.current_shop_submit);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        // A default drawable is passed along with the image source for ViewUtil to use with the
        // shop image.
        ViewUtil.loadImg(mContext, shopInfo.getOimage(), currentShopImg, R.drawable.find_banner_default);
        currentShopName.setText(shopInfo.getName());

        // The handler's last step casts mContext to QRCodeActivity. The dialog must therefore be
        // built with that activity as its context, or the click throws ClassCastException.
        currentShopSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DNApplication.getInstance().finishActivity(ShopDetailActivity.class);
                // The shop id and the argument 2 are passed unchanged to JumpPageManager.
                JumpPageManager.jumpToShopHomePage(mContext, shopInfo.get_id(), 2);
                // Subscribers to the "enterShop" event on the default RxEventBus receive the shop
                // id as its payload.
                RxEventBus.getDefault().send("enterShop", shopInfo.get_id());
                // Static field, so any later code reading AppConstant.SHOP_ID_FOR_DESK_NUMBER sees
                // this shop until it is overwritten.
                AppConstant.SHOP_ID_FOR_DESK_NUMBER = shopInfo.get_id();
                ((QRCodeActivity) mContext).finish();
            }
        });
    }
}
