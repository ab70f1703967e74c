/*
 * Shows a list of SelectedVideoEntity items in a RecyclerView, one code-built
 * SelectedVideoItemView per row. Binding stores each row's position as its view tag, and the
 * adapter, as every row's click listener, passes that tag to the registered
 * RecyclerOnItemClickListener.
 */
package cn.zenrorio.dudumusic.video.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.iface.RecyclerOnItemClickListener;
import cn.zenrorio.dudumusic.video.entity.SelectedVideoEntity;
import cn.zenrorio.dudumusic.video.view.SelectedVideoItemView;

import java.util.List;

public class SelectedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private Context context;

    private List<SelectedVideoEntity> selectedVideoEntities;

    private RecyclerOnItemClickListener mOnItemClickListener = null;

    public SelectedVideoAdapter(Context context){
       this.context = context;
    }


    /**
     * Keeps the caller's list by reference and does not notify the RecyclerView, so the caller
     * must trigger a refresh afterwards.
     */
    public void setData(List<SelectedVideoEntity> selectedVideoEntities){
        this.selectedVideoEntities = selectedVideoEntities;
    }


    public void setOnItemClickListener(RecyclerOnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectedVideoItemView selectedVideoItemView = new SelectedVideoItemView(context);
        // This one adapter instance handles clicks for every row view.
        selectedVideoItemView.setOnClickListener(this);
        return new SelectedVideoViewHolder(selectedVideoItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectedVideoViewHolder selectedVideoViewHolder = (SelectedVideoViewHolder) holder;
        // onClick reads this tag back to report which position was clicked.
        selectedVideoViewHolder.itemView.setTag(position);
        ((SelectedVideoItemView)selectedVideoViewHolder.itemView).initData(selectedVideoEntities.get(position));
    }

    @Override
    public int getItemCount() {
        // Before setData, or after setData(null), the list shows no rows.
        return selectedVideoEntities == null ? 0 : selectedVideoEntities.size();
    }

    @Override
    public void onClick(View v) {
        // A listener must be set first, since it is called without a null check.
        mOnItemClickListener.onItemClick(v,(Integer)v.getTag());
    }

    public class SelectedVideoViewHolder extends RecyclerView.ViewHolder {

        public SelectedVideoViewHolder(View itemView) {
            super(itemView);
        }

    }
}
