/*
 * Feeds a list of combined search results in which every SearchMatch is drawn into the same
 * recycled row layout. That layout holds an artist block, a user block, a shop block and a
 * normal-match block. getView first checks the match type: "BESTMATCH" rows go to setArtistBest,
 * setUserBest, setShopBest or setActivityBest, and "MATCH" rows go to setNormalMatch, which shows
 * an icon and a name. The rows share state through three flags. setArtistBest sets
 * hadArtistBestMatch, and the user, shop and activity section titles only appear once that flag is
 * set, so they depend on an artist best-match row having been drawn earlier. initList swaps in a
 * new result set and clears all three flags.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.ArtistBean;
import cn.zenrorio.dudumusic.domain.FinalSearchDomain;
import cn.zenrorio.dudumusic.domain.SearchActivityDomain;
import cn.zenrorio.dudumusic.domain.SearchShopDomain;
import cn.zenrorio.dudumusic.domain.SearchUserDomain;
import cn.zenrorio.dudumusic.search.SearchMatch;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.CustomFlowLayout;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合搜索结果页面的Adapter
 */
public class FinalSearchAdapter extends BaseAdapter {

	/**
	 * getCount reads list.size() without a null check, so this must be non-null whenever the list
	 * view asks for a count.
	 */
	private List<SearchMatch> list;
	private Context mContext;
	/**
	 * getView fills a row only while this is non-null. Otherwise the row is returned as it was
	 * inflated or last drawn.
	 */
	private FinalSearchDomain mFinalSearchDomain;
	/**
	 * These fields, through mArtistBean, are scratch slots overwritten on every bind. They hold
	 * the item drawn most recently, not anything tied to a particular row.
	 */
	private SearchMatch mSearchMatch;
	private SearchShopDomain mSearchShopDomain;
	private SearchActivityDomain mSearchActivityDomain;
	private SearchUserDomain mSearchUserDomain;
	private ArtistBean mArtistBean;

	// 存放位置标签的集合和音乐标签的集合
	private List<String> postionTagList;
	/**
	 * Both tag lists are created once and then cleared and refilled on every setArtistBest call.
	 * They only stage the tag strings before the tag views are added.
	 */
	private List<String> musicTagList;

	private Activity activity;
	
	/**
	 * Set to true when the shop section title is shown, and reset by initList.
	 */
	private boolean isFirstShopNormalMatch;
	/**
	 * Once this is true, no activity row gets the title again until initList runs, and that
	 * includes a redraw of the row that first showed it.
	 */
	private boolean isFirstActivityNormalMatch;
	/**
	 * Set by setArtistBest and cleared only by initList. Rows drawn before any artist best match
	 * therefore show no section titles.
	 */
	private boolean hadArtistBestMatch;

	/**
	 * Caches the views of all four blocks so a recycled row skips findViewById. Activity best
	 * matches are drawn in the shop block.
	 */
	private static class ViewHolder {
		//艺人BESTMATCH
		public RelativeLayout finalsearch_artist_rl;
		
		public ImageView finalsearch_artist_headface;	// 头像
		public ImageView finalsearch_artist_sex;	// 性别
		public TextView finalsearch_artist_name;	// 名字
		public CustomFlowLayout finalsearch_artist_cfl;	// 标签
		
		//USERTYPE和BESTMATCH
		public RelativeLayout finalsearch_user_rl;
		public RoundImageView finalsearch_user_headface;	// 头像
		public ImageView finalsearch_user_v;	// 蓝臻标识
		public TextView finalsearch_user_name;	// 名字
		public TextView finalsearch_user_content;// 简介	
		public TextView userSearchTitle;
		
		//SHOPTYPE和BESTMATCH
		public RelativeLayout finalsearch_shop_rl;
		public ImageView finalsearch_shop_iv;
		public TextView finalsearch_shop_name; // 名称	
		
		//NORMAL
		public RelativeLayout finalsearch_normal_rl;
		public ImageView finalsearch_normal_iv;
		public TextView finalsearch_normal_name;
		public TextView normalSearchTitle;
		
	}
	
