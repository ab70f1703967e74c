/*
 * Binds artist search results into item_search_artist rows, loading each artist's image with a
 * default placeholder and showing name and introduction; this adapter sets no click listeners.
 */
package cn.zenrorio.dudumusic.adapter.searchFindAdapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.search.SearchFindArtistEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchFindArtistAdapter extends BaseQuickAdapter<SearchFindArtistEntity, BaseViewHolder> {
    public SearchFindArtistAdapter(@Nullable List<SearchFindArtistEntity> data) {
        super(R.layout.item_search_artist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFindArtistEntity item) {
        ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.head_portrait), R.drawable.find_banner_default);
        helper.setText(R.id.name, item.getName())
                .setGone(R.id.big_v_circle, true)
                .setText(R.id.signature, item.getIntroduce());

    }
}
