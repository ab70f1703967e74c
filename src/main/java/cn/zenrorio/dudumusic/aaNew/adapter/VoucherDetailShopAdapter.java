/*
 * Fills one list row per shop that a voucher covers, showing the shop name, its phone numbers
 * joined by commas, and its address. The isUse flag, fixed when the adapter is built, picks the
 * text colour of all three fields in every row.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.ticket.VoucherShopEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @Description: 票券包含商家列表适配器
 */

public class VoucherDetailShopAdapter extends BaseQuickAdapter<VoucherShopEntity, BaseViewHolder> {

    /**
     * Set only in the constructor; when true, rows use the lighter #52000000 text, and when false
     * they use the darker #CC000000.
     */
    private boolean isUse;

    public VoucherDetailShopAdapter(@Nullable List<VoucherShopEntity> data,boolean isUse) {
        super(R.layout.item_ticket_site, data);
        this.isUse = isUse;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, VoucherShopEntity entity) {
        if (isUse){
            viewHolder.setTextColor(R.id.shop_name_tv,Color.parseColor("#52000000"))
                    .setTextColor(R.id.shop_phone_tv,Color.parseColor("#52000000"))
                    .setTextColor(R.id.shop_adds_tv,Color.parseColor("#52000000"));
        }else {
            viewHolder.setTextColor(R.id.shop_name_tv,Color.parseColor("#CC000000"))
                    .setTextColor(R.id.shop_phone_tv,Color.parseColor("#CC000000"))
                    .setTextColor(R.id.shop_adds_tv,Color.parseColor("#CC000000"));
        }

        // Each phone gets a trailing comma, and the last one is cut off below: ["123","456"]
        // becomes "123,456," and then "123,456". A null or empty list leaves the text as just the
        // "联系方式：" prefix.
        String phones = "";
        if (entity.getPhones() != null && entity.getPhones().size() > 0){
            for (String phone : entity.getPhones()){
                phones = phones + phone +",";
            }
            phones = phones.substring(0,phones.length() - 1);
        }

        viewHolder.setText(R.id.shop_name_tv,entity.getShop_name())
                .setText(R.id.shop_phone_tv,"联系方式：" + phones)
                .setText(R.id.shop_adds_tv,"地址：" + entity.getAddress());
    }
}
