/*
 * Binds ShouYeDianPuBean rows in a BaseQuickAdapter list. convert only loads each item's image
 * into guess_img, and no text or other view is set for the row.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.findAdapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.ShouYeDianPuBean;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GuessShopAdapter extends BaseQuickAdapter<ShouYeDianPuBean, BaseViewHolder> {
    public GuessShopAdapter(int layoutResId, @Nullable List<ShouYeDianPuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShouYeDianPuBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.guess_img);
        // Loads through GlideConfig rather than ViewUtil.loadImg, and passes no drawable besides
        // the URL.
        GlideConfig.with(mContext).load(item.getImage()).into(imageView);
    }
}
