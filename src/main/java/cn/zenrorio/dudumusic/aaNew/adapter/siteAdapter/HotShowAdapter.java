/*
 * Binds one hot activity per row much like the all-shows list, but shows the play time string as
 * given, with no date parsing, and never touches the divider, so it keeps the row layout's own
 * setting.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.siteAdapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.HotActivityEntity;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotShowAdapter extends BaseQuickAdapter<HotActivityEntity, BaseViewHolder> {
    public HotShowAdapter(int layoutResId, @Nullable List<HotActivityEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotActivityEntity item) {
        //店铺、节目图
        GlideConfig.with(mContext).centerCrop()
                .load(item.getImage().get(0))
                .into((ImageView) helper.getView(R.id.shop_img));
        ((RTextView) helper.getView(R.id.adds)).setSelected(true);
        ((RTextView) helper.getView(R.id.description)).setSelected(true);
        // Distance and recommend tags are hidden on every row because this adapter never fills
        // them, even though the shared row layout has them.
        helper.setText(R.id.name, item.getName())
                .setText(R.id.description, item.getPlaytime())
                .setText(R.id.adds, item.getAddress())
                .setGone(R.id.distance, false)
                .setGone(R.id.recommend_tag_layout, false);

    }
}
