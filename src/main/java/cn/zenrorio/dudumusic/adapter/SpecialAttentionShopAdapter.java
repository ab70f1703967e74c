/*
 * Lists shops for the special-attention screen, using the same row layout as the artist list. It
 * shows the first image or the default banner, the name, and a follow button whose text and
 * selected state come from getIsAppHomeTopCheck.
 */
package cn.zenrorio.dudumusic.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.AttentionShopEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SpecialAttentionShopAdapter extends BaseQuickAdapter<AttentionShopEntity,BaseViewHolder> {

    public SpecialAttentionShopAdapter(@Nullable List<AttentionShopEntity> data) {
        super(R.layout.item_special_attention,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AttentionShopEntity item) {
        // A null or empty image list shows the default picture.
        if (item.getImage()!=null&&item.getImage().size()>0){
            ViewUtil.loadImg(mContext,item.getImage().get(0),(ImageView) helper.getView(R.id.special_attention_img),R.drawable.find_banner_default);
        }else{
            helper.setImageResource(R.id.special_attention_img,R.drawable.find_banner_default);
        }
        // The follow button is a child click target, so taps reach the host's item-child click
        // listener with this row's position.
        helper.setText(R.id.attention_name,item.getName())
                .addOnClickListener(R.id.special_attention_tv);
        RTextView attentionTv=helper.getView(R.id.special_attention_tv);
        // Zero gives the unselected "+ 特别关注" button. Any other value gives the selected "已关注"
        // button.
        if (item.getIsAppHomeTopCheck()==0){
            attentionTv.setSelected(false);
            attentionTv.setText("+ 特别关注");
        }else{
            attentionTv.setText("已关注");
            attentionTv.setSelected(true);
        }
    }
}
