/*
 * Shows one page of live-room gifts out of a shared list, using the same page slicing as the
 * fans-club adapter: curIndex picks the page and pageSize caps its length. convert chooses how the
 * price is written from payType, scales it by giftDiscount, and marks PK gifts as adding or
 * reducing heat. It also styles the cell for the selected state. setPayType and setGiftDiscount
 * only affect cells bound afterwards.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveGiftEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 用途:      直播间礼物适配器
 */
public class LiveGiftAdapter extends BaseQuickAdapter<LiveGiftEntity, BaseViewHolder> {

    private int pageSize = 8;
    private int payType;
    private double giftDiscount = 1;
    private int curIndex;

    public LiveGiftAdapter(@Nullable List<LiveGiftEntity> data, int index) {
        super(R.layout.item_live_gift, data);
        this.curIndex = index;
    }

    @Override
    public int getItemCount() {
        // Same rule as before: 20 gifts with pageSize 8 gives 8, 8 and then 4 items for pages 0, 1
        // and 2.
        if ((getData().size() > (curIndex + 1) * pageSize)) {
            return pageSize;
        }else {
            return getData().size() - curIndex * pageSize;
        }
    }

    @Nullable
    @Override
    public LiveGiftEntity getItem(int position) {
        // Offsets the position by whole pages into the shared list.
        return getData().get(position + curIndex * pageSize);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveGiftEntity item) {
        ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.gift_img_iv));
        // payType defaults to 0, so unless setPayType(1) is called, the other branch runs and
        // shows getTPrice times the discount with the t_tag_iv icon. The value is joined to a
        // string as a raw double, with no formatting.
        if (payType == 1) {
            helper.setText(R.id.gift_price_tv, item.getPrice() % 1 == 0 ? "¥ " + BaseUtils.deleteMantissa(item.getPrice() * giftDiscount) : "¥ " + BaseUtils.format2(item.getPrice() * giftDiscount))
                    .setGone(R.id.t_tag_iv, false);
        } else {
            helper.setText(R.id.gift_price_tv, "" + item.getTPrice() * giftDiscount)
                    .setGone(R.id.t_tag_iv, true);
        }
        helper.setText(R.id.gift_name_tv, item.getName())
                .setText(R.id.gift_exp, "+" + item.getExp() + "经验");
        CustomTextView expView = helper.getView(R.id.gift_exp);
        RTextView teamView = helper.getView(R.id.gift_team);

        //pk礼物
        if (item.isPK()) {
            //判断增加热度礼物
            if (item.getGiftType() == 1 || item.getGiftType() == 3) {
                // Gift types 1 and 3 count as heat-adding, and every other type on a PK gift
                // counts as heat-reducing.
                expView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pk_gift_add_hot, 0, 0, 0);
                helper.setText(R.id.gift_team, "增热度礼物");
                teamView.getHelper().setBackgroundColorNormal(Color.parseColor("#FFBF00"));
            } else {
                expView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pk_gift_reduce_hot, 0, 0, 0);
                helper.setText(R.id.gift_team, "减热度礼物");
                teamView.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
            }
        } else {
            // The drawable is set or cleared on every bind, so a recycled cell does not keep an
            // icon from a gift it showed before.
            if (item.isComboAnimation()) {
                expView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_gift_combo, 0, 0, 0);
            } else {
                expView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        // Only selected cells use a price color that depends on payType; unselected cells use the
        // same dim color whatever the payment mode.
        if (item.isSelect()) {
            helper.setGone(R.id.select_bg, true)
                    .setGone(R.id.gift_exp, false)
                    .setGone(R.id.top_line, true)
                    .setGone(R.id.gift_team, item.isPK())
                    .setTextColor(R.id.gift_price_tv, payType == 1 ? Color.parseColor("#FFFFBF00") : Color.parseColor("#FFFF4747"));
        } else {
            helper.setGone(R.id.select_bg, false)
                    .setGone(R.id.gift_exp, true)
                    .setGone(R.id.top_line, false)
                    .setGone(R.id.gift_team, false)
                    .setTextColor(R.id.gift_price_tv, Color.parseColor("#7AFFFFFF"));
        }
    }

    /**
     * No refresh happens here, so the list must be redrawn for existing cells to switch price
     * mode.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setGiftDiscount(double giftDiscount) {
        this.giftDiscount = giftDiscount;
    }
}
