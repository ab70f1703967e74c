/*
 * Binds each VoucherShopEntity to an item_ticket_site row with its shop name, comma-joined phone
 * numbers and address. A single isUse flag, fixed when the adapter is built, sets the text color
 * of every row. When true the texts use the #52 alpha; when false they use the stronger #CC alpha.
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ticket.VoucherShopEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VoucherDetailShopAdapter extends BaseQuickAdapter<VoucherShopEntity, BaseViewHolder> {
    /**
     * Set once in the constructor and read on every bind, so all rows share it; changing it needs
     * a new adapter.
     */
    private boolean isUse;
    public VoucherDetailShopAdapter(@Nullable List<VoucherShopEntity> data , boolean isUse) {
        super(R.layout.item_ticket_site, data);
        this.isUse = isUse;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VoucherShopEntity item) {
        if (isUse){
            helper.setTextColor(R.id.shop_name_tv,Color.parseColor("#52000000"))
                    .setTextColor(R.id.shop_phone_tv,Color.parseColor("#52000000"))
                    .setTextColor(R.id.shop_adds_tv,Color.parseColor("#52000000"));
        }else {
            helper.setTextColor(R.id.shop_name_tv,Color.parseColor("#CC000000"))
                    .setTextColor(R.id.shop_phone_tv,Color.parseColor("#CC000000"))
                    .setTextColor(R.id.shop_adds_tv,Color.parseColor("#CC000000"));
        }
        // Join the phone numbers with commas
        String phone="";
        // A null or empty phone list leaves phone as an empty string, so the row shows only its
        // label. For ["a", "b"] the loop builds "a,b," and the substring drops the last character
        // to give "a,b".
        if (item.getPhones()!=null&&item.getPhones().size()>0){
            for (String s : item.getPhones()) {
                phone+=s+",";
            }
            phone = phone.substring(0, phone.length() - 1);
        }
        helper.setText(R.id.shop_name_tv,item.getShop_name())
                .setText(R.id.shop_phone_tv,"联系方式："+phone)
                .setText(R.id.shop_adds_tv,"地址："+item.getAddress());
    }
}
