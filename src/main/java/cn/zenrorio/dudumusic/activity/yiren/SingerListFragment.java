/*
 * Shows a paged grid of artists and opens an artist's home screen when one is tapped. onCreateView
 * builds the grid and requests the first page through ShopApi, with this fragment as the callback.
 * Later pages are requested from the pull-up handler. Replies arrive in onSuccess or onFailure,
 * which act only on the artist list URL. Paser_getSingerList parses a reply into mPageBean, then
 * either replaces or extends artistlist depending on isDownRefresh, and has mAdapter redraw.
 * pagecount and isDownRefresh are shared between the request methods and the callbacks, so each
 * reply is read through the flags set by the most recent request.
 */
package cn.zenrorio.dudumusic.activity.yiren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.ArtistAdapter;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Description: 艺人列表碎片
 */

public class SingerListFragment extends Fragment implements
 HttpClient.RequestCallback{

	private View layout = null;
	private PageBean<ArtistDomain> mPageBean;
	private List<ArtistDomain> artistlist;
	private ArtistAdapter mAdapter;
	/**
	 * True while the latest request came from a pull-down. Paser_getSingerList then replaces the
	 * list instead of appending to it, and onFailure leaves pagecount alone. It starts false, so
	 * the first page loaded in onCreateView is appended to the empty list.
	 */
	private boolean isDownRefresh;
	private Context mContext;
	private int pagesize;
	/**
	 * Page number sent on pull-up. It starts at 1, goes up by one per pull-up, and is stepped back
	 * by one when a later page returns -1.
	 */
	private int pagecount = 1;
	private String usertoken;
	private GridView mGridView;
	private Intent intent;
	private ArtistDomain mArtistDomain;
	private String yirenid;
	private PullToRefreshGridView artist_musicians_ptrgv;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}


	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(
				R.layout.fragment_artist_musicians, null);
		mContext = getActivity();
		artist_musicians_ptrgv = (PullToRefreshGridView) layout
				.findViewById(R.id.artist_musicians_ptrgv);
		artist_musicians_ptrgv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						PullDownRefresh(refreshView);


					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
						PullUpRefresh();


					}
				});
		artist_musicians_ptrgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes artistlist, the same list the adapter shows, so the tapped
				// cell and the id stay in step. The single intent field is reused on every tap,
				// and its extra is overwritten each time.
				yirenid = artistlist.get(position).get_id();
				intent.setClass(mContext, ArtistHomeActivity.class);
				intent.putExtra("yirenid",yirenid);
				startActivity(intent);
			}
		});
		mGridView = artist_musicians_ptrgv.getRefreshableView();
		// displayMode 1 gives a one-column list and 2 gives a three-column grid; any other value
		// keeps the column count set in the layout.
		if(AppConfig.displayMode == 1){
			mGridView.setNumColumns(1);
		}
		if(AppConfig.displayMode == 2){
			mGridView.setNumColumns(3);
		}
		// Only the pull-from-end gesture is enabled, so the user loads further pages by pulling up
		// past the last item.
		artist_musicians_ptrgv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		mPageBean = new PageBean<ArtistDomain>();
		artistlist = new ArrayList<ArtistDomain>();
		
		// The first element of the stored user info is sent as the token with every artist list
		// request.
		usertoken = DeviceUtils.getUserInfo(mContext)[0];


		intent = new Intent();
		
		mAdapter = new ArtistAdapter<ArtistDomain>(mContext, artistlist,
				getActivity());
		mGridView.setAdapter(mAdapter);
		// The first request takes its page size and page number from the freshly initialised
		// PageBean, while pull-ups send the pagecount field instead.
		mPageBean.initPage();
		ShopApi.getArtistList(getActivity(), mContext, mPageBean.getPagesize(),
				mPageBean.getPagecount(), usertoken, this);

		return layout;
	}

	@Override
	public void onStartRequest() {


	}

	@Override
	public void onSuccess(String url, String response) {
		
		if ("https://api.musicapp.example/artist/appList".equals(url)) {
			try {
				int result = JsonUtils.getResult(response);
				if (result == 1) {

					Paser_getSingerList(response);
				}
				// A -1 on page 1 is still parsed so the grid can show it. On a later page it means
				// nothing more to load. For example, pagecount 3 goes back to 2, so the next
				// pull-up asks for page 3 again.
				if (result == -1) {

					if (pagecount == 1) {

						Paser_getSingerList(response);
					}
					if (pagecount > 1) {

						Toast.makeText(mContext, "已经没有更多的数据了.", Toast.LENGTH_SHORT)
								.show();
						pagecount = pagecount - 1;
					}
				}
				// Stops the refresh indicator whether or not any data was added, and the catch
				// below does the same, so any reply from this URL ends the refreshing state.
				artist_musicians_ptrgv.onRefreshComplete();
				

			} catch (JSONException e) {
				artist_musicians_ptrgv.onRefreshComplete();

				e.printStackTrace();
			}
		}

	
	}

	@Override
	public void onFailure(String url, HttpException error, String msg) {
		if ("https://api.musicapp.example/artist/appList".equals(url)) {
			// Only a failed pull-up undoes its page step. For example, a pull-up that moved
			// pagecount to 4 falls back to 3, so the next pull-up retries page 4. A failed
			// pull-down changes nothing because it never stepped pagecount.
			if (!isDownRefresh && pagecount > 1) {
				pagecount = pagecount - 1;
			}
			artist_musicians_ptrgv.onRefreshComplete();
		}


	}

	/**
	 * 下拉刷新
	 *
	 * @param refreshView
	 */
	private void PullDownRefresh(PullToRefreshBase<GridView> refreshView) {
		// 下拉刷新操作
		String label = DateUtils.formatDateTime(
				mContext, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);
		// Set before the request so the reply replaces the current list. The page number sent is
		// the current pagecount field, not a value reset by initPage.
		isDownRefresh = true;
		mPageBean.initPage();
		ShopApi.getArtistList(getActivity(), mContext, mPageBean.getPagesize(),
				pagecount, usertoken, this);

	}

	/**
	 * 上拉刷新
	 */
	private void PullUpRefresh() {
		// 上提刷新操作
		isDownRefresh = false;
		// Stepped before sending so the request asks for the next page; onSuccess and onFailure
		// step it back if that page is empty or fails.
		pagecount = pagecount + 1;
		ShopApi.getArtistList(getActivity(), mContext, mPageBean.getPagesize(),
				pagecount, usertoken, this);
	}
	/**
	 * 解析艺人列表
	 * 
	 * @param response
	 */
	private void Paser_getSingerList(String response) {
		try {
			Type listType = new TypeToken<PageBean<ArtistDomain>>() {
			}.getType();

			// mPageBean is replaced by the parsed reply, so its result and data now describe this
			// reply alone.
			mPageBean = JsonUtils.parseObject(
					response, listType);


			if (mPageBean.getResult() == 1) {
				if (mPageBean.getData() == null) {
					return;
				}

				if (isDownRefresh) {

					// artistlist now refers to the reply's own list, so the next pull-up appends
					// to that list.
					artistlist = mPageBean.getData();

					mAdapter.setData(artistlist);

					mAdapter.notifyDataSetChanged();
				} else {

					List<ArtistDomain> artists = mPageBean.getData();
					// Pull-ups and the initial load append here, growing the list by one page each
					// time.
					artistlist.addAll(artists);

					mAdapter.setData(artistlist);
					mAdapter.notifyDataSetChanged();
				}
			}
			if (mPageBean.getResult() == -1) {
				if (mPageBean.getData() == null || mPageBean.getData().size() == 0) {

					// Reached only when the reply carries no items. A new adapter is bound over
					// the current list, and nothing is appended because the data is null or empty.
					mAdapter = new ArtistAdapter<ArtistDomain>(mContext, artistlist,
							getActivity());
					mGridView.setAdapter(mAdapter);

					List<ArtistDomain> artists = mPageBean.getData();
					if (artists != null) {
						artistlist.addAll(artists);
					}

					mAdapter.setData(artistlist);
					mAdapter.notifyDataSetChanged();

				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}
}
