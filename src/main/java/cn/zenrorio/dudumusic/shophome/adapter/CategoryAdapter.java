/*
 * Shows a list of goods categories in a RecyclerView, one GoodsCategoryView per row, and passes
 * each row click to a RecommendItemClickListener along with the clicked adapter position. The
 * adapter keeps the caller's list reference and reads it on every bind and count, so the caller
 * must notify the adapter after changing that list. Each view holder sets itself as its row view's
 * click listener once, when it is created, and recycled rows keep that handler.
 */
package cn.zenrorio.dudumusic.shophome.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.goods.entity.GoodsCategoryEntity;
import cn.zenrorio.dudumusic.goods.view.GoodsCategoryView;
import cn.zenrorio.dudumusic.recommend.iface.RecommendItemClickListener;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Activity activity;
    private List<GoodsCategoryEntity> categoryList;
    /**
     * Overwritten on every bind, so it only holds the most recently bound item; it does not record
     * a selection or the clicked item.
     */
    private GoodsCategoryEntity categoryEntity;
    private RecommendItemClickListener myRecommendItemClickListener;

    public CategoryAdapter(Activity activity, List<GoodsCategoryEntity> categoryList, RecommendItemClickListener listener) {
        this.mLayoutInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.categoryList = categoryList;
        this.myRecommendItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view is built in code rather than inflated, so parent and viewType are ignored
        // and every row has the same layout.
        View mItemView = new GoodsCategoryView(activity);

        return new CategoryViewHolder(mItemView, myRecommendItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        categoryEntity = categoryList.get(position);
        ((GoodsCategoryView) holder.itemView).setData(categoryEntity);
        // Tags the row view with the category name so later code can read it from the view itself.
        holder.itemView.setTag(categoryEntity.getName());
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RecommendItemClickListener myRecommendItemClickListener;

        public CategoryViewHolder(View itemView, RecommendItemClickListener listener) {
            super(itemView);
            this.myRecommendItemClickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item was removed
            // before the click is handled, and that value is passed on unchanged.
            myRecommendItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
