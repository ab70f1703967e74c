/*
 * Binds goods entries into shop list rows, with an optional MustFoodsView at position 0 and sticky
 * section headers grouped by each entry's head id. getItemViewType picks the head type only for
 * position 0 while isShow is set, and onCreateViewHolder and onBindViewHolder branch on the same
 * pair of conditions. Row binding resets every reused view, loads the goods image only when
 * needed, and routes clicks on the row, choose, add and reduce controls to the
 * GoodsItemClickListener given at construction. Header ids and names come from the item list held
 * by BaseAdapter, and the two lookup methods map a head id or category name back to a position.
 */
package cn.zenrorio.dudumusic.widget.floatrecyclerview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.goods.GoodsManager;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.goods.iface.GoodsItemClickListener;
import cn.zenrorio.dudumusic.goods.view.MustFoodsItemView;
import cn.zenrorio.dudumusic.goods.view.MustFoodsView;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.SwipeItemLayout;
import cn.zenrorio.dudumusic.widget.floatrecyclerview.expandRecyclerviewadapter.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter<ContactAdapter.ContactViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private List<SwipeItemLayout> mOpenedSil = new ArrayList<>();
    private GoodsItemClickListener goodsItemClickListener;
    private RecyclerView recyclerView;
    
    private int productFunction;
    
    
    private ArrayList<MustFoodsItemView> itemViews = new ArrayList<MustFoodsItemView>();
    private int mustFoodsNums;
    private List<GoodsItemEntity> mustFoodsList;
    /**
     * Read by getItemViewType, onCreateViewHolder, onBindViewHolder and onBindHeaderViewHolder,
     * and set only through showMustFoodsView.
     */
    private boolean isShow = false;                        // 是否显示头部的view
    public ContactAdapter(Context context, List<GoodsItemEntity> data, 
    		int productFunction,GoodsItemClickListener goodsItemClickListener,
    		RecyclerView recyclerView) {
        this.mContext = context;
		this.goodsItemClickListener = goodsItemClickListener;
		this.productFunction = productFunction;
		this.recyclerView = recyclerView;
        addAll(data);
    }
    
    /**
     * Only stores the flag and the list and notifies nothing, so the caller must refresh the
     * adapter before view types reflect the change.
     */
    public void showMustFoodsView(boolean isShow,int mustFoodsNums,List<GoodsItemEntity> mustFoodsList){
    	
    	this.isShow = isShow;
    	this.mustFoodsNums = mustFoodsNums;
    	this.mustFoodsList = mustFoodsList;
    }
    

	public boolean isShowMustFoodsView() {
		return isShow;
	}
    
	/**
	 * View types are the enum ordinals: 0 for the head and 1 for a normal row.
	 */
	public enum ITEM_TYPE {
		ITEM_TYPE_HEAD, ITEM_TYPE_NOMAL
	}
    
    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	// Checks isShow as well as the view type, so a head type created after the flag is cleared
    	// falls back to a normal row.
    	if (viewType == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal() && isShow) {
    		MustFoodsView mustFoodsView = new MustFoodsView(mContext);
    		ContactViewHolder contactViewHolder = new ContactViewHolder(mustFoodsView);
            return contactViewHolder;
		} else {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shophome_goods_item, parent, false);
			ContactViewHolder contactViewHolder = new ContactViewHolder(itemView);
			// The holder is also stored on its root view under adapter_holder, so code holding
			// only the view can reach it.
			itemView.setTag(R.id.adapter_holder, contactViewHolder);
			return contactViewHolder;
		} 
       
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
    	// When the head shows, the entity at position 0 is not bound as a row, but its head id and
    	// category name still label the first sticky header.
    	if (holder.getItemViewType() == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal() && isShow) {
    		MustFoodsView mustFoodsView = (MustFoodsView) holder.itemView;
    		mustFoodsView.setData(mustFoodsList,recyclerView);
		} else {
			final GoodsItemEntity goodsItemEntity = getItem(position);
	        holder.tvPrice.setText(BaseUtil.getNormalPrice(mContext, goodsItemEntity.getPrice()));
	        holder.tvName.setText(goodsItemEntity.getName());
	        holder.tvCount.setText(goodsItemEntity.getCount()+"");
	        holder.pid = goodsItemEntity.getProductNumber();
	        
	        //display label
	        if (StringUtil.isEmpty(goodsItemEntity.getPictureBadge())){
	            // The badge and the text label are each hidden when empty and shown with their
	            // text otherwise, so a reused holder never keeps the previous row's labels.
	            holder.imageLabel.setVisibility(View.GONE);
	        }else{
	            holder.imageLabel.setVisibility(View.VISIBLE);
	            holder.imageLabel.setText(goodsItemEntity.getPictureBadge());
	        }
	        if (StringUtil.isEmpty(goodsItemEntity.getTextLabel())){
	            holder.textLabel.setVisibility(View.GONE);
	        }else{
	            holder.textLabel.setVisibility(View.VISIBLE);
	            holder.textLabel.setText(goodsItemEntity.getTextLabel());
	        }
			
			//load goods image
	        boolean hasImageAndItsShow = holder.ivImage.getTag() != null && holder.ivImage.getTag().toString().equals(goodsItemEntity.getImage())
	                && (holder.ivImage.getDrawable() == null || !((BitmapDrawable) holder.ivImage.getDrawable()).getBitmap().isRecycled());
	        // The image is reloaded unless the view's tag already holds this URL and its drawable
	        // is either null or a bitmap not yet recycled. For example, rebinding the same entry
	        // to the same holder skips the load.
	        if (!hasImageAndItsShow){
	            // The tag is set before the placeholder and the load so the next bind can compare
	            // against this URL.
	            holder.ivImage.setTag(goodsItemEntity.getImage());
	            holder.ivImage.setImageDrawable(InmemoryCache.getInstance().getDrawable(mContext, R.drawable.zhanweitu));

	            // The image is requested at 70dp by 70dp, converted to pixels.
	            SyncCommonLocalLoadImage.getInstance().loadNetImage(goodsItemEntity.getImage(), holder.ivImage, ViewUtil.dipToPix(mContext, 70f), ViewUtil.dipToPix(mContext, 70f),2,0);
	        }
	        
	        //init add and reduce status
	        GoodsManager.initAddAndReduceStatus(goodsItemEntity, holder.btnReduce,
	                holder.tvCount, holder.btnSellOut, holder.btnChoose,
	                holder.blockChange, productFunction);
	        
	        // Hidden first and shown only for discounted entries, because a reused holder may
	        // still show the previous row's struck-through price.
	        holder.tvOriginalPrice.setVisibility(View.GONE);
	        if (goodsItemEntity.isDiscount()){
	            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
	            holder.tvOriginalPrice.setText(BaseUtil.getNormalPrice(mContext, goodsItemEntity.getOriginalPrice()));
	        }
	        
	        // A fresh listener per bind captures this entity and holder, so clicks on a recycled
	        // row act on the entry bound last. The root block shares its case with the choose
	        // button, so tapping the row runs the choose action.
	        View.OnClickListener onClickListener = new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                switch (v.getId()){
	                    case R.id.shophome_goods_item_choose:
	                    case R.id.shophome_goods_item_block:
	                        doClickChooseOtherDrinkAction(goodsItemEntity);
	                        break;
	                    case R.id.shophome_goods_item_change_add:
	                        doClickAddAction(goodsItemEntity, holder);
	                        break;
	                    case R.id.shophome_goods_item_change_reduce:
	                        doClickReduceAction(goodsItemEntity, holder);
	                        break;
	                }            
	            }
	        };
			
	        holder.btnChoose.setOnClickListener(onClickListener);
	        holder.btnAdd.setOnClickListener(onClickListener);
	        holder.btnReduce.setOnClickListener(onClickListener);
	        holder.blockRoot.setOnClickListener(onClickListener);
	        
			// Runs last among the row updates, since it rewrites the price block's layout rules
			// and asks for a new layout.
			initMonthSale(holder, goodsItemEntity);
			
		}
        
    }

    @Override
    public int getItemCount() {
        // Gives the same count as the base class; when the head shows, it takes over position 0
        // and adds no extra position.
        return getItems().size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvOriginalPrice;
        public TextView tvPrice;
        public ImageView ivImage;

        public TextView btnChoose;
        public TextView btnSellOut;
        public ImageView btnAdd;
        public TextView tvCount;
        public ImageView btnReduce;
        
        public ViewGroup blockRoot;
        public ViewGroup blockChange;
        
        public ViewGroup blockPrice;
        public TextView tvMonthSale;
        
        public String pid;

        public TextView imageLabel;
        public TextView textLabel;
        
        public ContactViewHolder(View itemView) {
            super(itemView);
            // A head holder leaves every field null, so only normal rows may be bound through
            // these fields.
            if (!(itemView instanceof MustFoodsView)) {
            	ivImage = (ImageView) itemView.findViewById(R.id.shophome_goods_item_image);
                tvName = (TextView) itemView.findViewById(R.id.shophome_goods_item_name);
                tvPrice = (TextView) itemView.findViewById(R.id.shophome_goods_item_price);
                tvCount = (TextView) itemView.findViewById(R.id.shophome_goods_item_change_count);
                tvOriginalPrice = (TextView) itemView.findViewById(R.id.shophome_goods_item_original_price);
                
                btnReduce = (ImageView) itemView.findViewById(R.id.shophome_goods_item_change_reduce);
                btnChoose = (TextView) itemView.findViewById(R.id.shophome_goods_item_choose);
                btnSellOut = (TextView) itemView.findViewById(R.id.shophome_goods_item_sellout);
                btnAdd = (ImageView) itemView.findViewById(R.id.shophome_goods_item_change_add);
                blockChange = (ViewGroup) itemView.findViewById(R.id.shophome_goods_item_change_block);
                blockRoot = (ViewGroup) itemView.findViewById(R.id.shophome_goods_item_block);
                
                tvMonthSale = (TextView) itemView.findViewById(R.id.shophome_goods_item_month_sale);
                
                imageLabel = (TextView) itemView.findViewById(R.id.shophome_goods_item_image_label);
                textLabel = (TextView) itemView.findViewById(R.id.shophome_goods_item_text_label);
                
                blockPrice = (ViewGroup) itemView.findViewById(R.id.shophome_goods_item_price_block);
                //add center line
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
            }
            
        }
    }
    
    private void initMonthSale(ContactViewHolder holder, GoodsItemEntity goodsItemEntity){
    	// Cleared first so the recommend text below appends only to this bind's text, never to a
    	// recycled row's.
    	holder.tvMonthSale.setText("");
        //show month sale, show under goods name
        if (goodsItemEntity.getMonthSale() > 0){
            //show sale area
            showMonthSale(holder);
            holder.tvMonthSale.setText(mContext.getResources().getString(R.string.monthly_sales, goodsItemEntity.getMonthSale()));
        }else{
            hiddenMonthSale(holder);
        }
        
        // Example: month sale 12 and recommend 3 give the monthly text followed by the recommend
        // text. Month sale 0 and recommend 3 hide the line, then show it again with the recommend
        // text alone.
        if (goodsItemEntity.getRecommendNum() > 0) {
			// 推荐的人数
        	showMonthSale(holder);
        	String originalText = holder.tvMonthSale.getText() + mContext.getResources().getString(R.string.recommend_num, goodsItemEntity.getRecommendNum());
        	holder.tvMonthSale.setText(originalText);
		}
        
        // The show and hide helpers change layout params in place, so both blocks are asked to lay
        // out and redraw again.
        holder.blockRoot.requestLayout();
        holder.blockRoot.invalidate();
        
        holder.blockPrice.requestLayout();
        holder.blockPrice.invalidate();
    }
    
    /**
     * Moves the price block from the bottom of the row to just below the month-sale line and lets
     * the row wrap its content.
     */
    private void showMonthSale(ContactViewHolder holder){
        //if had show, break for performance
        if (holder.tvMonthSale.getVisibility() == View.VISIBLE) return;
        
        // The early return means the rules are only rewritten when switching from hidden to
        // visible, so they must stay paired with the visibility.
        holder.tvMonthSale.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams)holder.blockPrice.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((RelativeLayout.LayoutParams)holder.blockPrice.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.shophome_goods_item_month_sale);
        holder.blockRoot.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

    }
    
    /**
     * Reverses showMonthSale: the price block returns to the bottom and the row height goes back
     * to a fixed 90dp.
     */
    private void hiddenMonthSale(ContactViewHolder holder){
        //if had hidden, break for performance
        if (holder.tvMonthSale.getVisibility() == View.GONE) return;
        
        holder.tvMonthSale.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams)holder.blockPrice.getLayoutParams()).removeRule(RelativeLayout.BELOW);
        ((RelativeLayout.LayoutParams)holder.blockPrice.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        //regain block layout height
        holder.blockRoot.getLayoutParams().height = ViewUtil.dipToPix(mContext, 90f);
    }
    
    private void doClickChooseOtherDrinkAction(GoodsItemEntity goodsItemEntity) {
        goodsItemClickListener.onClickChooseListener(goodsItemEntity);
    }
    
    private void doClickAddAction(GoodsItemEntity goodsItemEntity, ContactViewHolder holder) {
        goodsItemClickListener.onAddListener(goodsItemEntity, holder.tvCount, holder.btnReduce);

    }
    
    private void doClickReduceAction(GoodsItemEntity goodsItemEntity, ContactViewHolder holder) {
        goodsItemClickListener.onReduceListener(goodsItemEntity, holder.tvCount, holder.btnReduce);
        
    }

    @Override
    public long getHeaderId(int position) {
        // Sections are grouped by head id; getItem throws for a position outside the list.
        return getItem(position).getHeadId();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 takes the head type, and only while isShow is set.
        if (position == 0 && isShow == true) {
			return ITEM_TYPE.ITEM_TYPE_HEAD.ordinal();
		} else {
			return ITEM_TYPE.ITEM_TYPE_NOMAL.ordinal();
		}
	}
    
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_shophome_goods_item_head, parent, false);
        // Tags the header view with the entity at this position of the live list.
        view.setTag(getShowData().get(position));
        // ViewHolder is abstract, so an empty anonymous subclass wraps the header view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
       // The header layout's root must be a LinearLayout for this cast to succeed.
       TextView  headTv = (TextView)((LinearLayout)holder.itemView).findViewById(R.id.recyclerview_head_txt);
       // While the head shows, the first header uses the grad_four color and all others are black.
       if (isShowMustFoodsView() == true && position == 0) {
    	   headTv.setTextColor(mContext.getResources().getColor(R.color.grad_four));
		}else {
			headTv.setTextColor(mContext.getResources().getColor(R.color.black));
		}
       
       headTv.setText(getItem(position).getCategoryName());
    }
    
    public int getPositionForSectionById(long headId){
    	 // Scans linearly and returns the first position whose head id matches, or -1 when none
    	 // does. For example, items with head ids 5, 5, 7 give 2 for id 7.
    	 for (int j = 0; j < getItemCount(); j++) {
             if (headId == getShowData().get(j).getHeadId()) {
            	 return j;
			 }
		 }
    	 return -1;
    }

    public int getPositionForSectionByName(String name) {
        // An empty name returns -1 without scanning.
        if (StringUtil.isEmpty(name)){
            return -1;
        }
        for (int j = 0; j < getItemCount(); j++) {
            // Both sides are upper-cased, so the match ignores case, and the first matching
            // position wins.
            if (getShowData().get(j).getCategoryName().toUpperCase().equals(name.toUpperCase())) {
                return j;
            }
        }
        return -1;
    }
    
    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (SwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }
}
