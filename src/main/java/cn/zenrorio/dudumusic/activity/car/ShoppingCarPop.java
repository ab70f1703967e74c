/*
 * Popup window that shows the cart through ShoppingCarAdapter over a mask image and offers a
 * clear-cart action. The constructor inflates the layout and wires the clear button, but init must
 * follow before use: it supplies the list, the callback and the mask, builds the adapter and shows
 * the mask, which the dismiss listener hides again. Clearing asks for confirmation and then sends
 * a delete request with this popup as the network listener. onSuccess then empties the shared
 * list, tells the callback and closes the popup. No method here overrides dismiss, so the
 * adapter's dismiss call is served by PopupWindow's own dismiss.
 */
package cn.zenrorio.dudumusic.activity.car;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.goods.view.ShoppingCarView;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ProductDataCallBack;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.view.MyMaxHeightListView;

import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class ShoppingCarPop extends PopupWindow implements NetUtils.NetCallBackListener, ShoppingCarView.ShopCarListener {

    /**
     * Activity used for inflating, for the dialog and for reading user info. The separate activity
     * field is the one passed to init and used for the request and the adapter.
     */
    private Activity mContext;
    private ProductDataCallBack callBack;
    private LinearLayout deleteProduct;
    /**
     * Same list object the caller passes to init and the adapter edits, so clearing it and
     * removing items are seen by all three.
     */
    private List<GoodsItemEntity> list;
    private ShoppingCarAdapter mAdapter;
    private MyMaxHeightListView container;
    private ImageView maskImg;
    private Activity activity;

    public ShoppingCarPop(Activity mContext) {
        super(mContext);
        this.mContext = mContext;
        initView();
        initListener();
    }
    public void init(Activity activity, List<GoodsItemEntity> list,ProductDataCallBack callBack,ImageView maskImg) {
        this.list = list;
        this.activity = activity;
        this.callBack = callBack;
        this.maskImg = maskImg;
        initData();
    }

    private void initListener() {
        deleteProduct.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                deleteDialog();
            }
        });
    }
    
    private void deleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确认清空购物车吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The request names this popup as its listener, so the reply arrives in onSuccess.
                // The dialog closes without waiting for that reply.
                HttpImpls.deleteAllProductShopCar(activity, mContext, SPUtils.getUserInfo(mContext)[0], ShoppingCarPop.this);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    
    private void initView() {
        View view = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popupwindow_shoppingcar, null);
        setContentView(view);
        setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside close the popup. The background
        // drawable set below is what PopupWindow needs for this on older Android versions.
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        container = (MyMaxHeightListView) view.findViewById(R.id.shoppingcar_lv);
        deleteProduct = (LinearLayout) view.findViewById(R.id.shoppingcar_delete_ll);
        container.setListViewHeight(1000);
        this.setAnimationStyle(R.style.popwin_anim_style);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // maskImg is assigned only in init, so this listener relies on init having run
                // before any dismiss.
                maskImg.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        // The adapter closes this popup, through its dismiss, when the last item leaves the cart.
        mAdapter = new ShoppingCarAdapter(mContext, list, activity, this, callBack);
        container.setAdapter(mAdapter);  
        maskImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStartRequest() {
    }

    @Override
    public void onSuccess(String requestType, String response) {
        // Only the clear-all reply is handled. The list is cleared before onClearCallBack, so the
        // callback already sees an empty cart.
        if (ApiConstant.DELETE_ALL_SHOPPINGCAR.equals(requestType)) {
            try {
                if (JSONParser.getResult(response) == 1) {
                    list.clear();
                    callBack.onClearCallBack();
                    this.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String requestType, HttpException error, String msg) {
    }
}
