/*
 * Builds one selectable row in a payment-method list. It inflates a layout with a check box, a
 * name label and a balance label, fixes its own height, and shows the name of a PaytypeEntity.
 * Every constructor runs init, so the views exist before any setter touches them. The balance
 * label is filled in one of two ways: from a BalanceEntity, where a balance below the required
 * amount disables the row and greys its figure, or from a plain price, which is also written back
 * into the held entity.
 */
package cn.zenrorio.dudumusic.common.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.base.PayItemBase;
import cn.zenrorio.dudumusic.payment.entity.BalanceEntity;
import cn.zenrorio.dudumusic.payment.entity.PaytypeEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

/**
 * Title:   组件; </br>
 * Description: 普通支付的支付方式项;</br>
 */
public class PayItemNormal extends PayItemBase {

    /**
     * Because inflate is given this view as the root, the returned view is this same row, and the
     * lookups below search its inflated children.
     */
    private View blockRoot;
    private TextView tvName;
    private TextView tvSum;
    private CheckBox cbSelect;
    /**
     * Set by setData, returned by getPayTypeEntity and given a new money value by setPrice; it
     * stays null until setData runs.
     */
    private PaytypeEntity payItemEntity;

    public PayItemNormal(Context context) {
        super(context);
        init();
    }

    public PayItemNormal(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayItemNormal(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PayItemNormal(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // initView must come first, because every setter relies on the view fields it fills.
        this.initView();
        this.initData();
        this.initListener();
    }

    @Override
    public void initView() {
        blockRoot = LayoutInflater.from(getContext()).inflate(R.layout.view_payment_paytype_item, this);
        cbSelect = (CheckBox) blockRoot.findViewById(R.id.payment_paytype_item_check);
        tvName = (TextView) blockRoot.findViewById(R.id.payment_paytype_item_name);
        tvSum = (TextView) blockRoot.findViewById(R.id.payment_paytype_item_balance);
    }

    @Override
    public void initData() {
        // The width fills the parent and the height is 46.5 dp converted to pixels, so the row
        // keeps a fixed height whatever its content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , ViewUtil.dipToPix(getContext(), 46.5f));
        this.setLayoutParams(lp);
    }

    @Override
    public void setSelected(boolean isSelected) {
        // Uses the check box's selected flag, not its checked flag, and isSelected reads back that
        // same flag.
        cbSelect.setSelected(isSelected);
    }

    @Override
    public boolean isSelected() {
        return cbSelect.isSelected();
    }

    @Override
    public void setData(PaytypeEntity entity) {
        payItemEntity = entity;
        tvName.setText(entity.getName());
    }

    @Override
    public void reset(BalanceEntity balanceEntity) {
        // Puts the row back to the normal, enabled look whatever the balance is, undoing what
        // setBalanceSum does for a low balance.
        String money = BaseUtil.removeMantissa(balanceEntity.getMoney());
        Spannable spannable = new SpannableString(getResources().getString(R.string.balance_sum, money + balanceEntity.getUnitname()));
        cbSelect.setBackgroundResource(R.drawable.normal_checkbox_selector);
        setEnabled(true);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.qian_lan)),
                1, spannable.length() - 1 - balanceEntity.getUnitname().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void setBalanceSum(BalanceEntity balanceEntity, double range) {
        String money = BaseUtil.removeMantissa(balanceEntity.getMoney());
        Spannable spannable = new SpannableString(getResources().getString(R.string.balance_sum, money + balanceEntity.getUnitname()));
        // Only a balance strictly below the range disables the row: 5 against a range of 10 is
        // greyed and disabled, while exactly 10 stays enabled.
        if (balanceEntity.getMoney() < range) {
            cbSelect.setBackgroundResource(R.drawable.forbidden_checkbox);
            setEnabled(false);
            // The colour span starts at index 1 and ends before the last 1 + unit-name-length
            // characters; with a 12-character string and a 2-character unit it covers indices 1 to
            // 8.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.qian_hui)),
                    1, spannable.length() - 1 - balanceEntity.getUnitname().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            cbSelect.setBackgroundResource(R.drawable.normal_checkbox_selector);
            setEnabled(true);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.qian_lan)),
                    1, spannable.length() - 1 - balanceEntity.getUnitname().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvSum.setVisibility(VISIBLE);
        tvSum.setText(spannable);
    }

    @Override
    public void setPrice(double price) {
        // setData must have run first, because this writes the price into the held entity.
        payItemEntity.setMoney(price);
        // The price is joined as a Java double string, so 12 shows as 12.0, and the unit 元 is
        // placed after it.
        Spannable spannable = new SpannableString(getResources().getString(R.string.balance_sum, "" + price + "元"));
        cbSelect.setBackgroundResource(R.drawable.normal_checkbox_selector);
        setEnabled(true);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.qian_lan)),
                1, spannable.length() - 1 - "元".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSum.setVisibility(VISIBLE);
        tvSum.setText(spannable);
    }

    @Override
    public PaytypeEntity getPayTypeEntity() {
        return payItemEntity;
    }

    @Override
    public void initListener() {

    }
}
