/*
 * Binds followed shops into the same special-attention row layout used for artists: first image,
 * name and a toggle whose label and selected state follow isAppHomeTopCheck, with the toggle
 * registered for child clicks.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.AttentionShopEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SpecialAttentionShopAdapter extends BaseQuickAdapter<AttentionShopEntity, BaseViewHolder> {

    public SpecialAttentionShopAdapter(@Nullable List<AttentionShopEntity> data) {
        super(R.layout.item_special_attention, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AttentionShopEntity item) {
        // The image is loaded only when the list has at least one entry; with a null or empty list
        // the ImageView is left as it is.
        if (item.getImage() != null&&item.getImage().size()>0){
            ViewUtil.loadImg(mContext, item.getImage().get(0), (ImageView) helper.getView(R.id.special_attention_img), R.drawable.find_banner_default);
        }
        helper.setText(R.id.attention_name,item.getName())
                .addOnClickListener(R.id.special_attention_tv);


        RTextView specialTv = helper.getView(R.id.special_attention_tv);
        // Zero renders the unselected add label; any non-zero value renders the followed label as
        // selected.
        if (item.getIsAppHomeTopCheck()==0){
            specialTv.setSelected(false);
            specialTv.setText("+ 特别关注");
        }else {
            specialTv.setText("已关注");
            specialTv.setSelected(true);
        }

    }
}
