/*
 * Shows a mixed list of ranking rows in a RecyclerView and picks the row view from each item's
 * getType(): 1 artist, 2 user, 3 song. Each row view implements RankingItemCommonAction and
 * receives its item, its position and this adapter, which gives the row access to removeData.
 */
package cn.zenrorio.dudumusic.ranking.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.ranking.entity.RankingItemBaseEntity;
import cn.zenrorio.dudumusic.ranking.iface.RankingItemCommonAction;
import cn.zenrorio.dudumusic.ranking.view.RankingArtistItemView;
import cn.zenrorio.dudumusic.ranking.view.RankingSongItemView;
import cn.zenrorio.dudumusic.ranking.view.RankingUserItemView;

import java.util.List;

public class RankingItemAdapter<T extends RankingItemBaseEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> showInfoList;
    private Context context;

    public RankingItemAdapter(List<T> showInfoList, Context context) {
        this.showInfoList = showInfoList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (showInfoList == null)
            return 0;
        else
            return showInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is also the RecyclerView view type, so rows of one kind are recycled
        // only into views of the same kind.
        return showInfoList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RankingItemViewHolder showRankingItemViewHolder = null;

        // 1: 艺人, 2: 用户, 3: 歌曲
        switch (viewType){
            case 1:
                showRankingItemViewHolder = new RankingItemViewHolder(new RankingArtistItemView(context));
                break;
            case 2:
                showRankingItemViewHolder = new RankingItemViewHolder(new RankingUserItemView(context));
                break;
            case 3:
                showRankingItemViewHolder = new RankingItemViewHolder(new RankingSongItemView(context));
                break;
            // Any type other than 1 to 3 leaves the holder null.
            default:
                break;
        }
        return showRankingItemViewHolder;
    }

    /**
     * Every row view must implement RankingItemCommonAction, because itemView is cast to it before
     * setData is called.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RankingItemCommonAction)holder.itemView).setData(showInfoList.get(position),position,this);
    }

    /**
     * Removes the item and notifies only that position, so the rows below move up without the
     * whole list being rebound; position must be in range.
     */
    public void removeData(int position){
        showInfoList.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Finds the entity with indexOf, which uses equals(). If the entity is not in the list,
     * indexOf gives -1, which is out of range for remove.
     */
    public void removeData(HomePageBaseEntity homePageBaseEntity){
        removeData(showInfoList.indexOf(homePageBaseEntity));
    }


    /**
     * A plain holder; all binding goes through the row view itself.
     */
    public class RankingItemViewHolder extends RecyclerView.ViewHolder {

        public RankingItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
