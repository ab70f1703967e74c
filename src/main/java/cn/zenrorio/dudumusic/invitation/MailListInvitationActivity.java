/*
 * Shows the phone's contacts in an alphabetically indexed list with a letter side bar, behind a
 * loading pager. initData creates an empty list and binds a SortAdapter to it. Each onResume asks
 * LoadPhoneManager to load contacts with the user token, and the callback refills that list in
 * place and notifies the adapter. NetUtils loading events drive the pager: an error shows its
 * error page, and close hides it. Tapping the error page rebuilds the screen.
 */
package cn.zenrorio.dudumusic.invitation;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.invitation.adapter.SortAdapter;
import cn.zenrorio.dudumusic.entity.MobilesEntity;
import cn.zenrorio.dudumusic.invitation.iface.MobilesDataCallBack;
import cn.zenrorio.dudumusic.invitation.manager.LoadPhoneManager;
import cn.zenrorio.dudumusic.invitation.view.PinyinComparator;
import cn.zenrorio.dudumusic.invitation.view.SideBar;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MailListInvitationActivity extends BaseActivity{
	
	private RelativeLayout backBtn;
	private ListView myListView;
	/**
	 * Handed to the adapter at construction; the load callback mutates it rather than reassigning
	 * it, so an adapter holding this reference sees the new rows.
	 */
	private List<MobilesEntity> mobilesEntity;
	private TextView dialogBlock;
	private SideBar sideBar;
	private SortAdapter adapter;
	private PinyinComparator pinyinComparator;
	/**
	 * Taken from the first element of the stored user info.
	 */
	private String userToken;// 用户token
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_mail_list_invitation);
		
		backBtn = (RelativeLayout) findViewById(R.id.mail_list_back);
		myListView = (ListView) findViewById(R.id.country_lvcountry);
		dialogBlock = (TextView) findViewById(R.id.mail_list_dialog);
		sideBar = (SideBar) findViewById(R.id.mail_list_sidebar);
		
		mLoadingPager = (LoadingPager) findViewById(R.id.loading_view);
		mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
		mErrorView.stopAnima();

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Registered before any load so that error and close events from network loading reach
		// this screen's pager.
		NetUtils.setLoadingCallBack(mLoadingCallBack);

		mobilesEntity = new ArrayList<MobilesEntity>();
		pinyinComparator = new PinyinComparator();
		sideBar.setTextView(dialogBlock);
		// 根据a-z进行排序源数据
		Collections.sort(mobilesEntity, pinyinComparator);
		adapter = new SortAdapter(this, mobilesEntity);
		myListView.setAdapter(adapter);
	}
	/**加载状态回调*/
	private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {
		
		@Override
		public void onErroLoading() {
			if (mLoadingPager != null) {
				mLoadingPager.showSafePagerView(3);
			} 
		}
		
		@Override
		public void onCloseLoading() {
			if (mLoadingPager != null) {
				mLoadingPager.recycleLoadingGif();
				// The pager's GIF is released first, and the pager is hidden 200 ms later through
				// a Handler on the calling thread's Looper.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mLoadingPager.setVisibility(View.GONE);
					}
				}, 200);
			}
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so the load always uses the currently stored token.
		userToken = SPUtils.getUserInfo(this)[0];
		// Runs on every resume, so coming back to this screen reloads contacts; results arrive
		// through mobilesCallBack.
		LoadPhoneManager.loadPhoneContactData(this, userToken, mobilesCallBack);
	}
	
	private MobilesDataCallBack mobilesCallBack = new MobilesDataCallBack() {
		
		@Override
		public void onCallBack(String url, String from, List<MobilesEntity> newVersion) {
			// Clearing before adding makes repeated loads replace the rows instead of appending
			// duplicates.
			mobilesEntity.clear();
			// With no contacts the pager is hidden here directly; for a non-empty result, hiding
			// is left to onCloseLoading.
			if (newVersion.size() <= 0) {
				mLoadingPager.setVisibility(View.GONE);
			}
			mobilesEntity.addAll(newVersion);
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void setClickListener() {
		sideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
		myListView.setOnItemClickListener(onItemClickListener);
		backBtn.setOnClickListener(onClickListener);
		mErrorView.setOnClickListener(onClickListener);
	}

	private SideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {
		@Override
		public void onTouchingLetterChanged(String s) {
			// An empty letter string is ignored, which also keeps charAt(0) below from failing.
			if (StringUtil.isEmpty(s)) {
				return;
			}
			// 该字母首次出现的位置
			int position = adapter.getPositionForSection(s.charAt(0));
			// The adapter returns -1 when no section matches the touched letter; the list then
			// stays where it is.
			if (position != -1) {
				myListView.setSelection(position);
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if (arg0 == backBtn) {
				finish();
			}else if(arg0 == mErrorView){
				// Retry swaps the error view for the loading view, then waits 500 ms before
				// rerunning the setup hooks.
				mErrorView.setVisibility(View.GONE);
				mLoadingPager.getmLoadingView().setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Order matters: initView inflates the layout and finds the views again,
						// and initData and setClickListener then work on those new views. initData
						// also creates a fresh empty list and adapter.
						initView();
						initData(null);
						setClickListener();
					}
				}, 500);
			}
		}
	};

	@Override
	public void processNetData(String url, String result) {

	}
}
