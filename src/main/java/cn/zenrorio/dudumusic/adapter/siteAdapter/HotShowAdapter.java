/*
 * Binds hot activity entries into rows of the item_hot_site layout, the same layout venue rows
 * use, so it hides the distance and recommendation tag views that only venue rows fill. The first
 * image becomes the poster, the play time goes into the description and the address into the
 * address line, both set selected for marquee scrolling.
 */
package cn.zenrorio.dudumusic.adapter.siteAdapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.HotActivityEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotShowAdapter extends BaseQuickAdapter<HotActivityEntity, BaseViewHolder> {

    public HotShowAdapter(int layoutResId, @NonNull List<HotActivityEntity> data) {
        super(layoutResId, data);
    }

    /**
     * The poster load is issued even for an entry without images, with null as the source, so each
     * bind targets this ImageView.
     */
    @Override
    protected void convert(BaseViewHolder helper, HotActivityEntity item) {
        //活动海报
        GlideConfig.with(mContext)
                .centerCrop()
                .load(item.getImage() == null || item.getImage().isEmpty() ? null : item.getImage().get(0))
                .into((ImageView) helper.getView(R.id.shop_img));
        //地址跑马灯效果
        ((RTextView)helper.getView(R.id.adds)).setSelected(true);
        ((RTextView)helper.getView(R.id.description)).setSelected(true);
        // The play time is shown exactly as the entry gives it, with no date reformatting.
        helper.setText(R.id.name,item.getName())
                .setText(R.id.description,item.getPlaytime())
                .setText(R.id.adds,item.getAddress())
                .setGone(R.id.distance,false)
                .setGone(R.id.recommend_tag_layout,false);
    }
}
