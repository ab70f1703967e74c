/*
 * Feeds a list of artist dynamic entries into a RecyclerView, with one ArtistDynamicItemView per
 * row. Each new view gets the shared click listener through RecyclerViewHolder. Binding passes the
 * view its position, its entry, the entry before it, the dynamic type given at construction and
 * this adapter.
 */
package cn.zenrorio.dudumusic.artist.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.zenrorio.dudumusic.artist.view.ArtistDynamicItemView;
import cn.zenrorio.dudumusic.domain.YiRenDongTaiLieBiaoBean;
import cn.zenrorio.dudumusic.widget.floatscrollview.RecyclerViewHolder;

import java.util.ArrayList;

/**
 * 艺人动态列表 RecyclerView 适配器
 */
public class ArtistDynamicRecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private Context context;
    private ArrayList<YiRenDongTaiLieBiaoBean> dynamicList;
    private AdapterView.OnItemClickListener onItemClickListener;
    private int dynamicType;

    public ArtistDynamicRecyclerAdapter(Context context, ArrayList<YiRenDongTaiLieBiaoBean> dynamicList, int dynamicType, AdapterView.OnItemClickListener onItemClickListener) {
        super();
        this.context = context;
        this.dynamicList = dynamicList;
        this.dynamicType = dynamicType;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only swaps the list reference; rows change on screen once the caller notifies the adapter.
     */
    public void setDynamicList(ArrayList<YiRenDongTaiLieBiaoBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(new ArtistDynamicItemView(context), onItemClickListener);
    }

    /**
     * The first row gets null as its previous entry; position 3, for example, gets entries 3 and
     * 2.
     */
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        ((ArtistDynamicItemView) holder.itemView).setPosition(position);
        ((ArtistDynamicItemView) holder.itemView).initData(dynamicList.get(position), position == 0 ? null : dynamicList.get(position - 1), dynamicType, ArtistDynamicRecyclerAdapter.this);
    }

    @Override
    public int getItemCount() {
        return dynamicList.size();
    }

    /**
     * The id is just the position, so it shifts with the row when entries are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
