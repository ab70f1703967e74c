/*
 * Lists preset recharge amounts and, when the selected amount has coupon options, inserts a coupon
 * panel row into the same data list right after the group of three amounts that contains it. The
 * index arithmetic assumes three amounts per visual row. changeSelected keeps four pieces of state
 * consistent: the selected amount, the panel's index, the chosen coupon's index and that coupon's
 * option id. It removes any open panel before inserting a new one, because every index after the
 * panel shifts. The panel row binds a nested coupon adapter whose clicks record the chosen coupon,
 * which callers read back through the getters.
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.recharge.RechargeCouponAdapter;
import cn.zenrorio.dudumusic.entity.RechargeCouponEntity;
import cn.zenrorio.dudumusic.entity.RechargePriceEntity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RechargePriceAdapter extends BaseMultiItemQuickAdapter<RechargePriceEntity, BaseViewHolder> {

    /**
     * View types returned by each entity's getItemType and registered in the constructor.
     */
    public static final int TYPE_RECHARGE_PRICE = 0;
    public static final int TYPE_RECHARGE_COUPON = 1;

    /**
     * Index in getData() of the selected amount, or -1 for none. Because the panel lives in the
     * same list, this index counts the panel when the panel comes before the amount.
     */
    private int selectPosition = -1;

    /**
     * Index of the inserted coupon panel in mData, or -1 when no panel is open.
     */
    private int openCouponPosition = -1;

    /**
     * Index inside the nested coupon list, not in this adapter's data. It is reset to -1 whenever
     * the panel is removed.
     */
    private int selectCouponPosition = -1;

    /**
     * Empty string means no coupon has been chosen for the current amount.
     */
    private String couponOptionId = "";

    /**
     * Whether the recharge page runs a promotion.
     */
    private boolean isActivity;

    /**
     * Both layouts must be registered here; an item whose type matches neither has no layout to
     * inflate.
     */
    public RechargePriceAdapter(List<RechargePriceEntity> data) {
        super(data);
        addItemType(TYPE_RECHARGE_PRICE, R.layout.item_user_recharge_amount);
        addItemType(TYPE_RECHARGE_COUPON, R.layout.view_recharge_counpon);
    }

    //改变选中的充值金额
    public void changeSelected(int position) {
        // The old amount loses its flag, and its panel is dropped together with the coupon choice,
        // so a coupon never carries over to another amount.
        if (selectPosition != -1) {
            getData().get(selectPosition).setSelected(false);
            if (openCouponPosition != -1) {
                mData.remove(openCouponPosition);
                // Removing the panel shifts later items down by one. For example, with data a0 a1
                // a2 P a3 a4 and a tap on a4 at index 5, removing P moves a4 to index 4.
                if (openCouponPosition < position) {
                    position--;
                }
                openCouponPosition = -1;
                selectCouponPosition = -1;
                couponOptionId = "";
            }
        }

        if (position != -1) {
            if (getData().get(position).getCoupon_options() != null && getData().get(position).getCoupon_options().size() > 0) {
                RechargePriceEntity entity = new RechargePriceEntity();
                // The panel goes after the last amount in the tapped row: position 4 gives 3 × 1 +
                // 3 = 6. With 7 amounts, position 6 gives 9, which the clamp below cuts to 7, the
                // end of the list.
                openCouponPosition = 3 * (position / 3) + 3;

                for (RechargeCouponEntity couponEntity : getData().get(position).getCoupon_options()) {
                    // Every coupon option starts unselected each time its panel opens.
                    couponEntity.setSelect(false);
                }

                entity.setCoupon_options(getData().get(position).getCoupon_options());
                entity.setItemType(TYPE_RECHARGE_COUPON);

                // The column (0, 1 or 2) decides which triangle pointer the panel shows above the
                // tapped amount.
                entity.setPosition(position % 3);
                if (openCouponPosition > mData.size()) {
                    openCouponPosition = mData.size();
                }
                mData.add(openCouponPosition, entity);
            } else {
                openCouponPosition = -1;
            }
            selectPosition = position;
            getData().get(selectPosition).setSelected(true);
        }
        // A full refresh is used because an insert and a removal may both have shifted positions.
        notifyDataSetChanged();
    }

    /**
     * Marks a preset amount as the selected one without rebuilding the list.
     */
    public void setSelectPosition(int selectPosition) {
        // Unlike changeSelected, this neither sets the entity's selected flag nor notifies. The
        // next changeSelected call will clear the flag at this index and remove any panel it finds
        // open.
        this.selectPosition = selectPosition;
    }

    public void setActivity(boolean activity) {
        isActivity = activity;
    }

    public String getCouponOptionId() {
        return couponOptionId;
    }

    public int getOpenCouponPosition() {
        return openCouponPosition;
    }

    public int getSelectCouponPosition() {
        return selectCouponPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RechargePriceEntity item) {

        switch (item.getItemType()) {
            case TYPE_RECHARGE_PRICE:
                // The selected state of main_layout drives its background, and the amount and unit
                // text turn white when selected.
                View mainView = helper.getView(R.id.main_layout);
                mainView.setSelected(item.isSelected());
                int txtColor;
                if (item.isSelected()) {
                    txtColor = Color.parseColor("#FFFFFF");
                } else {
                    txtColor = Color.parseColor("#363636");
                }

                // The bonus line shows only when its text is non-empty. Color.parseColor throws on
                // a color string it cannot parse.
                if (TextUtils.isEmpty(item.getBackDuCoin())) {
                    helper.setGone(R.id.recharge_amount_describe_tv, false);
                } else {
                    helper.setGone(R.id.recharge_amount_describe_tv, true)
                            .setText(R.id.recharge_amount_describe_tv, item.getBackDuCoin());
                    helper.setTextColor(R.id.recharge_amount_describe_tv, Color.parseColor(item.getBackDuCoinColor()));
                }

                //显示金额
                helper.setText(R.id.recharge_amount_tv, item.getName_money() + "")
                        .setTextColor(R.id.recharge_amount_tv, txtColor)
                        .setTextColor(R.id.recharge_amount_unit_tv, txtColor)
                        .setTextColor(R.id.recharge_amount_describe_tv, item.isSelected() ? Color.parseColor("#FFFFFF") : Color.parseColor(item.getBackDuCoinColor()));

                break;

            case TYPE_RECHARGE_COUPON:
                // A new layout manager and a new coupon adapter are created on every bind of the
                // panel row, so the coupon list reflects the entity's current options.
                RecyclerView couponRv = helper.getView(R.id.recharge_coupon_rv);
                couponRv.setLayoutManager(new LinearLayoutManager(mContext));
                RechargeCouponAdapter couponAdapter = new RechargeCouponAdapter(item.getCoupon_options());
                // Column 0, and any other value, selects the first triangle.
                switch (item.getPosition()) {
                    default:
                        helper.setVisible(R.id.first_triangle_layout, true)
                                .setVisible(R.id.two_triangle_layout, false)
                                .setVisible(R.id.last_triangle_layout, false);
                        break;
                    case 1:
                        helper.setVisible(R.id.first_triangle_layout, false)
                                .setVisible(R.id.two_triangle_layout, true)
                                .setVisible(R.id.last_triangle_layout, false);
                        break;
                    case 2:
                        helper.setVisible(R.id.first_triangle_layout, false)
                                .setVisible(R.id.two_triangle_layout, false)
                                .setVisible(R.id.last_triangle_layout, true);
                        break;
                }

                couponAdapter.bindToRecyclerView(couponRv);
                couponAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The click updates this adapter's coupon state directly, without
                        // notifying this adapter. The nested adapter redraws its own selection and
                        // supplies the option id.
                        selectCouponPosition = position;
                        couponAdapter.changeSelected(position);
                        couponOptionId = couponAdapter.getCouponOptionId();
                    }
                });

                break;
        }

    }
}
