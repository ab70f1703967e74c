/*
 * Binds each shop activity entity to a card. The card shows the first image, the name, a date
 * range built from the start and end strings, a shop label, an optional starting price and an
 * optional tag. The optional views are hidden with setGone when their data is empty, so a reused
 * card never shows values left over from an earlier row.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopActivityListEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopActivityListAdapter extends BaseQuickAdapter<ShopActivityListEntity, BaseViewHolder> {
    public ShopActivityListAdapter(@Nullable List<ShopActivityListEntity> data) {
        super(R.layout.item_shop_activity, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopActivityListEntity item) {
        // Only the first image is used, so the image list must hold at least one entry.
        ViewUtil.loadImg(mContext, item.getImage().get(0), helper.getView(R.id.shop_activity_img), R.drawable.find_banner_default);

        helper.setText(R.id.activity_name_tv, item.getName());

        // Compares the first ten characters of the start and end strings with dashes turned into
        // dots. Equal prefixes show a single date; otherwise the two are joined by "-". Both
        // strings need at least ten characters.
        if (item.getStarttime().substring(0, 10).replace("-", ".").equals(item.getEndtime().substring(0, 10).replace("-", "."))) {
            helper.setText(R.id.activity_time_tv, item.getStarttime().substring(0, 10).replace("-", "."));
        } else {
            helper.setText(R.id.activity_time_tv, item.getStarttime().substring(0, 10).replace("-", ".") + "-" + item.getEndtime().substring(0, 10).replace("-", "."));
        }

        // A null or empty related shop list hides the address. One shop shows the item's shopname,
        // and more than one appends 等 to that same name; the names inside the list are not read.
        if (item.getRelated_shops() == null || item.getRelated_shops().size() == 0) {
            helper.setGone(R.id.activity_address_tv, false);
        } else if (item.getRelated_shops().size() == 1) {
            helper.setGone(R.id.activity_address_tv, true)
                    .setText(R.id.activity_address_tv, item.getShopname());
        } else if (item.getRelated_shops().size() > 1) {
            helper.setGone(R.id.activity_address_tv, true)
                    .setText(R.id.activity_address_tv, item.getShopname() + "等");
        }

        // A non-empty price shows as "¥", then the value passed through BaseUtil.removeMantissa,
        // then "起".
        if (StringUtil.isEmpty(item.getTicketPrice())) {
            helper.setGone(R.id.activity_price_tv, false);
        } else {
            helper.setGone(R.id.activity_price_tv, true)
                    .setText(R.id.activity_price_tv, "¥" + BaseUtil.removeMantissa(item.getTicketPrice()) + "起");
        }

        // The tag view appears only when the info tag is non-empty.
        if (StringUtil.isEmpty(item.getInfoTag())) {
            helper.setGone(R.id.activity_type_tv, false);
        } else {
            helper.setGone(R.id.activity_type_tv, true)
                    .setText(R.id.activity_type_tv, item.getInfoTag());
        }

    }
}
