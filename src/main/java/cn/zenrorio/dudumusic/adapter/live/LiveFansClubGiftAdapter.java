/*
 * Shows one page of the fans club gift grid. Each instance is built for one page index and maps
 * page-local positions onto a shared full list in pages of 8. Non-exclusive gifts show a ¥ price
 * scaled by a discount factor. Exclusive gifts show their raw price, with no discount and no
 * currency sign. Selection switches the row between a highlighted style and a plain style that can
 * show a lock and a level tag.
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

public class LiveFansClubGiftAdapter extends BaseQuickAdapter<LiveGiftEntity, BaseViewHolder> {

    /**
     * Zero-based page this adapter shows. It is set once in the constructor and used by both
     * getItemCount and getItem.
     */
    private int curIndex;

    private int pageSize = 8;

    /**
     * Multiplier on non-exclusive prices, where 1 means full price. A new value takes effect only
     * at the next bind.
     */
    private double giftDiscount = 1;

    public LiveFansClubGiftAdapter(@Nullable List<LiveGiftEntity> data, int curIndex) {
        super(R.layout.item_live_gift, data);
        this.curIndex = curIndex;
    }

    public int getCurIndex() {
        return curIndex;
    }

    @Override
    public int getItemCount() {
        // A page holds 8 gifts, except the last, which holds what remains. With 19 gifts, page 0
        // has 8 because 19 > 8, and page 2 has 19 - 16 = 3 because 19 ≤ 24.
        return getData().size() <= ((curIndex + 1)) * pageSize ? getData().size() - curIndex * pageSize : pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setGiftDiscount(double giftDiscount) {
        this.giftDiscount = giftDiscount;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveGiftEntity item) {

        ImageView gift_image_iv = helper.getView(R.id.gift_img_iv);
        ViewUtil.loadImg(mContext,item.getImage(), gift_image_iv);
        // equals is called on the fans club type, so the type must be non-null here. For a price
        // of 10 and a discount of 0.8, deleteMantissa receives 8.0.
        if(!item.getFans_club_type().equals("exclusive")){
            helper.setText(R.id.gift_price_tv, "¥ " + BaseUtils.deleteMantissa(item.getPrice() * giftDiscount));
        }else {
            helper.setText(R.id.gift_price_tv, BaseUtils.deleteMantissa(item.getPrice()));
        }
        helper.setText(R.id.gift_name_tv, item.getName())
                .setText(R.id.gift_exp, "+" + item.getExp() + "经验");
        CustomTextView gift_exp =  helper.getView(R.id.gift_exp);
        RTextView gift_team =  helper.getView(R.id.gift_team);


        // A selected gift shows the highlight background and top line and hides the experience
        // text. The team tag shows only for PK gifts. The lock and level tag are hidden, and the
        // price turns gold.
        if(item.isSelect()){
            helper.setGone(R.id.select_bg,true)
                    .setGone(R.id.gift_exp,false)
                    .setGone(R.id.top_line,true)
                    .setGone(R.id.gift_team, item.isPK())
                    .setGone(R.id.fans_club_gift_lock_iv, false)
                    .setGone(R.id.fans_club_gift_level_tv, false)
                    .setTextColor(R.id.gift_price_tv,Color.parseColor("#FFFFBF00"));
        }else {
            // An unselected gift hides the highlight and team tag and shows the experience text.
            // The lock icon shows only when the gift is flagged as locked, and the price is dimmed
            // white.
            helper.setGone(R.id.select_bg,false)
                    .setGone(R.id.gift_exp,true)
                    .setGone(R.id.top_line,false)
                    .setGone(R.id.gift_team, false)
                    .setGone(R.id.fans_club_gift_lock_iv, item.isIs_belock())
                    .setTextColor(R.id.gift_price_tv,Color.parseColor("#7AFFFFFF"));

            // The level tag shows only for non-exclusive gifts with a positive level. For example,
            // level 3 shows "Lv.3".
            if(item.getFans_club_level() > 0 && !item.getFans_club_type().equals("exclusive")){
                helper.setText(R.id.fans_club_gift_level_tv,"Lv." + item.getFans_club_level())
                        .setGone(R.id.fans_club_gift_level_tv,true);
            }else {
                helper.setGone(R.id.fans_club_gift_level_tv,false);

            }
        }

    }

    @Nullable
    @Override
    public LiveGiftEntity getItem(int position) {
        // The page offset is added to the position: on page 2, position 1 reads data index 17.
        return getData().get(curIndex * pageSize + position);
    }
}
