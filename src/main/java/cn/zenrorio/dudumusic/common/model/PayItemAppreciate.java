/*
 * Builds one row of a payment-method list for an appreciation payment, made of a checkbox, a
 * method icon, a name and a balance text. Every constructor runs init, which inflates the layout
 * into this view and fixes the row height at 35dp. setData fills the name and icon from a
 * PaytypeEntity. setBalanceSum enables or disables the row by comparing the balance with the
 * price, and selection state is kept on the checkbox rather than on this view.
 */
package cn.zenrorio.dudumusic.common.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.base.PayItemBase;
import cn.zenrorio.dudumusic.payment.entity.BalanceEntity;
import cn.zenrorio.dudumusic.payment.entity.PaytypeEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class PayItemAppreciate extends PayItemBase {
    /**
     * Set only by setData, so getPayTypeEntity returns null until setData has run.
     */
    private PaytypeEntity payItemEntity;
    /*控件*/
    private CheckBox cbSelect;
    private ImageView ivPayTypeIcon;
    private TextView tvPayTypeName;
    private TextView tvPriceSum;

    public PayItemAppreciate(Context context) {
        super(context);
        init();
    }

    public PayItemAppreciate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayItemAppreciate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PayItemAppreciate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // Inflating with this as the root attaches the layout's children to this view, which the
        // findViewById calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.view_paytype_item_appreciate, this);
        cbSelect = findViewById(R.id.paytype_appreciate_item_check);
        ivPayTypeIcon = findViewById(R.id.paytype_appreciate_item_payicon);
        tvPayTypeName = findViewById(R.id.paytype_appreciate_item_name);
        tvPriceSum = findViewById(R.id.paytype_appreciate_item_pricesum);
    }

    @Override
    public void initData() {
        // 35dp is converted to pixels so the row has the same physical height on every screen
        // density, while the width fills the parent.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dipToPix(getContext(), 35)));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setData(PaytypeEntity payItemBaseEntity) {
        this.payItemEntity = payItemBaseEntity;
        tvPayTypeName.setText(payItemBaseEntity.getName());
        switch (payItemBaseEntity.getPaytype()) {/*根据类型填入资源: 1支付宝, 2微信, 3余额*/
            case 1:
                // The local drawable is set first so an icon shows at once; it is also passed to
                // loadNetImage as the fallback for the image at getUrl. Any paytype other than 1,
                // 2 or 3 leaves the icon unchanged.
                ivPayTypeIcon.setImageResource(R.drawable.ali_pay);
                SyncCommonLocalLoadImage.getInstance().loadNetImage(payItemBaseEntity.getUrl(),ivPayTypeIcon, R.drawable.ali_pay);
                break;
            case 2:
                ivPayTypeIcon.setImageResource(R.drawable.wechat_pay);
                SyncCommonLocalLoadImage.getInstance().loadNetImage(payItemBaseEntity.getUrl(),ivPayTypeIcon, R.drawable.wechat_pay);
                break;
            case 3:
                ivPayTypeIcon.setImageResource(R.drawable.order_balance_icon);
                SyncCommonLocalLoadImage.getInstance().loadNetImage(payItemBaseEntity.getUrl(),ivPayTypeIcon, R.drawable.order_balance_icon);
                break;
        }
    }

    @Override
    public void setPrice(double price) {

    }

    @Override
    public void setBalanceSum(BalanceEntity balanceEntity, double price) {
        /*设置对应提示文字*/
        String valueSum = BaseUtil.removeMantissa(balanceEntity.getMoney()) + getResources().getString(R.string.appreciate_other_price_unit);
        // The comparison is strict: a balance of 10 against a price of 10 enables the row, while
        // 9.5 against 10 disables it.
        if (balanceEntity.getMoney() < price) {/*余额小于时*/
            cbSelect.setBackgroundResource(R.drawable.forbidden_checkbox);
            /*设置禁用*/
            setEnabled(false);
            tvPriceSum.setTextColor(getResources().getColor(R.color.balance_lack));
        } else {
            cbSelect.setBackgroundResource(R.drawable.paytype_selector);
            /*设置启用*/
            setEnabled(true);
            tvPriceSum.setTextColor(getResources().getColor(R.color.red));
        }
        // The balance text becomes visible only here, so a row never given a balance shows no
        // amount.
        tvPriceSum.setVisibility(View.VISIBLE);
        tvPriceSum.setText(valueSum);
    }

    @Override
    public void setSelected(boolean isSelected) {
        // Selection lives on the checkbox and isSelected reads it back, so the row's selected
        // state always matches the box.
        cbSelect.setSelected(isSelected);
    }

    @Override
    public boolean isSelected() {
        return cbSelect.isSelected();
    }

    @Override
    public PaytypeEntity getPayTypeEntity() {
        return payItemEntity;
    }

}
