/*
 * Hosts the followed-content page of the mine section. refresh asks MineManager for the user's
 * follows with netCallBackListener, and a successful response for the nice/all endpoint is parsed
 * into a MineFollowEntity. When the result code is 1, the container is rebuilt with one section
 * each for the artists, shops and activities the entity holds, in that order, all sharing the
 * stored click listener. Other URLs, failures and other result codes leave the current sections
 * unchanged.
 */
package cn.zenrorio.dudumusic.activity.mine.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.mine.MineManager;
import cn.zenrorio.dudumusic.activity.mine.entity.MineFollowEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.iface.MineCollectionClickListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class MineFollowView extends LinearLayout implements ViewInit {
	
	private MineFollowEntity mineFollow;
	private ViewGroup container;
	private MineCollectionClickListener mineCollectionClickListener;
	
	public MineFollowView(Context context) {
		super(context);
		init();
	}

	public MineFollowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MineFollowView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public MineFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	public void init() {
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_mine_follow, this);
		container = (ViewGroup) findViewById(R.id.mine_follow_container);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		
	}
	
	/**
	 * Store this before refresh completes, since sections built afterwards receive whichever
	 * listener is held at that moment.
	 */
	public void setMineCollectionClickListener(MineCollectionClickListener mineCollectionClickListener){
		this.mineCollectionClickListener = mineCollectionClickListener;
	}
	
	/**
	 * getContext() is cast to Activity for the request, so this view must be created with an
	 * Activity context or a ClassCastException is thrown.
	 */
	public void refresh(){
		MineManager.requestMineFollow((Activity)getContext(), netCallBackListener);
	}
	
	/**
	 * A null entity leaves the old sections in place. Otherwise every section is recreated rather
	 * than rebound, and a null category is left out.
	 */
	private void initItemView(){
		if(mineFollow!=null){
			container.removeAllViews();
			if(mineFollow.getArtist()!=null){
				MineFollowArtistView view = new MineFollowArtistView(getContext());
				view.setData(mineFollow.getArtist(), mineCollectionClickListener);
				container.addView(view);
			}
			
			if(mineFollow.getShop()!=null){
				MineFollowShopView view = new MineFollowShopView(getContext());
				view.setData(mineFollow.getShop(), mineCollectionClickListener);
				container.addView(view);
			}
			
			if(mineFollow.getActivity()!=null){
				MineFollowActivityView view = new MineFollowActivityView(getContext());
				view.setData(mineFollow.getActivity(), mineCollectionClickListener);
				container.addView(view);
			}
		}
	}
	
	/**
	 * onSuccess compares BaseUtil.getGetUrl(url) with the base URI plus nice/all and ignores
	 * responses for any other URL.
	 */
	private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
		
		@Override
		public void onSuccess(String url, String result) {
			String getUrl = BaseUtil.getGetUrl(url);
			if((ApiConstant.BASE_URI + "nice/all").equals(getUrl)){
				doGetAllFollowCallBack(result);
			}
		}
		
		@Override
		public void onStartRequest() {
			
		}
		
		@Override
		public void onFailure(String url, HttpException error, String msg) {
			
		}
	};
	
	/**
	 * Only result code 1 replaces the entity and rebuilds the sections. Other codes and JSON that
	 * fails to parse keep the previous entity and sections, so a response with result 0 changes
	 * nothing.
	 */
	private void doGetAllFollowCallBack(String result){
		try {
			int resultCode = JSONParser.getResult(result);
			if(resultCode==1){
				mineFollow = JSONParser.getData(result, MineFollowEntity.class);
				initItemView();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
