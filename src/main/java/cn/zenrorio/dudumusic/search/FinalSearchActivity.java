/*
 * Shows search results for a query passed in the launching intent under "name". initData puts the
 * query in the edit box, binds an empty result list to the adapter and sends the search with this
 * activity as callback. processNetData takes the response, flattens best matches and then plain
 * matches into one list of typed SearchMatch entries, switches the empty-state views and refreshes
 * the adapter. A tapped row opens a screen chosen by its entry's type, passing that item's id or
 * token. The back key calls the application's finishAllActivity before the default back handling.
 */
package cn.zenrorio.dudumusic.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.activity.yiren.UserHomeActivity;
import cn.zenrorio.dudumusic.adapter.FinalSearchAdapter;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.domain.ArtistBean;
import cn.zenrorio.dudumusic.domain.FinalSearchDomain;
import cn.zenrorio.dudumusic.domain.SearchActivityDomain;
import cn.zenrorio.dudumusic.domain.SearchShopDomain;
import cn.zenrorio.dudumusic.domain.SearchUserDomain;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FinalSearchActivity extends BaseActivity{

	/**
	 * One Intent reused for every row tap; each tap sets its target class and adds its extra.
	 */
	private Intent intent;
	private String name;// 搜索内容
	private RelativeLayout final_search_top_layout, final_search_second_history_rl;
	private TextView final_search_second_null;
	private ImageView final_search_second_back;
	private EditText final_search_second_et;
	private RelativeLayout final_search_second_back_rl;
	private ListView final_search_second_list;
	private FinalSearchAdapter mFinalSearchAdapter;
	private View final_search_second_line;

	/**
	 * The same list instance the adapter gets in initData; each search response clears and refills
	 * it. Order: best-match artists, users, shops, activities, then plain matches in that same
	 * order.
	 */
	private List<SearchMatch> resultData;
	private FinalSearchDomain mFinalSearchDomain;
	private ArtistBean mArtistBean;
	private SearchUserDomain mSearchUserDomain;
	private SearchShopDomain mSearchShopDomain;
	private SearchActivityDomain mSearchActivityDomain;

	@Override
	public void initView() {
		// Registers this screen with the application instance whose finishAllActivity runs on the
		// back key.
		DNApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_search_second);
		final_search_second_history_rl=(RelativeLayout) findViewById(R.id.final_search_second_history_rl);
		final_search_second_list = (ListView) findViewById(R.id.final_search_second_list);
		final_search_second_line = findViewById(R.id.final_search_second_line);
		final_search_second_null=(TextView) findViewById(R.id.final_search_second_null);
		final_search_second_et = (EditText) findViewById(R.id.final_search_second_et);
		final_search_second_back_rl = (RelativeLayout) findViewById(R.id.final_search_second_back_rl);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		intent = new Intent();
		// When the extra is missing, name is null, the edit box stays empty and the request below
		// still receives null.
		name = getIntent().getStringExtra("name");
		if (name != null) {
			final_search_second_et.setText(name);
		}
		resultData = new ArrayList<SearchMatch>();
		// mFinalSearchDomain is still unassigned here, so the adapter starts with null until
		// initList runs in processNetData.
		mFinalSearchAdapter = new FinalSearchAdapter(mContext, resultData,
				mFinalSearchDomain ,this);
		final_search_second_list.setAdapter(mFinalSearchAdapter);
		// This activity is the callback, so the response comes back in processNetData.
		HttpImpls.getFinalSearch(FinalSearchActivity.this,mContext, name, FinalSearchActivity.this);
	}

	@Override
	public void setClickListener() {
		final_search_second_back_rl.setOnClickListener(this);
		final_search_second_et.setOnClickListener(this);
		final_search_second_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	        @Override
	        public void onItemClick(AdapterView<?> parent, View view,
	                int position, long id) {
	        	// position is used directly as an index into resultData.
	        	jumpMatch(position);
	        }
	    });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.final_search_second_back_rl:

				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs finishAllActivity, and the default handling still runs afterwards because the
		// super call is not skipped.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			DNApplication.getInstance().finishAllActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Picks the target screen from the entry's type string and casts its data to the class addList
	 * stored for that type. Each type uses its own extra key: artist yirenid, user token, shop
	 * shopid, activity activityid. With one best-match artist, position 0 opens ArtistHomeActivity
	 * with that artist's _id.
	 */
	private void jumpMatch(int position){
		if("ARTISTTYPE".equals(resultData.get(position).getType())){
			mArtistBean = (ArtistBean) resultData.get(position).getData();
			intent.setClass(mContext, ArtistHomeActivity.class);
			intent.putExtra("yirenid", mArtistBean.get_id());
		}else if("USERTYPE".equals(resultData.get(position).getType())){
			mSearchUserDomain = (SearchUserDomain) resultData.get(position).getData();
			intent.setClass(mContext, UserHomeActivity.class);
			intent.putExtra("token", mSearchUserDomain.getUsertoken());
		}else if("SHOPTYPE".equals(resultData.get(position).getType())){
			mSearchShopDomain = (SearchShopDomain) resultData.get(position).getData();
			intent.setClass(mContext, ShopHomeNewActivity.class);
			intent.putExtra("shopid",mSearchShopDomain.get_id());
		}else if("ACTIVITYTYPE".equals(resultData.get(position).getType())){
			mSearchActivityDomain = (SearchActivityDomain) resultData.get(position).getData();
			intent.setClass(mContext, HuoDongContentActivity.class);
			intent.putExtra("activityid", mSearchActivityDomain.get_id());
		}
		// Starts whatever class and extras the branch above put on the shared intent.
		startActivity(intent);
	}

	@Override
	public void processNetData(String urlPath, String result) {
		// The path goes through BaseUtil.getGetUrl and is compared with FINAL_SEARCH, so only the
		// search response is handled here.
		String url = BaseUtil.getGetUrl(urlPath);
		if(ApiConstant.FINAL_SEARCH.equals(url)){
			try {
				// Only status 1 is processed. Any other status, or a null parsed domain, leaves
				// the list and views unchanged.
				if(JSONParser.getResult(result) == 1){
					mFinalSearchDomain = JSONParser.getData(result,FinalSearchDomain.class);
					if(mFinalSearchDomain!=null){
						// Cleared before refilling so a repeated response does not append
						// duplicate entries.
						resultData.clear();
						addList();
						// resultData is never null here, so only its size matters. Zero entries
						// show the empty text and hide the divider line and the list header.
						if(resultData!=null&&resultData.size()>0){
							final_search_second_null.setVisibility(View.GONE);;
							final_search_second_line.setVisibility(View.VISIBLE);
							final_search_second_history_rl.setVisibility(View.VISIBLE);
						}else{
							final_search_second_null.setVisibility(View.VISIBLE);;
							final_search_second_line.setVisibility(View.GONE);
							final_search_second_history_rl.setVisibility(View.GONE);
						}
						// Passes the refreshed list and the parsed domain to the adapter, then
						// redraws it.
						mFinalSearchAdapter.initList(resultData, mFinalSearchDomain);
						mFinalSearchAdapter.notifyDataSetChanged();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Eight loops copy each list of the domain into resultData. Each entry is tagged BESTMATCH or
	 * MATCH plus its type, and the type tag controls the cast in jumpMatch. Two best-match
	 * artists, one best-match shop and one plain-match user give: BESTMATCH artist, BESTMATCH
	 * artist, BESTMATCH shop, MATCH user, at indices 0 to 3.
	 */
	private void addList(){
		for(int i=0;i<mFinalSearchDomain.getBestmatch().getArtist().size();i++){
			SearchMatch mSearchMatch = new SearchMatch();
			mSearchMatch.setMatchType("BESTMATCH");
			mSearchMatch.setType("ARTISTTYPE");
			mSearchMatch.setData(mFinalSearchDomain.getBestmatch().getArtist().get(i));
			resultData.add(mSearchMatch);
		}
		for(int i=0;i<mFinalSearchDomain.getBestmatch().getUser().size();i++){
			SearchMatch mSearchMatch = new SearchMatch();
			mSearchMatch.setMatchType("BESTMATCH");
			mSearchMatch.setType("USERTYPE");
			mSearchMatch.setData(mFinalSearchDomain.getBestmatch().getUser().get(i));
			resultData.add(mSearchMatch);
		}
		for(int i=0;i<mFinalSearchDomain.getBestmatch().getShop().size();i++){
			SearchMatch mSearchMatch = new SearchMatch();
			mSearchMatch.setMatchType("BESTMATCH");
			mSearchMatch.setType("SHOPTYPE");
			mSearchMatch.setData(mFinalSearchDomain.getBestmatch().getShop().get(i));
			resultData.add(mSearchMatch);
		}
		for(int i=0;i<mFinalSearchDomain.getBestmatch().getActivity().size();i++){
			SearchMatch mSearchMatch = new SearchMatch();
			mSearchMatch.setMatchType("BESTMATCH");
			mSearchMatch.setType("ACTIVITYTYPE");
			mSearchMatch.setData(mFinalSearchDomain.getBestmatch().getActivity().get(i));
			resultData.add(mSearchMatch);
		}
		// From here on, the entries come from the plain match lists and are tagged MATCH.
		for(int i=0;i<mFinalSearchDomain.getMatch().getArtist().size();i++){
			SearchMatch mSearchMatch = new SearchMatch();
			mSearchMatch.setMatchType("MATCH");
			mSearchMatch.setType("ARTISTTYPE");
			mSearchMatch.setData(mFinalSearchDomain.getMatch().getArtist().get(i));
			resultData.add(mSearchMatch);
		}
		for(int i=0;i<mFinalSearchDomain.getMatch().getUser().size();i++){
			SearchMatch mSearchMatch = new SearchMatch();
			mSearchMatch.setMatchType("MATCH");
			mSearchMatch.setType("USERTYPE");
			mSearchMatch.setData(mFinalSearchDomain.getMatch().getUser().get(i));
			resultData.add(mSearchMatch);
		}
		for(int i=0;i<mFinalSearchDomain.getMatch().getShop().size();i++){
			SearchMatch mSearchMatch = new SearchMatch();
			mSearchMatch.setMatchType("MATCH");
			mSearchMatch.setType("SHOPTYPE");
			mSearchMatch.setData(mFinalSearchDomain.getMatch().getShop().get(i));
			resultData.add(mSearchMatch);
		}
		for(int i=0;i<mFinalSearchDomain.getMatch().getActivity().size();i++){
			SearchMatch mSearchMatch = new SearchMatch();
			mSearchMatch.setMatchType("MATCH");
			mSearchMatch.setType("ACTIVITYTYPE");
			mSearchMatch.setData(mFinalSearchDomain.getMatch().getActivity().get(i));
			resultData.add(mSearchMatch);
		}
	}
}
