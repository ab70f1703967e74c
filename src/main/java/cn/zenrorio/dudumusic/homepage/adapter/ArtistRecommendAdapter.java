/*
 * Feeds a RecyclerView with artist entries from a list the caller hands in, giving each row a new
 * ArtistRecommendItemView that receives its entry, its position and this adapter when bound. The
 * constructor stores the list reference without copying it, so addData and removeData change the
 * caller's list as well. Each of those calls notifies the view of a single position. Each removal
 * also calls the listener's onRemove.
 */
package cn.zenrorio.dudumusic.homepage.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.homepage.entity.HomePageArtistEntity;
import cn.zenrorio.dudumusic.homepage.view.select.ArtistRecommendItemView;
import cn.zenrorio.dudumusic.homepage.view.select.SelectArtistRecommendView;

import java.util.ArrayList;

public class ArtistRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<HomePageArtistEntity> showData;
    private SelectArtistRecommendView.ArtistRecommendListener artistRecommendListener;

    public ArtistRecommendAdapter(Context context,ArrayList<HomePageArtistEntity> showData, SelectArtistRecommendView.ArtistRecommendListener artistRecommendListener) {
        this.context = context;
        this.showData = showData;
        this.artistRecommendListener = artistRecommendListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The row
        // view is built in code with the adapter's context, with no inflation and no parent.
        return new RecyclerView.ViewHolder(new ArtistRecommendItemView(context)) {
        };
    }

    /**
     * Besides the entry, the position and this adapter, the row always gets null and false for the
     * second and third arguments.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ArtistRecommendItemView)holder.itemView).setData(showData.get(position),null,false,position,this);
    }

    @Override
    public int getItemCount() {
        return showData.size();
    }

    public void addData(int position, HomePageArtistEntity entity){
        // position may run from 0 to the current size. Any other value makes the list throw
        // IndexOutOfBoundsException before any notification goes out.
        showData.add(position,entity);
        notifyItemInserted(position);
    }

    public void removeData(int position){
        showData.remove(position);
        notifyItemRemoved(position);
        // The listener is called only after the view has been notified, so it sees the list
        // already one shorter.
        artistRecommendListener.onRemove();
    }

    public void removeData(HomePageArtistEntity entity){
        // indexOf compares with equals and takes the first match. An entity that is not in the
        // list gives -1, and the remove call then throws.
        removeData(showData.indexOf(entity));
    }
}
