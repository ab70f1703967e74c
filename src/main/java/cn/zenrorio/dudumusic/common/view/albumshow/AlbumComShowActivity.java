/*
 * Shows a full-screen pager of album images that are passed in through the Intent, starting at a
 * given position. initData reads the extras, builds the adapter with a page-change listener,
 * stamps the share type onto every item and jumps to the start page. When the user pages near the
 * end of the list, the listener asks AlbumComDataManager for more data. The callback appends the
 * new items, stamps them, refreshes the adapter and re-arms loading. The back key leaves share
 * mode if it is active and otherwise closes the screen with a zoom-out animation.
 */
package cn.zenrorio.dudumusic.common.view.albumshow;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.common.adapter.AlbumShowAdapter;
import cn.zenrorio.dudumusic.common.entity.AlbumShowEntity;
import cn.zenrorio.dudumusic.common.iface.AlbumComDataCallBack;
import cn.zenrorio.dudumusic.common.iface.AlbumShowPageChange;
import cn.zenrorio.dudumusic.common.manager.AlbumComDataManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.view.AlbumViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览图片页面
 */
public class AlbumComShowActivity extends BaseActivity{

	private AlbumViewPager viewPager;
	private ImageView ivTemp;
	private int position;
	private AlbumShowAdapter albumShowAdapter;
	private String shareSourceType;
	/**
	 * Replaced in initData by the list carried in the Intent; this empty list only holds until
	 * then.
	 */
	private List<AlbumShowEntity> albumShowList = new ArrayList<AlbumShowEntity>();
	private String artistId;
	@Override
	public void initView() {
		setContentView(R.layout.activity_album_show);
		viewPager = (AlbumViewPager) findViewById(R.id.album_show_viewpager);
		ivTemp = (ImageView)findViewById(R.id.album_show_temp_image);
	}

	@Override
	public void setClickListener() {

	}

	@Override
	public void initData(Bundle bundle) {
		wakeUpScreen();
		position = getIntent().getIntExtra("position",0);
		shareSourceType = getIntent().getStringExtra("shareType");
		albumShowList = (List<AlbumShowEntity>) getIntent().getSerializableExtra("albumShowList");
		// Assigns the pageCount field declared further down; it is 1 when the extra is absent.
		pageCount = getIntent().getIntExtra("pageCount",1);
		artistId = getIntent().getStringExtra("yirenid");
		albumShowAdapter = new AlbumShowAdapter(this, albumShowList, viewPager, albumShowPageChange);
		// Runs before setAdapter, so the first pages bound already carry the share type.
		setGolableValue();
		viewPager.setAdapter(albumShowAdapter);
		doJumpCurrentPage();
		ivTemp.setVisibility(View.GONE);
		viewPager.setOffscreenPageLimit(3);
		BaseUtil.setViewPagerScrollSpeed(viewPager, 300);
	}
	private void setGolableValue() {
		for (AlbumShowEntity item : albumShowList) {
			item.setShareSourceType(shareSourceType);
		}
	}

	private void doJumpCurrentPage() {
		// With no items there is nothing to jump to or start.
		if (albumShowList == null || albumShowList.size() == 0) return;
		viewPager.setCurrentItem(position);
		// Runs on the main thread 200 ms after setCurrentItem, so the adapter starts the item only
		// once the pager has moved to it.
		PostManager.getInstance().postMain(new Runnable() {
			@Override
			public void run() {
				albumShowAdapter.directStart(position);
			}
		},200);
	}

	/**
	 * Each flag is set when its edge is reached and blocks repeat requests; only hasLoadBackPage
	 * is cleared, when a page arrives.
	 */
	private boolean hasLoadBackPage = false;
	private boolean hasLoadFrontPage = false;
	private int pageCount = 1;
	private AlbumShowPageChange albumShowPageChange = new AlbumShowPageChange() {
		@Override
		public void onPageChange(AlbumShowEntity item) {
			// For example, with 20 items, index 17 gives 20 - 17 = 3, which triggers a load. Index
			// 2 only sets the front flag; because of the else-if, the back check is skipped on
			// that change.
			int position = albumShowList.indexOf(item);
			if (position <= 3 && !hasLoadFrontPage) {
				hasLoadFrontPage = true;
			}else if (albumShowList.size() - position <= 3 && !hasLoadBackPage) {
				hasLoadBackPage = true;
				MyLogUtil.e("HongLi","开始获取下一页数据");
				// The result arrives asynchronously in albumComDataCallBack below.
				AlbumComDataManager.getInstance().getNextPage(AlbumComShowActivity.this, 0, pageCount, artistId, albumComDataCallBack);
			}
		}
	};

	private AlbumComDataCallBack albumComDataCallBack = new AlbumComDataCallBack() {
		@Override
		public void onNextPageGet(ArrayList<AlbumShowEntity> data, int total, int page) {
			MyLogUtil.e("HongLi","获取下一页数据"+data.size());
			// New items go after the existing ones, so the indices of items already shown do not
			// change.
			albumShowList.addAll(data);
			setGolableValue();
			albumShowAdapter.notifyDataSetChanged();
			// Clearing the flag lets the next approach to the new end fetch again.
			hasLoadBackPage = false;
		}
	};

	@Override
	public void processNetData(String url, String result) {

	}

	@Override
	public void doFinishAction() {
		MyLogUtil.e("HongLi","do stop action");
		albumShowAdapter.destory();
		AlbumComShowActivity.this.finish();
		overridePendingTransition(0, R.anim.zoom_exit);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Tells the adapter whether the new orientation is portrait so it can redraw the images.
		albumShowAdapter.refreshImageView(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 makes a held back key act only once.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (albumShowAdapter.isShare()) {
				albumShowAdapter.cancelShare();
			}else {
				doFinishAction();
			}
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
