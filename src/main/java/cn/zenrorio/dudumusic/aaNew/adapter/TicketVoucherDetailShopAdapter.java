/*
 * Lists the shops where a ticket voucher applies, showing each shop's name, its phone numbers
 * joined with commas and its address. The isUse flag fixed at construction picks one text colour
 * for every row, so a different colour needs a new adapter.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.TicketVoucherShopEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TicketVoucherDetailShopAdapter extends BaseQuickAdapter<TicketVoucherShopEntity, BaseViewHolder> {
    /**
     * Set only in the constructor; true dims all three text views.
     */
    private boolean isUse;

    public TicketVoucherDetailShopAdapter(@Nullable List<TicketVoucherShopEntity> data, boolean isUse) {
        super(R.layout.item_ticket_site, data);
        this.isUse=isUse;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TicketVoucherShopEntity item) {
        //已使用时文字置灰
        if (isUse){
            // Colors are #AARRGGBB: #52000000 is black at alpha 0x52, about 32% opacity, and
            // #CC000000 is black at 0xCC, about 80%.
            helper.setTextColor(R.id.shop_name_tv,Color.parseColor("#52000000"))
            .setTextColor(R.id.shop_phone_tv,Color.parseColor("#52000000"))
                    .setTextColor(R.id.shop_adds_tv,Color.parseColor("#52000000"));
        }else {
            helper.setTextColor(R.id.shop_name_tv,Color.parseColor("#CC000000"))
                    .setTextColor(R.id.shop_phone_tv,Color.parseColor("#CC000000"))
                    .setTextColor(R.id.shop_adds_tv,Color.parseColor("#CC000000"));
        }

        // Each number is appended with a trailing comma, then the last character is cut, e.g.
        // ["123","456"] gives "123,456," then "123,456"; a null or empty list leaves the label
        // with its prefix only.
        String shopPhone = "";
        if (item.getShopPhones()!=null&&item.getShopPhones().size()>0){
            for (String s:item.getShopPhones()){
                shopPhone+=s+",";
            }
            // The size check guarantees at least one appended comma, so the string is never
            // shorter than one character here.
            shopPhone=shopPhone.substring(0,shopPhone.length()-1);
        }

        helper.setText(R.id.shop_name_tv,item.getShopName())
        .setText(R.id.shop_phone_tv,"联系方式："+shopPhone)
        .setText(R.id.shop_adds_tv,"地址："+item.getShopAddress());


    }
}
