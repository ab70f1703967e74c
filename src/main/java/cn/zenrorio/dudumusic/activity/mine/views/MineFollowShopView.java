/*
 * Shows the followed-shops block of the mine page. setData stores a MineShopEntity and a click
 * listener, then switches the empty-state block, shows the more button when the server total
 * exceeds the loaded list, and rebuilds the container with one row per shop. Rows are inflated
 * once per position and kept in shopViewList with a ViewHolder tag, so later setData calls rebind
 * existing rows instead of inflating new ones. Each row's label strip is rebuilt from that shop's
 * tags, and tapping a row opens the shop's home page; the more and go-look buttons share one click
 * listener.
 */
package cn.zenrorio.dudumusic.activity.mine.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.mine.MineManager;
import cn.zenrorio.dudumusic.activity.mine.entity.MineShopEntity;
import cn.zenrorio.dudumusic.domain.ShopHomeIfo;
import cn.zenrorio.dudumusic.homepage.entity.HomePageShopInfoLabel;
import cn.zenrorio.dudumusic.iface.MineCollectionClickListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class MineFollowShopView extends LinearLayout implements ViewInit{

	private TextView tvTitle, tvNoDataInfo;
	private View btnMore, btnGoLook;
	// Shop item views kept for reuse across setData calls
	private ArrayList<View> shopViewList = new ArrayList<View>();
	private ViewGroup container;
	private View blockNoData;
	private MineCollectionClickListener mineCollectionClickListener;
	private MineShopEntity mineShop;
	
	public MineFollowShopView(Context context) {
		super(context);
		init();
	}

	public MineFollowShopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MineFollowShopView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public MineFollowShopView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Runs from every constructor; initView must come first because initData and initListener use
	 * the fields it fills.
	 */
	@Override
	public void init() {
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_mine_follow_shop, this);
		tvTitle = (TextView) findViewById(R.id.mine_follow_title);
		tvNoDataInfo = (TextView) findViewById(R.id.mine_follow_no_data_info);
		btnMore = findViewById(R.id.mine_follow_more);
		btnGoLook = findViewById(R.id.mine_follow_go_look);
		blockNoData = findViewById(R.id.mine_follow_shop_no_data_block);
		container = (ViewGroup) findViewById(R.id.mine_follow_shop_container);
	}

	@Override
	public void initData() {
		tvTitle.setText(getResources().getString(R.string.mine_follow_shop));
	}

	@Override
	public void initListener() {
		btnMore.setOnClickListener(onClickListener);
		btnGoLook.setOnClickListener(onClickListener);
	}
	
	/**
	 * Entry point for content; the three steps all read the fields assigned here, so they must
	 * stay after the assignments. A later call replaces both values and rebinds the cached rows in
	 * place.
	 */
	public void setData(MineShopEntity mineShop, MineCollectionClickListener mineCollectionClickListener){
		this.mineShop = mineShop;
		this.mineCollectionClickListener = mineCollectionClickListener;
		initNoDataView();
		initMoreBtn();
		addAllView();
	}
	
	/**
	 * Example: totalSize 12 with 3 loaded shops shows the more button, and totalSize 3 with 3
	 * shops hides it. When mineShop or its list is null, the button keeps its previous visibility.
	 */
	private void initMoreBtn(){
		if(mineShop!=null){
			if(mineShop.getData()!=null){
				if(mineShop.getTotalSize() > mineShop.getData().size()){
					btnMore.setVisibility(VISIBLE);
				}else{
					btnMore.setVisibility(GONE);
				}
			}
		}
	}
	
	/**
	 * A null entity, a null list and an empty list all count as no data: the shop container is
	 * hidden and the tip block is shown.
	 */
	private void initNoDataView(){
		if(mineShop==null||mineShop.getData()==null||mineShop.getData().size()<=0){
			tvNoDataInfo.setText(getResources().getString(R.string.mine_no_shop_tip));
			container.setVisibility(GONE);
			blockNoData.setVisibility(View.VISIBLE);
		}else{
			container.setVisibility(VISIBLE);
			blockNoData.setVisibility(GONE);
		}
	}
	
	/**
	 * The container is cleared first so rows attached by an earlier call are detached before being
	 * added again. i counts bound rows, so after 3 shops it is 3, and index 2, the last cache slot
	 * used, is passed to BaseUtil.clearNoUseCache with the cache list.
	 */
	private void addAllView(){
		int i=0;
		container.removeAllViews();
		
		if(mineShop==null||mineShop.getData()==null||mineShop.getData().size()==0){
			return;
		}
		
		for(final ShopHomeIfo mShopHomeIfo:mineShop.getData()){
			View view = getShopView(i, mShopHomeIfo);
			container.addView(view);
			i++;
		}
		
		BaseUtil.clearNoUseCache(i-1, shopViewList);
	}
	
	/**
	 * Holds the child views of one shop row, stored as the row's tag so a reused row skips the
	 * findViewById lookups.
	 */
	class ViewHolder{
        public ImageView myattention_shop_iv;
        public TextView myattention_shopname_tv;
        public TextView myattention_shopcomment_tv;
        public TextView myattention_shopzan_tv;
        public TextView myattention_moreshop_tv;
        public RelativeLayout myattention_moreshop_rl;
        public RelativeLayout myattention_activity_rl;
        public View myattention_moreshop_view;
        public View line;
        public TextView myattention_activity_tv;
        public ViewGroup homepage_shopscreen_item_label_container;
	}
	
	/**
	 * A position at or beyond the cache size inflates a new row and appends it, so positions must
	 * be requested in ascending order from 0 for list indexes to match positions. Otherwise the
	 * cached row at that position is reused and its holder is read back from the tag.
	 */
	private View getShopView(int position, final ShopHomeIfo mShopHomeIfo){
		View shopView;
		final ViewHolder holder;
		if(shopViewList.size()<=position){
			shopView = LayoutInflater.from(getContext()).inflate(R.layout.item_myattention_shop, null);
	    	holder = new ViewHolder();
	    	
		    holder.myattention_shop_iv = (ImageView)shopView.findViewById(R.id.myattention_shop_iv);
		    holder.myattention_shopname_tv = (TextView)shopView.findViewById(R.id.myattention_shopname_tv);
		    holder.myattention_shopcomment_tv = (TextView)shopView.findViewById(R.id.myattention_shopcomment_tv);
		    holder.myattention_shopzan_tv = (TextView)shopView.findViewById(R.id.myattention_shopzan_tv);
		    holder.myattention_moreshop_tv = (TextView)shopView.findViewById(R.id.myattention_moreshop_tv);
		    holder.myattention_activity_tv = (TextView)shopView.findViewById(R.id.myattention_activity_tv);
		    holder.myattention_moreshop_rl = (RelativeLayout)shopView.findViewById(R.id.myattention_moreshop_rl);
		    holder.myattention_activity_rl = (RelativeLayout)shopView.findViewById(R.id.myattention_activity_rl);
		    holder.myattention_moreshop_view = shopView.findViewById(R.id.myattention_moreshop_view);
		    holder.line = shopView.findViewById(R.id.line);
		    holder.homepage_shopscreen_item_label_container = (ViewGroup) shopView.findViewById(R.id.homepage_shopscreen_item_label_container);
		    shopView.setTag(holder);
		    shopViewList.add(shopView);
	    }else{
	    	shopView = shopViewList.get(position);
	    	holder = (ViewHolder) shopView.getTag();
	    }
		// Every bind, new or reused, hides the more-shop section and divider and shows the label
		// strip.
		holder.myattention_moreshop_rl.setVisibility(View.GONE);
		holder.line.setVisibility(View.GONE);
		holder.myattention_moreshop_view.setVisibility(View.GONE);
		holder.homepage_shopscreen_item_label_container.setVisibility(View.VISIBLE);
		holder.homepage_shopscreen_item_label_container.setVisibility(View.VISIBLE);
		// Only reload the image when the bound URL changed
		if(holder.myattention_shop_iv.getTag()==null||!holder.myattention_shop_iv.getTag().toString().equals(mShopHomeIfo.getImage().get(0))){
			// The image view's tag records the first image URL, and a placeholder shows until the
			// network load finishes. getImage() must be non-empty, since get(0) is read
			// unconditionally.
			holder.myattention_shop_iv.setTag(mShopHomeIfo.getImage().get(0));
			holder.myattention_shop_iv.setImageResource(R.drawable.test);
			SyncCommonLocalLoadImage.getInstance().loadNetImage(mShopHomeIfo.getImage().get(0),holder.myattention_shop_iv,308,172,2,0);
		}
	    holder.myattention_shopname_tv.setText(mShopHomeIfo.getName());
	    holder.myattention_shopcomment_tv.setText(mShopHomeIfo.getCommentcount());
	    holder.myattention_shopzan_tv.setText(mShopHomeIfo.getNicecount());
	    // Labels are read again by position from mineShop, not from mShopHomeIfo, so position must
	    // equal the shop's index in getData().
	    initLabelItemListView(position, holder.homepage_shopscreen_item_label_container);
	    
	    // A new listener replaces the one from the row's previous bind, so a reused row opens the
	    // shop it currently shows.
	    shopView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShopHomeManager.jumpToShopHome(getContext(), mShopHomeIfo.get_id());
			}
		});
	    
	    return shopView;
	}

	/**
	 * The strip is emptied before the checks, so a reused row never keeps labels from a previous
	 * shop. A null shop or missing or empty tags leave it empty. Each label view is inflated
	 * fresh.
	 */
	private void initLabelItemListView(int position, ViewGroup containerLabel){
		containerLabel.removeAllViews();
		if(mineShop.getData()==null||mineShop.getData().get(position)==null
				||mineShop.getData().get(position).getTags()==null
				||mineShop.getData().get(position).getTags().size()==0){
			return;
		}
		List<HomePageShopInfoLabel> labelList = mineShop.getData().get(position).getTags();
		if(labelList!=null){
			containerLabel.removeAllViews();
			int i=0;
			for(HomePageShopInfoLabel info:labelList){
				 View view = getLabelView(info, i);
				 containerLabel.addView(view);
				 i++;
			}
		}
	}
	
	/**
	 * getColor() must return a string Color.parseColor accepts, such as #RRGGBB, or it throws
	 * IllegalArgumentException.
	 */
	private View getLabelView(HomePageShopInfoLabel labelStr, int index){
		 View labelView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_homepage_shopscreen_item_label, null);
		 MyTextView textview = (MyTextView) labelView.findViewById(R.id.homepage_shopscreen_item_label_tv);
		 textview.setText(labelStr.getName());
		 textview.setBackgroundColor(Color.parseColor(labelStr.getColor()));
		 textview.setPadding(10, 0, 10, 0);
		 return labelView;
	}
	
	/**
	 * Shared by the more and go-look buttons, which it tells apart by reference identity.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			if(view==btnMore)
				doClikeMoreAction();
			else if(view==btnGoLook)
				doGoLookAction();
		}
	};
	
	/**
	 * Opens the full followed list with the category key shop.
	 */
	private void doClikeMoreAction(){
		MineManager.jumpToMineFollow(getContext(), "shop");
	}
	
	/**
	 * Passes action FIND and category shop to the listener given in setData, so setData must have
	 * run with a listener before this button is tapped.
	 */
	private void doGoLookAction(){
		mineCollectionClickListener.onClickListener("FIND", "shop");
	}
	
	private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
		
		@Override
		public void onSuccess(String url, String result) {
		}
		
		@Override
		public void onStartRequest() {
		}
		
		@Override
		public void onFailure(String url, HttpException error, String msg) {
			
		}
	};
}
