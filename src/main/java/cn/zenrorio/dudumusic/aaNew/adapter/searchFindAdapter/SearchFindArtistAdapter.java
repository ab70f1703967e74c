/*
 * Binds artist rows for a search-discovery list: each time the list library calls convert for an
 * item, it loads the artist image into the avatar view and fills the name and introduction texts.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.searchFindAdapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.SearchFindArtistEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 搜索发现页面 艺人适配器
 */
public class SearchFindArtistAdapter extends BaseQuickAdapter<SearchFindArtistEntity, BaseViewHolder> {

    /**
     * The row layout comes from the caller, so it must contain head_portrait, name and signature
     * views.
     */
    public SearchFindArtistAdapter(int layoutResId, @Nullable List<SearchFindArtistEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchFindArtistEntity item) {
        //头像
        ImageView head_portrait = holder.getView(R.id.head_portrait);
        // ViewUtil.loadImg gets the find_banner_default drawable alongside the image address.
        ViewUtil.loadImg(mContext, item.getImage(), head_portrait, R.drawable.find_banner_default);

        holder.setText(R.id.name, item.getName())
                .setText(R.id.signature, item.getIntroduce());

    }
}
