/*
 * Binds activity entries to the shop-activity row: the first image or a default banner, the name,
 * a date label, a shop label, a price and a tag. Each optional part is shown or hidden through
 * setGone, depending on whether its data is present, so one layout fits every entry.
 */
package cn.zenrorio.dudumusic.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopActivityListEntity;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopActivityListAdapter extends BaseQuickAdapter<ShopActivityListEntity,BaseViewHolder> {

    public ShopActivityListAdapter(@Nullable List<ShopActivityListEntity> data) {
        super(R.layout.item_shop_activity,data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopActivityListEntity item) {
        // With no images, the default picture is shown in the picture view.
        if (item.getImage().size()>0){
            ViewUtil.loadImg(mContext,item.getImage().get(0), (ImageView) helper.getView(R.id.shop_activity_img),R.drawable.find_banner_default);
        }else{
            helper.setImageResource(R.id.shop_activity_img,R.drawable.find_banner_default);
        }
        helper.setText(R.id.activity_name_tv,item.getName());
        // Only the first ten characters of each time are compared, with dashes turned into dots,
        // so "yyyy-MM-dd HH:mm" becomes "yyyy.MM.dd". Equal days show one date and different days
        // show "start-end". Both times need at least ten characters, because substring throws on
        // shorter text.
        if (item.getStarttime().substring(0,10).replace("-",".").equals(item.getEndtime().substring(0,10).replace("-","."))){
            helper.setText(R.id.activity_time_tv,item.getStarttime().substring(0,10).replace("-","."));
        }else{
            helper.setText(R.id.activity_time_tv,item.getStarttime().substring(0,10).replace("-",".")+"-"+item.getEndtime().substring(0,10).replace("-","."));
        }
        // A null or empty shop list hides the address row. One shop shows its name, and more than
        // one shows that name followed by "等".
        if (item.getRelated_shops()==null||item.getRelated_shops().size()==0){
            helper.setGone(R.id.activity_address_tv,false);
        }else if (item.getRelated_shops().size()==1){
            helper.setGone(R.id.activity_address_tv,true).setText(R.id.activity_address_tv,item.getShopname());
        }else if (item.getRelated_shops().size()>1){
            helper.setGone(R.id.activity_address_tv,true).setText(R.id.activity_address_tv,item.getShopname()+"等");
        }
        // A null or empty ticket price hides the whole price layout. Otherwise the price text goes
        // through BaseUtils.deleteMantissa before it is shown.
        if (TextUtils.isEmpty(item.getTicketPrice())){
            helper.setGone(R.id.price_layout,false);
        }else{
            helper.setGone(R.id.price_layout,true).setText(R.id.activity_price_tv,BaseUtils.deleteMantissa(item.getTicketPrice()));
        }
        // The tag view is visible only when getInfoTag has text.
        if (TextUtils.isEmpty(item.getInfoTag())){
            helper.setGone(R.id.activity_type_tv,false);
        }else{
            helper.setGone(R.id.activity_type_tv,true).setText(R.id.activity_type_tv,item.getInfoTag());
        }
    }
}
