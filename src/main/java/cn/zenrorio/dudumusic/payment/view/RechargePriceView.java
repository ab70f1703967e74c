/*
 * Lets the user choose a recharge amount, either from fixed amount rows or by typing a whole
 * number into the other-amount field, and switches the header between a normal title and an
 * activity banner. setData stores the RechargeInfo and its amount list, then initPriceView
 * rebuilds the header, the rows and the other-amount block. The rows and the field exclude each
 * other: tapping a row clears the field, and any text change clears the row selection through the
 * text watcher. getRechargePrice reads whichever of the two is active.
 */
package cn.zenrorio.dudumusic.payment.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.payment.PaymentManager;
import cn.zenrorio.dudumusic.payment.entity.PriceEntity;
import cn.zenrorio.dudumusic.payment.entity.RechargeInfo;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.List;

/**
 * 充值界面的价格视图，负责处理和封装充值价格相关的数据和处理
 */

public class RechargePriceView extends LinearLayout implements ViewInit {

    private ViewGroup priceContainer;
    private ViewGroup otherBlock;
    private EditText etOtherPrice;
    private ImageView ivOtherIcon;
    private ImageView activityRechargeIcon;//活动充值的团队图标
    private MyTextView normalTitleTv;
    private RelativeLayout activityTileRl;
    private MyTextView activityTile;
    private MyTextView activityContent;
    private List<PriceEntity> rechargePriceEntityList;
    private RechargeInfo rechargeInfo;

    /**
     * Null whenever the user last typed in the other-amount field; getRechargePrice then falls
     * back to the field's text.
     */
    private ViewHolder currentSelected;//当前选择的holder

    /**
     * An amount entry with this value gets no row; it only makes the other-amount block visible
     * and supplies its icon.
     */
    private final int PRICE_TYPE_OTHER = -1;//其他类型产品的price

    public RechargePriceView(Context context) {
        super(context);

        init();
    }

