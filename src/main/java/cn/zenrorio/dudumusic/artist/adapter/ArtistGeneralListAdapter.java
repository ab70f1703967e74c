/*
 * Supplies artist rows to a GridView through the AbsBaseAdapter base, which receives the grid and
 * the list. The base class asks for each row's view and holder. setItemData then gives the
 * ArtistGeneralListItemView its artist from showDataList, along with the click listener, the
 * palace filter page flag and its position.
 */
package cn.zenrorio.dudumusic.artist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import cn.zenrorio.dudumusic.artist.entity.ArtistGeneralListItemHolder;
import cn.zenrorio.dudumusic.artist.view.general.ArtistGeneralListItemView;
import cn.zenrorio.dudumusic.common.adapter.AbsBaseAdapter;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.iface.ItemClickListener;

import java.util.ArrayList;

/**
 * 艺人列表适配器
 */
public class ArtistGeneralListAdapter extends AbsBaseAdapter<ArtistGeneralListItemHolder, ArtistDomain> {
    private Context context;
    private ItemClickListener<View> itemClickListener;
    private boolean isPalaceFilterPage;

    public ArtistGeneralListAdapter(Context context, GridView gridView, ArrayList<ArtistDomain> listentity, boolean isPalaceFilterPage, ItemClickListener<View> itemClickListener) {
        super(gridView, listentity, false);
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.isPalaceFilterPage = isPalaceFilterPage;
    }

    @Override
    public View createItemView() {
        return new ArtistGeneralListItemView(context);
    }

    @Override
    public ArtistGeneralListItemHolder createViewHolder() {
        return new ArtistGeneralListItemHolder();
    }

    /**
     * Nothing is stored in the holder; all row data reaches the view through setItemData.
     */
    @Override
    public void setViewHolder(ArtistGeneralListItemHolder viewHolder, View itemView) {

    }

    /**
     * Reads the base class's showDataList at the given position, not the constructor's list field
     * directly.
     */
    @Override
    public void setItemData(View itemView, ArtistGeneralListItemHolder itemViewHolder, int position) {
        ((ArtistGeneralListItemView) itemView).setData(showDataList.get(position), itemClickListener, isPalaceFilterPage, position);
    }
}
