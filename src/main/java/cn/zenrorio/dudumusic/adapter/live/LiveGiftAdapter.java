/*
 * Shows one page of the live gift grid, in pages of 8 taken from a shared full list. The page
 * index is fixed at construction, while the discount and pay type are set later and apply at the
 * next bind. Pay type 1 shows a ¥ price; any other value shows the TPrice value with a tag icon.
 * PK gifts get a heat-increase or heat-decrease badge, and combo gifts get a combo icon. Every
 * bind resets these icons and visibilities for recycled rows.
 */
package cn.zenrorio.dudumusic.adapter.live;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveGiftEntity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveGiftAdapter extends BaseQuickAdapter<LiveGiftEntity, BaseViewHolder> {

    private int curIndex;

    private int pageSize = 8;

    private double giftDiscount = 1;

    /**
     * Defaults to 0, so rows show the TPrice value until setPayType(1) is called.
     */
    private int payType;

    public LiveGiftAdapter(@Nullable List<LiveGiftEntity> data, int curIndex) {
        super(R.layout.item_live_gift, data);
        this.curIndex = curIndex;
    }

    public int getCurIndex() {
        return curIndex;
    }

    @Override
    public int getItemCount() {
        // Each page holds 8 gifts except the last. With 10 gifts, page 0 has 8 and page 1 has 10 -
        // 8 = 2.
        return getData().size() <= ((curIndex + 1)) * pageSize ? getData().size() - curIndex * pageSize : pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setGiftDiscount(double giftDiscount) {
        this.giftDiscount = giftDiscount;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveGiftEntity item) {

        ImageView gift_image_iv = helper.getView(R.id.gift_img_iv);
        ViewUtil.loadImg(mContext,item.getImage(), gift_image_iv);
        if(payType == 1){
            // The whole-number test uses the undiscounted price: 6 goes through deleteMantissa and
            // 6.5 through format2, each after multiplying by the discount. The tag icon is hidden
            // for this pay type.
            helper.setText(R.id.gift_price_tv, item.getPrice()%1==0 ? "¥ " + BaseUtils.deleteMantissa(item.getPrice() * giftDiscount) : "¥ " + BaseUtils.format2(item.getPrice() * giftDiscount))
                    .setGone(R.id.t_tag_iv,false);
        }else{
            // The product is a double, so it prints in Java's default form: a TPrice of 10 at
            // discount 1 shows "10.0".
            helper.setText(R.id.gift_price_tv, item.getTPrice() * giftDiscount + "")
                    .setGone(R.id.t_tag_iv,true);
        }
        helper.setText(R.id.gift_name_tv, item.getName())
                .setText(R.id.gift_exp, "+" + item.getExp() + "经验");
        CustomTextView gift_exp =  helper.getView(R.id.gift_exp);
        RTextView gift_team =  helper.getView(R.id.gift_team);
        // The PK flag is checked before the combo flag. A gift that is both gets only the PK badge
        // and icon.
        if(item.isPK()){
            // Gift types 1 and 3 count as heat-increasing gifts, and every other type as
            // heat-decreasing.
            if(item.getGiftType() == 1 || item.getGiftType() == 3){
                gift_exp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pk_gift_add_hot, 0, 0, 0);
                helper.setText(R.id.gift_team, "增热度礼物");
                gift_team.getHelper().setBackgroundColorNormal(Color.parseColor("#FFBF00"));

            }else{
                gift_exp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pk_gift_reduce_hot, 0, 0, 0);
                helper.setText(R.id.gift_team, "减热度礼物");
                gift_team.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
            }

        }else if(item.isComboAnimation()){
            gift_exp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_gift_combo, 0, 0, 0);
        }else{
            // The drawable is cleared explicitly so that a recycled row does not keep a PK or
            // combo icon from its earlier item.
            gift_exp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The selected price colour depends on pay type: gold for pay type 1, red for any other.
        // Unselected prices are dimmed white regardless.
        if(item.isSelect()){
            helper.setGone(R.id.select_bg,true)
                    .setGone(R.id.gift_exp,false)
                    .setGone(R.id.top_line,true)
                    .setGone(R.id.gift_team, item.isPK())
                    .setTextColor(R.id.gift_price_tv,payType == 1 ? Color.parseColor("#FFFFBF00") : Color.parseColor("#FFFF4747"));
        }else {
            helper.setGone(R.id.select_bg,false)
                    .setGone(R.id.gift_exp,true)
                    .setGone(R.id.top_line,false)
                    .setGone(R.id.gift_team, false)
                    .setTextColor(R.id.gift_price_tv,Color.parseColor("#7AFFFFFF"));
        }

    }

    @Nullable
    @Override
    public LiveGiftEntity getItem(int position) {
        // Page-local position 3 on page 1 reads data index 8 + 3 = 11.
        return getData().get(curIndex * pageSize + position);
    }
}
