/*
 * Feeds a RecyclerView with song rows, optionally preceded by one header view that the caller
 * supplies. When headView is non-null, adapter position 0 is the header and each later position
 * maps to list index position minus one. Each song row is a new WantSingSongItemView bound with
 * its entity and the artist id last given to setArtistId.
 */
package cn.zenrorio.dudumusic.activity.qiangge.wantsing;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

// 想唱的歌曲列表
public class WantSingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AlterSongEntity> alterSongList;
    private View headView;
    private String artistId;

    final private int TYPE_HEADER = 0;
    final private int TYPE_NORMAL = 1;

    public WantSingAdapter(Context context, List<AlterSongEntity> alterSongList, View headView) {
        this.context = context;
        this.alterSongList = alterSongList;
        this.headView = headView;
    }

    /**
     * The id is read on every bind, so rows already bound keep the old id until they are rebound.
     */
    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public View getHeaderView() {
        return headView;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 counts as a header only when a header exists; otherwise it is a normal song
        // row.
        if (null != headView && position == 0)
            return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ((null != headView) && (viewType == TYPE_HEADER))
            return new Holder(headView);
        return new Holder(new WantSingSongItemView(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is already fully built, so it has nothing to bind.
        if (getItemViewType(position) == TYPE_HEADER)
            return;
        // With a header, layout position 3 maps to list index 2; without one it maps to index 3.
        int itemPos = getRealPosition(holder);
        AlterSongEntity data = alterSongList.get(itemPos);
        ((WantSingSongItemView)holder.itemView).setData(data, artistId);
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return null == headView ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Five songs with a header give a count of 6, so the last layout position 5 maps to list
        // index 4.
        return null == headView ? alterSongList.size(): alterSongList.size() + 1;
    }


    class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
            if (itemView == headView)
                return;
        }
    }
}
