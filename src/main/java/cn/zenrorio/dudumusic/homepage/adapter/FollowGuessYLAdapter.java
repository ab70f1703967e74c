/*
 * Feeds a RecyclerView with guess-you-like items from a list the caller passes in, and builds a
 * new FollowGuessYLItemView for each holder. The adapter keeps the caller's list itself, so its
 * add and remove methods change that list directly. They report only the one changed position to
 * the view. Every removal then calls the listener's onRemove.
 */
package cn.zenrorio.dudumusic.homepage.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.homepage.entity.FollowGuessYLItemEntity;
import cn.zenrorio.dudumusic.homepage.view.follow.FollowGuessYLItemView;
import cn.zenrorio.dudumusic.homepage.view.follow.FollowGuessYLikeView;

import java.util.ArrayList;

public class FollowGuessYLAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<FollowGuessYLItemEntity> showData;
    private FollowGuessYLikeView.GuessYLListener guessYLListener;

    public FollowGuessYLAdapter(Context context, ArrayList<FollowGuessYLItemEntity> showData, FollowGuessYLikeView.GuessYLListener guessYLListener) {
        this.context = context;
        this.showData = showData;
        this.guessYLListener = guessYLListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the item view
        // built from the stored context.
        return new RecyclerView.ViewHolder(new FollowGuessYLItemView(context)) {
        };
    }

    /**
     * Binds by position into the shared list. The row receives this adapter, and null and false
     * fill the second and third arguments.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FollowGuessYLItemView)holder.itemView).setData(showData.get(position),null,false,position,this);
    }

    @Override
    public int getItemCount() {
        return showData.size();
    }


    public void addData(int position, FollowGuessYLItemEntity entity){
        // The list add shifts later items up by one. notifyItemInserted tells the view about that
        // shift, for example inserting at 0 in a list of 3 moves the old rows to positions 1 to 3.
        showData.add(position,entity);
        notifyItemInserted(position);
    }

    public void removeData(int position){
        showData.remove(position);
        notifyItemRemoved(position);
        // Runs after notifyItemRemoved, once the item is gone from the list.
        guessYLListener.onRemove();
    }

    public void removeData(FollowGuessYLItemEntity entity){
        // With no equal item, indexOf returns -1, and removeData(-1) throws from the list before
        // anything is notified.
        removeData(showData.indexOf(entity));
    }
}
