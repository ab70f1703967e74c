/*
 * Shows one page of fans-club gifts out of a shared list. Each adapter is bound to a page index
 * and exposes at most pageSize items starting at curIndex * pageSize; getItemCount and getItem
 * together map adapter positions onto that slice. convert renders the image, price, name,
 * experience and selection state of each gift. Exclusive gifts ignore the discount factor set
 * through setGiftDiscount.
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
 * 用途:      守护团礼物适配器
 */
public class LiveFansClubGiftAdapter extends BaseQuickAdapter<LiveGiftEntity, BaseViewHolder> {

    private int pageSize = 8;
    private double giftDiscount = 1;
    private int curIndex;

    public LiveFansClubGiftAdapter(@Nullable List<LiveGiftEntity> data, int index) {
        super(R.layout.item_live_gift, data);
        this.curIndex = index;
    }

    @Override
    public int getItemCount() {
        // Full pages return pageSize and the last page returns the remainder: with 20 gifts and
        // pageSize 8, page 1 gives 8 because 20 > 16, and page 2 gives 20 - 16 = 4 because 20 is
        // not greater than 24.
        if ((getData().size() > (curIndex + 1) * pageSize)) {
            return pageSize;
        }else {
            return getData().size() - curIndex * pageSize;
        }
    }

    @Nullable
    @Override
    public LiveGiftEntity getItem(int position) {
        // Turns a position on this page into an index in the whole list, so page 2, position 3
        // reads element 19.
        return getData().get(position + curIndex * pageSize);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveGiftEntity item) {
        ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.gift_img_iv));
        // The whole-number test runs on the undiscounted price, and it chooses between
        // deleteMantissa and format2 for the shown value.
        if (!item.getFans_club_type().equals("exclusive")) {
            helper.setText(R.id.gift_price_tv, item.getPrice() % 1 == 0 ? "¥ " + BaseUtils.deleteMantissa(item.getPrice() * giftDiscount) : "¥ " + BaseUtils.format2(item.getPrice() * giftDiscount));
        }else if (item.getFans_club_type().equals("exclusive")){
            helper.setText(R.id.gift_price_tv, item.getPrice() % 1 == 0 ? "¥ " + BaseUtils.deleteMantissa(item.getPrice()) : "¥ " + BaseUtils.format2(item.getPrice()));
        }
        helper.setText(R.id.gift_name_tv, item.getName())
                .setText(R.id.gift_exp, "+" + item.getExp() + "经验");
        CustomTextView expView = helper.getView(R.id.gift_exp);
        RTextView teamView = helper.getView(R.id.gift_team);

        // A selected cell shows the highlight and top line and hides the experience text, the lock
        // icon and the level badge.
        if (item.isSelect()) {
            helper.setGone(R.id.select_bg, true)
                    .setGone(R.id.gift_exp, false)
                    .setGone(R.id.top_line, true)
                    .setGone(R.id.gift_team, item.isPK())
                    .setGone(R.id.fans_club_gift_lock_iv, false)
                    .setGone(R.id.fans_club_gift_level_tv, false)
                    .setTextColor(R.id.gift_price_tv, Color.parseColor("#FFFFBF00"));
        } else {
            helper.setGone(R.id.select_bg, false)
                    .setGone(R.id.gift_exp, true)
                    .setGone(R.id.top_line, false)
                    .setGone(R.id.gift_team, false)
                    .setGone(R.id.fans_club_gift_lock_iv, item.isIs_belock())
                    .setTextColor(R.id.gift_price_tv, Color.parseColor("#7AFFFFFF"));
            // The level badge appears only on unselected, non-exclusive gifts whose level is above
            // zero, and is hidden in every other case.
            if (item.getFans_club_level()>0&&!item.getFans_club_type().equals("exclusive")){
                helper.setText(R.id.fans_club_gift_level_tv,"Lv."+item.getFans_club_level())
                        .setGone(R.id.fans_club_gift_level_tv,true);
            }else {
                helper.setGone(R.id.fans_club_gift_level_tv,false);
            }
        }
    }

    public int getCurIndex() {
        return curIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Only cells bound after this call use the new factor, because the setter does not refresh the
     * list.
     */
    public void setGiftDiscount(double giftDiscount) {
        this.giftDiscount = giftDiscount;
    }
}