	/**
	 * The two tag lists are allocated here once and reused by every later setArtistBest call.
	 */
	public FinalSearchAdapter(Context mContext, List<SearchMatch> list,
							  FinalSearchDomain mFinalSearchDomain,Activity mActivity) {
		this.list = list;
		this.mContext=mContext;
		this.activity=mActivity;
		this.mFinalSearchDomain=mFinalSearchDomain;
		postionTagList=new ArrayList<String>();
		musicTagList=new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this guards against a null list and returns null in that case.
		if (list != null) {
			return list.get(position);
		}
		return null;
	}

	/**
	 * Replaces the data and the domain, and resets the flags so the new result set starts with no
	 * titles shown yet.
	 */
	public void initList(List<SearchMatch> list,
			FinalSearchDomain mFinalSearchDomain) {
		this.list = list;
		this.mFinalSearchDomain = mFinalSearchDomain;
		hadArtistBestMatch=false;
		isFirstShopNormalMatch=false;
		isFirstActivityNormalMatch=false;
	}
	
	@Override
	public long getItemId(int position) {
		// The row id is simply its position in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// Inflating with a null parent means the root's layout_ attributes are not applied. The
		// row then takes whatever layout params the list view gives it.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_finalsearch_list, null);
			mHolder = new ViewHolder();
			//艺人类型
			mHolder.finalsearch_artist_rl =(RelativeLayout) convertView.findViewById(R.id.finalsearch_artist_rl);
			
			mHolder.finalsearch_artist_headface =(ImageView) convertView.findViewById(R.id.finalsearch_artist_headface);// 头像
			mHolder.finalsearch_artist_sex =(ImageView) convertView.findViewById(R.id.finalsearch_artist_sex);// 性别
			mHolder.finalsearch_artist_name =(TextView) convertView.findViewById(R.id.finalsearch_artist_name);// 名字
			mHolder.finalsearch_artist_cfl =(CustomFlowLayout) convertView.findViewById(R.id.finalsearch_artist_cfl);	// 标签
			
			//用户类型
			mHolder.finalsearch_user_rl =(RelativeLayout) convertView.findViewById(R.id.finalsearch_user_rl);
			mHolder.finalsearch_user_headface =(RoundImageView) convertView.findViewById(R.id.finalsearch_user_headface);// 头像
			mHolder.finalsearch_user_v =(ImageView) convertView.findViewById(R.id.finalsearch_user_v);// 蓝臻标识
			mHolder.finalsearch_user_name =(TextView) convertView.findViewById(R.id.finalsearch_user_name);// 名字
			mHolder.finalsearch_user_content =(TextView) convertView.findViewById(R.id.finalsearch_user_content);	// 简介
			mHolder.userSearchTitle=(TextView)convertView.findViewById(R.id.finalsearch_user_title);
			
			//商铺类型
			mHolder.finalsearch_shop_rl =(RelativeLayout) convertView.findViewById(R.id.finalsearch_shop_rl);
			mHolder.finalsearch_shop_iv =(ImageView) convertView.findViewById(R.id.finalsearch_shop_iv);// 图片
			mHolder.finalsearch_shop_name =(TextView) convertView.findViewById(R.id.finalsearch_shop_name);	// 名称
			
			//一般搜索类型
			mHolder.finalsearch_normal_rl =(RelativeLayout)convertView.findViewById(R.id.finalsearch_normal_rl);
			mHolder.finalsearch_normal_iv =(ImageView) convertView.findViewById(R.id.finalsearch_normal_iv);// 图标
			mHolder.finalsearch_normal_name =(TextView) convertView.findViewById(R.id.finalsearch_normal_name);// 名字
			
			mHolder.normalSearchTitle=(TextView)convertView.findViewById(R.id.finalsearch_normal_title);
			
			// The holder is stored on the view so that the else branch can recover it when the row
			// is recycled.
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder)convertView.getTag();
		}
		
		if(mFinalSearchDomain!=null){
			//取出实体类
			mSearchMatch=list.get(position);
			
			//有值时
			if(list!=null&&list.size()>0){
				
				//如果是综合匹配
				if("BESTMATCH".equals(mSearchMatch.getMatchType())){
					//隐藏一般匹配的布局
					mHolder.finalsearch_normal_rl.setVisibility(View.GONE);
					mHolder.normalSearchTitle.setVisibility(View.GONE);
					//赋值
					if("ARTISTTYPE".equals(mSearchMatch.getType())){
						// Each best-match setter shows exactly one of the artist, user or shop
						// blocks and hides the other two. Activity best matches go into the shop
						// block.
						setArtistBest(mSearchMatch,convertView,mHolder);
					}else if("USERTYPE".equals(mSearchMatch.getType())){
						setUserBest(mSearchMatch,convertView,mHolder);
					}else if("SHOPTYPE".equals(mSearchMatch.getType())){
						setShopBest(mSearchMatch,convertView,mHolder);
					}else if("ACTIVITYTYPE".equals(mSearchMatch.getType())){
						setActivityBest(mSearchMatch,convertView,mHolder);
					}
					
				}else if("MATCH".equals(mSearchMatch.getMatchType())){
					// Normal matches show only the normal block. setNormalMatch then decides the
					// icon, the name and whether a section title appears.
					mHolder.finalsearch_normal_rl.setVisibility(View.VISIBLE);
					//隐藏匹配布局
					mHolder.finalsearch_artist_rl.setVisibility(View.GONE);
					mHolder.finalsearch_user_rl.setVisibility(View.GONE);
					mHolder.finalsearch_shop_rl.setVisibility(View.GONE);
					
					setNormalMatch(mSearchMatch,mHolder);
				}
			}
			
		}
		
		return convertView;
	}

	//赋值
	private void setNormalMatch(SearchMatch mSearchMatch, ViewHolder mHolder){
		// Both titles are hidden first so a recycled row does not keep a title from its last use.
		// Only the shop and activity branches can show normalSearchTitle again.
		mHolder.userSearchTitle.setVisibility(View.GONE);
		mHolder.normalSearchTitle.setVisibility(View.GONE);
		
		//如果是艺人
		if("ARTISTTYPE".equals(mSearchMatch.getType())){
			// Artist and user normal rows both use search_artist_icon. Only the text differs: the
			// artist name or the user nickname.
			mArtistBean=(ArtistBean)mSearchMatch.getData();
			mHolder.finalsearch_normal_iv.setImageResource(R.drawable.search_artist_icon);
			mHolder.finalsearch_normal_name.setText(mArtistBean.getName());
		}else if("USERTYPE".equals(mSearchMatch.getType())){
			mSearchUserDomain=(SearchUserDomain)mSearchMatch.getData();
			mHolder.finalsearch_normal_iv.setImageResource(R.drawable.search_artist_icon);
			mHolder.finalsearch_normal_name.setText(mSearchUserDomain.getNickname());
		}else if("SHOPTYPE".equals(mSearchMatch.getType())){
			//艺人的综合匹配存在
			if(hadArtistBestMatch==true&&isFirstNormalMatchOfType(mSearchMatch)){
				// The title goes on the first shop match in list order, each time that row is
				// drawn.
				mHolder.normalSearchTitle.setVisibility(View.VISIBLE);
				// Example: with the list [artist BEST, shop A, shop B], the artist row sets the
				// flag, shop A passes isFirstNormalMatchOfType and gets the title, and shop B does
				// not.
				mHolder.normalSearchTitle.setText(mContext.getResources().getString(R.string.normal_match_shop_title));
				isFirstShopNormalMatch=true;
			}else{
				mHolder.normalSearchTitle.setVisibility(View.GONE);
			}
			
			mSearchShopDomain=(SearchShopDomain)mSearchMatch.getData();
			mHolder.finalsearch_normal_iv.setImageResource(R.drawable.search_shop_icon);
			mHolder.finalsearch_normal_name.setText(mSearchShopDomain.getName());
		}else if("ACTIVITYTYPE".equals(mSearchMatch.getType())){
			//艺人的综合匹配存在
			if(hadArtistBestMatch==true&&isFirstActivityNormalMatch==false){
				// Unlike shops, the activity title goes to whichever activity row is drawn first
				// after an artist best match, which is draw order rather than list order.
				mHolder.normalSearchTitle.setVisibility(View.VISIBLE);
				mHolder.normalSearchTitle.setText(mContext.getResources().getString(R.string.normal_match_activity_title));
				isFirstActivityNormalMatch=true;
			}else{
				mHolder.normalSearchTitle.setVisibility(View.GONE);
			}
			
			mSearchActivityDomain=(SearchActivityDomain)mSearchMatch.getData();
			mHolder.finalsearch_normal_iv.setImageResource(R.drawable.search_activity_icon);
			mHolder.finalsearch_normal_name.setText(mSearchActivityDomain.getName());
		}
	}
	
	// Whether the given item is the first MATCH item of its type in list order.
	private boolean isFirstNormalMatchOfType(SearchMatch match) {
		// The scan stops at the first MATCH item of the same type and compares object identity
		// with ==, so an equal but distinct item returns false. The cost is linear in the list
		// size on every call. A null type on the argument throws NullPointerException.
		for (SearchMatch m : list) {
			if ("MATCH".equals(m.getMatchType()) && match.getType().equals(m.getType())) {
				return m == match;
			}
		}
		return false;
	}

	// 设置用户最佳匹配
	private void setUserBest(SearchMatch mSearchMatch, View convertView,
			ViewHolder mHolder) {
		//标题是否显示
		if(hadArtistBestMatch==true){
			// The user title depends only on an artist best-match row having been drawn since
			// initList.
			mHolder.userSearchTitle.setVisibility(View.VISIBLE);
		}else{
			mHolder.userSearchTitle.setVisibility(View.GONE);
		}
			
		mSearchUserDomain=(SearchUserDomain)mSearchMatch.getData();
		//隐藏其他的布局
		mHolder.finalsearch_artist_rl.setVisibility(View.GONE);
		// Only the user block stays visible, because the row may have shown another block before
		// it was recycled.
		mHolder.finalsearch_user_rl.setVisibility(View.VISIBLE);
		mHolder.finalsearch_shop_rl.setVisibility(View.GONE);
		
		//-------------赋值
		// 头像
		if(mSearchUserDomain.getImage()!=null&&mSearchUserDomain.getImage().size()>0){
			// Only the first image is used. With no images the view is cleared.
			SyncCommonLocalLoadImage.getInstance().loadNetImage(mSearchUserDomain.getImage().get(0), mHolder.finalsearch_user_headface, 80, 80, 2, 0);
		}else{
			// Clearing is needed because a recycled row could still show a previous user's avatar.
			mHolder.finalsearch_user_headface.setImageDrawable(null);
		}
		// 名字
		mHolder.finalsearch_user_name.setText("用户："+mSearchUserDomain.getNickname());
		// 简介
		mHolder.finalsearch_user_content.setText(mSearchUserDomain.getSign());
	}

	// 设置商铺最佳匹配
	private void setShopBest(SearchMatch mSearchMatch, View convertView,
			ViewHolder mHolder) {
		// Both this method and setActivityBest read getImage().get(0) without checking, so an
		// empty image list throws IndexOutOfBoundsException.
		mSearchShopDomain=(SearchShopDomain)mSearchMatch.getData();
		//隐藏其他的布局
		mHolder.finalsearch_artist_rl.setVisibility(View.GONE);
		mHolder.finalsearch_user_rl.setVisibility(View.GONE);
		mHolder.finalsearch_shop_rl.setVisibility(View.VISIBLE);
		
		//-------------赋值
		//实体店的Logo
		SyncCommonLocalLoadImage.getInstance().loadNetImage(mSearchShopDomain.getImage().get(0), mHolder.finalsearch_shop_iv, 160, 120, 2, 0);
		
		//店名
		mHolder.finalsearch_shop_name.setText(mSearchShopDomain.getName());
	}

	//设置活动的搜索
	private void setActivityBest(SearchMatch mSearchMatch, View convertView,
			ViewHolder mHolder) {
		// Activity best matches reuse the shop block's image and name views rather than a block of
		// their own.
		mSearchActivityDomain=(SearchActivityDomain)mSearchMatch.getData();
		//隐藏其他的布局
		mHolder.finalsearch_artist_rl.setVisibility(View.GONE);
		mHolder.finalsearch_user_rl.setVisibility(View.GONE);
		mHolder.finalsearch_shop_rl.setVisibility(View.VISIBLE);
		
		//-------------赋值
		//活动的Logo
		SyncCommonLocalLoadImage.getInstance().loadNetImage(mSearchActivityDomain.getImage().get(0), mHolder.finalsearch_shop_iv, 160, 120, 2, 0);
		//活动名称
		mHolder.finalsearch_shop_name.setText(mSearchActivityDomain.getName());
	}
	
	//设置艺人最佳匹配
	private void setArtistBest(SearchMatch mSearchMatch, View convertView,
			ViewHolder mHolder) {
		
		//存在艺人最佳匹配
		hadArtistBestMatch=true;
		// Setting this flag here is what lets later user, shop and activity rows show their
		// section titles.
		mArtistBean=(ArtistBean)mSearchMatch.getData();	
		
		//清空集合
		postionTagList.clear();
		// The lists and the flow layout are cleared because a recycled row would otherwise add
		// this artist's tags after the previous artist's tags.
		musicTagList.clear();
		//移除所有view，避免数据出问题
		mHolder.finalsearch_artist_cfl.removeAllViews();
		
		//隐藏其他的布局
		mHolder.finalsearch_artist_rl.setVisibility(View.VISIBLE);
		mHolder.finalsearch_user_rl.setVisibility(View.GONE);
		mHolder.finalsearch_shop_rl.setVisibility(View.GONE);
		
		//赋值
		//头像
		SyncCommonLocalLoadImage.getInstance().loadNetImage(mArtistBean.getImage().get(0), mHolder.finalsearch_artist_headface, 120, 120, 2, 0);
		//性别
		if(mArtistBean.getSex()==1){
			//男
			mHolder.finalsearch_artist_sex.setImageResource(R.drawable.singerlogo);
		}else if(mArtistBean.getSex()==2){
			//女
			mHolder.finalsearch_artist_sex.setImageResource(R.drawable.singerlogogirl);
		}else{
			//未知用男填充
			mHolder.finalsearch_artist_sex.setImageResource(R.drawable.singerlogo);
		}
		//名字
		mHolder.finalsearch_artist_name.setText(mArtistBean.getName());
		
		//标签
		//存放位置标签的集合
		for (int i = 0; i < mArtistBean.getPostiontag().size(); i++) {
			// Each tag is converted with toString(). A null tag list, or a null entry, throws
			// NullPointerException.
			postionTagList.add(mArtistBean.getPostiontag().get(i).toString());
		}
		//存放音乐标签的集合
		for (int i = 0; i < mArtistBean.getMusictag().size(); i++) {
			musicTagList.add(mArtistBean.getMusictag().get(i).toString());
		}
		
		// 设置四周间距
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// One MarginLayoutParams object is shared by every tag view. It gives each tag 5dp of left
		// and top margin and no right or bottom margin.
		margin.setMargins(CommonUtil.dip2px(mContext, 5),
				CommonUtil.dip2px(mContext, 5), 0, 0);

		// 动态显示标签
		for (int i = 0; i < postionTagList.size(); i++) {
			// Position tags are added first with the postion_tag colour and music tags after them
			// with the music_tag colour. The flow layout therefore lists all position tags before
			// any music tag.
			View view_tag = View.inflate(activity,
					R.layout.layout_sign_text, null);
			MyTextView tag_tv = (MyTextView) view_tag
					.findViewById(R.id.artist_listsign_tv);
			tag_tv.setText(postionTagList.get(i).toString());
			tag_tv.setBackgroundColor(activity.getResources().getColor(
					R.color.postion_tag));
			mHolder.finalsearch_artist_cfl.addView(view_tag, margin);
		}

		for (int i = 0; i < musicTagList.size(); i++) {
			View view_tag = View.inflate(activity,
					R.layout.layout_sign_text, null);
			MyTextView tag_tv = (MyTextView) view_tag
					.findViewById(R.id.artist_listsign_tv);
			tag_tv.setText(musicTagList.get(i).toString());
			tag_tv.setBackgroundColor(activity.getResources().getColor(
					R.color.music_tag));
			mHolder.finalsearch_artist_cfl.addView(view_tag, margin);
		}
	}
	
}
