/*
 * Shows artist search hits, one row each, with the search keyword picked out in the artist name.
 * The keyword is fixed when the adapter is made and is applied to every row in convert.
 */
package cn.zenrorio.dudumusic.adapter.searchFindAdapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.search.SearchFindArtistEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchResultBastArtistAdapter extends BaseQuickAdapter<SearchFindArtistEntity, BaseViewHolder> {

    /**
     * Keyword passed to ViewUtil.findSearch for every row; nothing here changes it, so a different
     * keyword needs a new adapter.
     */
    private String searchKeyString;

    public SearchResultBastArtistAdapter(@Nullable List<SearchFindArtistEntity> data, String searchKeyString) {
        super(R.layout.item_search_result_bast_artist, data);
        this.searchKeyString = searchKeyString;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchFindArtistEntity item) {
        ViewUtil.loadImg(mContext,
                item.getImage(),
                (ImageView) helper.getView(R.id.artist_img_iv));
        // Matches of the keyword in the name are coloured #61BEC0; the fan club line shows only
        // when its count is above zero, e.g. 0 hides it and 8 shows "粉丝团:8".
        helper.setText(R.id.artist_name_tv,ViewUtil.findSearch(Color.parseColor("#61BEC0"),item.getName(),searchKeyString))
                .setText(R.id.follow_count_tv,"关注:"+item.getNicecount())
                .setGone(R.id.fans_club_count_tv,item.getFans_club_user_count() > 0 )
                .setText(R.id.fans_club_count_tv,"粉丝团:"+item.getFans_club_user_count());
    }
}
