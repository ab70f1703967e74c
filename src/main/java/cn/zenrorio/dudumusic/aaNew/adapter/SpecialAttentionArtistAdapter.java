/*
 * Binds followed artists into rows that show the first image, the name and a special-follow
 * toggle. The toggle's label and selected state come from isAppHomeTopCheck. Taps on the toggle
 * are registered as child clicks for the hosting screen to handle.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.AttentionArtistEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SpecialAttentionArtistAdapter extends BaseQuickAdapter<AttentionArtistEntity, BaseViewHolder> {

    public SpecialAttentionArtistAdapter(@Nullable List<AttentionArtistEntity> data) {
        super(R.layout.item_special_attention, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AttentionArtistEntity item) {
        // Only the first image is shown; a null or empty list sets the default drawable directly
        // so a recycled row does not keep the previous artist's picture.
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            ViewUtil.loadImg(mContext, item.getImage().get(0), (ImageView) helper.getView(R.id.special_attention_img), R.drawable.find_banner_default);
        } else {
            ((ImageView) helper.getView(R.id.special_attention_img)).setImageResource(R.drawable.find_banner_default);
        }
        helper.setText(R.id.attention_name,item.getName())
                .addOnClickListener(R.id.special_attention_tv);

        RTextView specialTv = helper.getView(R.id.special_attention_tv);
        // 0 means not specially followed: unselected with the "+ special follow" label; any other
        // value shows the followed label in the selected state.
        if (item.getIsAppHomeTopCheck()==0){
            specialTv.setSelected(false);
            specialTv.setText("+ 特别关注");

        }else {
            specialTv.setText("已关注");
            specialTv.setSelected(true);
        }
    }
}
