/*
 * Shows the recharge pay types as a list of tappable rows and tracks which single row is selected.
 * setData stores the list and rebuilds the rows, with each row carrying a ViewHolder as its tag,
 * then passes the container to PaymentManager.clickFirstItem. All taps go through one shared
 * listener to doClickPriceAction, which moves the selection mark. getPayType reads the pay type
 * from the selected holder.
 */
package cn.zenrorio.dudumusic.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.payment.PaymentManager;
import cn.zenrorio.dudumusic.payment.entity.PaytypeEntity;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import java.util.List;

/**
 * 充值支付方式列表视图
 */

public class RechargePayTypeView extends LinearLayout implements ViewInit {

    /**
     * Filled by initPayTypeView with one inflated row per shown pay type; it only exists after
     * initView has run.
     */
    private ViewGroup payTypeContainer;
    /**
     * At most one holder is marked selected at a time, because doClickPriceAction unmarks the
     * previous holder before storing the new one.
     */
    private ViewHolder currentSelected;//当前选择的holder


    private List<PaytypeEntity> rechargePayTypeEntityList;

    /**
     * Checked only in doClickPriceAction: while false, taps leave the current selection as it is,
     * but getPayType still returns that selection.
     */
    private boolean canClick = true;//支付类型是否可以点击

    public RechargePayTypeView(Context context) {
        super(context);

        init();
    }

    public RechargePayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public RechargePayTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public RechargePayTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    /**
     * Every constructor ends here; initView must come first because it inflates the layout and
     * finds the container that setData later fills.
     */
    @Override
    public void init() {

        initView();

        initData();

        initListener();
    }

    @Override
    public void initView() {

        inflate(getContext(), R.layout.view_recharge_paytype, this);

        payTypeContainer = (ViewGroup) findViewById(R.id.recharge_paytype_container);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }


    //初始化参数
    public void setData(List<PaytypeEntity> rechargePayTypeEntityList) {
        this.rechargePayTypeEntityList = rechargePayTypeEntityList;

        initPayTypeView();
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * Returns -1 when no row has been selected, otherwise the pay type of the tapped row; for
     * example, tapping a row bound to pay type 2 makes this return 2.
     */
    public int getPayType() {

        return currentSelected != null && currentSelected.isSelected ? currentSelected.rechargePaytypeEntity.getPaytype() : -1;
    }

    private void initPayTypeView() {
        // A null or empty list returns before removeAllViews, so rows from an earlier setData stay
        // on screen.
        if (rechargePayTypeEntityList == null || rechargePayTypeEntityList.size() == 0) {
            return;
        }

        payTypeContainer.removeAllViews();

        //跳过支付类型为4的条目
        for (PaytypeEntity payTypeEntity : rechargePayTypeEntityList) {
            // Entries with pay type 4 get no row, so getPayType can never return 4.
            if (payTypeEntity.getPaytype() == 4)
                continue;
            payTypeContainer.addView(getRechargePriceItem(payTypeEntity));
        }

        PaymentManager.clickFirstItem(payTypeContainer);
    }

    //获取充值的条目
    private View getRechargePriceItem(PaytypeEntity rechargePriceEntity) {
        // The row is inflated without a parent, so it gets explicit full-width, 42 dp high layout
        // params here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_recharge_price_item, null);

        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtil.dipToPix(getContext(), 42)));

        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.setData(rechargePriceEntity);

        // The tag links the row to its holder; doClickPriceAction reads it back and ignores views
        // without one.
        view.setTag(viewHolder);
        view.setOnClickListener(onClickListener);

        return view;
    }


    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {


            doClickPriceAction(v);
        }
    };

    //处理点击价格条目
    private void doClickPriceAction(View view) {
        if (view.getTag() == null || !canClick) {
            return;
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Tapping the already selected row keeps it selected; there is no toggle off.
        if (currentSelected != null && currentSelected != viewHolder) {
            currentSelected.isSelected = false;
            currentSelected.ivSelected.setVisibility(GONE);
        }

        //记录当前选择
        currentSelected = viewHolder;
        currentSelected.isSelected = true;
        currentSelected.ivSelected.setVisibility(VISIBLE);
    }

    //条目的ViewHolder
    private class ViewHolder {
        public PaytypeEntity rechargePaytypeEntity;
        public ImageView ivIcon;
        public ImageView ivSelected;
        public TextView tvName;
        public TextView tvPresentPrice;
        public View line;

        public boolean isSelected = false;


        public ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.recharge_price_item_name);
            tvPresentPrice = (TextView) view.findViewById(R.id.present_price_item_name);
            ivIcon = (ImageView) view.findViewById(R.id.recharge_price_item_img);
            ivSelected = (ImageView) view.findViewById(R.id.recharge_price_item_selected);
            line = view.findViewById(R.id.recharge_price_item_line);
        }

        public void setData(PaytypeEntity rechargePaytypeEntity) {
            this.rechargePaytypeEntity = rechargePaytypeEntity;
            // The present-price text is always hidden for pay types; only the name and the network
            // icon are shown.
            tvPresentPrice.setVisibility(GONE);

            tvName.setText(rechargePaytypeEntity.getName());
            SyncCommonLocalLoadImage.getInstance().loadNetImage(rechargePaytypeEntity.getUrl(), ivIcon, 0);

        }
    }
}