    public RechargePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

    }

    public RechargePriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public RechargePriceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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

        inflate(getContext(), R.layout.view_recharge_price, this);

        priceContainer = (ViewGroup) findViewById(R.id.recharge_price_container);
        otherBlock = (ViewGroup) findViewById(R.id.recharge_price_other);
        etOtherPrice = (EditText) findViewById(R.id.recharge_price_other_eidt);
        ivOtherIcon = (ImageView) findViewById(R.id.recharge_price_other_img);
        activityRechargeIcon = (ImageView) findViewById(R.id.recharge_activity_icon);
        activityTileRl = (RelativeLayout) findViewById(R.id.recharge_title_rl);
        activityTile = (MyTextView) findViewById(R.id.recharge_activity_title);
        activityContent = (MyTextView) findViewById(R.id.recharge_activity_content);
        normalTitleTv = (MyTextView) findViewById(R.id.recharge_title_tv);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // The edit text and the activity header share the rows' click listener, which returns
        // early for the edit text and opens the detail page for the header.
        etOtherPrice.setOnClickListener(onClickListener);
        activityTileRl.setOnClickListener(onClickListener);

        etOtherPrice.addTextChangedListener(textWatcher);
    }

    //初始化参数
    public void setData(RechargeInfo rechargeInfo) {
        // rechargeInfo must be assigned before initPriceView, since each ViewHolder.setData reads
        // rechargeInfo.isActivity; a null argument throws here.
        this.rechargeInfo = rechargeInfo;
        this.rechargePriceEntityList = rechargeInfo.getAmount();

        initPriceView();
    }

    /**
     * A selected row wins; otherwise the field text is parsed as an int, so "50" gives 50.0 and an
     * empty field gives 0. Text that is not a whole number, such as "12.5", makes Integer.parseInt
     * throw NumberFormatException.
     */
    public double getRechargePrice() {

        return currentSelected != null && currentSelected.isSelected ? currentSelected.price : (StringUtil.isEmpty(etOtherPrice.getText().toString()) ? 0 : Integer.parseInt(etOtherPrice.getText().toString()));
    }

    //根据条目初始化界面
    private void initPriceView() {
        // A null or empty amount list leaves the header, the rows and the other-amount block from
        // any earlier setData unchanged.
        if (rechargePriceEntityList == null || rechargePriceEntityList.size() == 0) {
            return;
        }

        if (rechargeInfo.isActivity()) {
            normalTitleTv.setVisibility(GONE);
            activityTileRl.setVisibility(VISIBLE);
            // The bundled drawable is set first so that it stays in place when the activity has no
            // title icon.
            activityRechargeIcon.setImageResource(R.drawable.red_team_hot_icon);
            if (!StringUtil.isEmpty(rechargeInfo.getTitleicon()))
                SyncCommonLocalLoadImage.getInstance().loadNetImage(rechargeInfo.getTitleicon(), activityRechargeIcon, ViewUtil.dipToPix(getContext(), 11), ViewUtil.dipToPix(getContext(), 14), 3, 0);//加载图标
            activityTile.setText(rechargeInfo.getTitle());
            activityContent.setText(rechargeInfo.getSubtitle());
        } else {
            normalTitleTv.setVisibility(VISIBLE);
            activityTileRl.setVisibility(GONE);

        }

        // Hidden up front so the other-amount block only shows when the current list has an entry
        // with value -1.
        otherBlock.setVisibility(GONE);
        priceContainer.removeAllViews();
        // i counts only added rows; the divider of the last added row is hidden after the loop.
        int i = 0;
        for (PriceEntity priceEntity : rechargePriceEntityList) {
            if (priceEntity.getValue() == PRICE_TYPE_OTHER) {
                otherBlock.setVisibility(VISIBLE);
                SyncCommonLocalLoadImage.getInstance().loadNetImage(priceEntity.getUrl(), ivOtherIcon, 0);
            } else {
                View view = getRechargePriceItem(priceEntity);
                priceContainer.addView(view);
                if (i == rechargePriceEntityList.size() - 1) {
                    view.findViewById(R.id.recharge_price_item_line).setVisibility(INVISIBLE);
                }
                i++;
            }
        }
        // Guarded because getChildAt(i - 1) needs at least one added row. For amounts [100, 200,
        // -1], i ends at 2 and the divider of the 200 row (child 1) is hidden, even though the
        // list's last entry is the other-amount one.
        if (i > 0) {
            priceContainer.getChildAt(i - 1).findViewById(R.id.recharge_price_item_line).setVisibility(INVISIBLE);
        }

        PaymentManager.clickFirstItem(priceContainer);

    }

    //获取充值的条目
    private View getRechargePriceItem(PriceEntity rechargePriceEntity) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_recharge_price_item, null);

        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtil.dipToPix(getContext(), 42)));

        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.setData(rechargePriceEntity);

        view.setTag(viewHolder);
        view.setOnClickListener(onClickListener);

        return view;
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Tapping the field itself changes nothing; the row selection is only dropped once its
            // text changes.
            if (v instanceof EditText) {
                return;

            } else if (v == activityTileRl && rechargeInfo != null) {//点击团队图片
                CommonManager.jumpToComWebView(getContext(), rechargeInfo.getDetailurl(), rechargeInfo.getTitle(), null);
                return;
            }

            doClickPriceAction(v);
        }
    };

    //处理点击价格条目
    private void doClickPriceAction(View view) {
        if (view.getTag() == null) {
            return;
        }
        //重置输入框的内容
        etOtherPrice.setText("");

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Tapping the already selected row keeps it selected.
        if (currentSelected != null && currentSelected != viewHolder) {
            currentSelected.isSelected = false;
            currentSelected.ivSelected.setVisibility(GONE);
        }

        //记录当前选择
        currentSelected = viewHolder;
        currentSelected.isSelected = true;
        currentSelected.ivSelected.setVisibility(VISIBLE);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Every edit ends the row selection, including the clearing done by
            // doClickPriceAction.
            doChangeOtherEditAction();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    //处理输入框的改变事件
    private void doChangeOtherEditAction() {
        // After this, getRechargePrice reads the field's text instead of a row price.
        if (currentSelected != null) {
            currentSelected.isSelected = false;
            currentSelected.ivSelected.setVisibility(GONE);
            currentSelected = null;
        }
    }

    //条目的ViewHolder
    private class ViewHolder {
        public PriceEntity rechargePriceEntity;
        public ImageView ivIcon;
        public ImageView ivSelected;
        public TextView tvName;
        public TextView tvPresentPrice;
        public TextView tvDuCoinInfo;

        public boolean isSelected = false;

        /**
         * Copied from getValue when the row is bound and returned as is by getRechargePrice.
         */
        public double price;


        public ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.recharge_price_item_name);
            tvPresentPrice = (TextView) view.findViewById(R.id.present_price_item_name);
            ivIcon = (ImageView) view.findViewById(R.id.recharge_price_item_img);
            ivSelected = (ImageView) view.findViewById(R.id.recharge_price_item_selected);
            tvDuCoinInfo = (TextView) view.findViewById(R.id.recharge_price_item_ducoin_info);
        }

        public void setData(PriceEntity rechargePriceEntity) {
            this.rechargePriceEntity = rechargePriceEntity;
            // In activity mode each row also shows the entry's remark2 text; otherwise that text
            // view is hidden.
            if (rechargeInfo.isActivity()) {
                tvPresentPrice.setVisibility(VISIBLE);
                tvPresentPrice.setText(rechargePriceEntity.getRemark2());
            } else
                tvPresentPrice.setVisibility(GONE);

            // The coin info line appears only when getBackDuCoin returns non-empty text.
            if (StringUtil.isEmpty(rechargePriceEntity.getBackDuCoin())) {
                tvDuCoinInfo.setVisibility(GONE);
            } else {
                tvDuCoinInfo.setVisibility(VISIBLE);
                tvDuCoinInfo.setText(rechargePriceEntity.getBackDuCoin());
            }

            tvName.setText(rechargePriceEntity.getName());
            SyncCommonLocalLoadImage.getInstance().loadNetImage(rechargePriceEntity.getUrl(), ivIcon, 0);
            price = rechargePriceEntity.getValue();
        }
    }
}
