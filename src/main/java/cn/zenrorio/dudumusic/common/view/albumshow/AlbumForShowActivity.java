/*
 * Shows a full-screen pager of an activity's photos, fetched from the server around a starting
 * photo id. initData reads the extras and shows a preview image while the first list request runs.
 * Responses reach processNetData, which sends SHOW_ALBUM_SHOW results to doGetFileListCallBack.
 * The first response fills the list, jumps to the position the server reports and hides the
 * preview 500 ms later. Paging near either edge requests a "front" or "back" batch keyed by the
 * first or last photo id, and that batch is prepended or appended. A flag for each direction
 * blocks duplicate requests until a response or an error clears it.
 */
package cn.zenrorio.dudumusic.common.view.albumshow;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.common.adapter.AlbumShowAdapter;
import cn.zenrorio.dudumusic.common.entity.AlbumShowBaseEntity;
import cn.zenrorio.dudumusic.common.entity.AlbumShowEntity;
import cn.zenrorio.dudumusic.common.iface.AlbumShowPageChange;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.SyncImageLoadListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.AlbumViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览大图界面
 */
public class AlbumForShowActivity extends BaseActivity{

	private AlbumViewPager viewPager;
	private ImageView ivTemp;
	private String currentId;
	private AlbumShowAdapter albumShowAdapter;
	private String activityId;
	private String imageUrl;
	private boolean canInclude = false;
	private String artistName;
	private String shopName;
	private String shareSourceType;
	private String showTime;
	private String allArtistName;
	private AlbumShowBaseEntity albumShowBaseEntity;
	/**
	 * This same list is given to the adapter and is later filled in place by
	 * doGetFileListCallBack.
	 */
	private List<AlbumShowEntity> albumShowList = new ArrayList<AlbumShowEntity>();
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
		currentId = getIntent().getStringExtra("id");
		activityId = getIntent().getStringExtra("activityid");
		imageUrl = getIntent().getStringExtra("imageUrl");
		canInclude = getIntent().getBooleanExtra("canInclude", false);
		artistName = getIntent().getStringExtra("artistName");
		shopName = getIntent().getStringExtra("shopName");
		shareSourceType = getIntent().getStringExtra("shareType");
		showTime = getIntent().getStringExtra("showTime");
		allArtistName = getIntent().getStringExtra("allArtistName");
		// The adapter starts with an empty list; pages appear only after the first response is
		// added.
		albumShowAdapter = new AlbumShowAdapter(this, albumShowList, viewPager, albumShowPageChange);
		viewPager.setAdapter(albumShowAdapter);
		// Fills ivTemp with the image at imageUrl, sized to the screen, as a placeholder while the
		// list loads.
		SyncCommonLocalLoadImage.getInstance().loadNetImage(imageUrl,
				ivTemp, ViewUtil.getScreenWidth(this),
				ViewUtil.getScreenHeight(this), 2,
				0, new SyncImageLoadListener() {

					@Override
					public void onLoadComplete(ImageView imageView,
											   String imageUrl) {
						BaseUtil.doMovieThumbAdjust(imageView);
					}

					@Override
					public void onLoadError(ImageView imageView,
											String imageUrl) {

					}
				});

		// An empty direction marks the first request. doGetFileListCallBack tells it apart because
		// its URL contains neither "front" nor "back".
		HttpImpls.getShowAlbumList(this, activityId, currentId, "", count, this);
		albumShowAdapter.setCurrentId(currentId);
		viewPager.setOffscreenPageLimit(3);
		BaseUtil.setViewPagerScrollSpeed(viewPager, 300);
		CommonManager.showNotWiFiTip();
	}

	private void doJumpCurrentPage() {
		if (albumShowList == null || albumShowList.size() == 0) return;
		// When the reported position is negative, the pager stays on its first page and nothing is
		// started.
		if (albumShowBaseEntity.getPosition() < 0) return;
		int position = albumShowBaseEntity.getPosition();
		// Passing false jumps to the page without a smooth scroll.
		viewPager.setCurrentItem(position,false);
		albumShowAdapter.directStart(position);
	}

	private final String PAGE_DIRECT_FRONT = "front";
	private final String PAGE_DIRECT_BACK = "back";
	private boolean hasLoadFrontPage = false;
	private boolean hasLoadBackPage = false;
	/**
	 * Kept as a string because it is passed as a request value; it is the batch size for every
	 * request.
	 */
	private String count = "10";
	private AlbumShowPageChange albumShowPageChange = new AlbumShowPageChange() {
		@Override
		public void onPageChange(AlbumShowEntity item) {
			// For example, with 10 photos, index 2 requests the batch before the first photo's id,
			// and index 7 (10 - 7 = 3) requests the batch after the last photo's id. Because of
			// the else-if, only one direction is checked per change.
			int position = albumShowList.indexOf(item);
			if (position <= 3 && !hasLoadFrontPage) {
				hasLoadFrontPage = true;
				HttpImpls.getShowAlbumList(AlbumForShowActivity.this, activityId, albumShowList.get(0).getId(), PAGE_DIRECT_FRONT, count, AlbumForShowActivity.this);
			}else if (albumShowList.size() - position <= 3 && !hasLoadBackPage) {
				hasLoadBackPage = true;
				HttpImpls.getShowAlbumList(AlbumForShowActivity.this, activityId, albumShowList.get(albumShowList.size() - 1).getId(), PAGE_DIRECT_BACK, count, AlbumForShowActivity.this);
			}
		}
	};
	/**
	 * path is the full request URL. Its direction value is detected as a substring, and the back
	 * case is checked first.
	 */
	private void doGetFileListCallBack(String content,String path) {
		try {
			int result = JSONParser.getResult(content);
			if (result == 1){
				albumShowBaseEntity = JSONParser.getData(content, AlbumShowBaseEntity.class);

				if (albumShowBaseEntity == null||albumShowBaseEntity.getPhotoList()==null||albumShowBaseEntity.getPhotoList().size()==0) {
					return;
				}
				List<AlbumShowEntity> albumList =albumShowBaseEntity.getPhotoList();
				// An index greater than 0 means the text was found after the start of the URL,
				// which holds for any match in a URL that starts with a scheme.
				if (path.indexOf(PAGE_DIRECT_BACK) > 0) {
					albumShowList.addAll(albumShowList.size(),albumList);
					setGolableValue();
					albumShowAdapter.notifyDataSetChanged();
					hasLoadBackPage = false;
				}else if (path.indexOf(PAGE_DIRECT_FRONT) > 0) {
					// Prepending shifts every index by the batch size, so the same photo is kept
					// by adding it: for example, current 2 plus 10 new photos gives 12.
					int current = viewPager.getCurrentItem();
					albumShowList.addAll(0, albumList);
					setGolableValue();
					albumShowAdapter.notifyDataSetChanged();
					viewPager.setCurrentItem(current + albumList.size(), false);
					hasLoadFrontPage = false;
				}else {
					// The first response has no direction; its photos fill the empty list, and
					// then the pager jumps to the reported position.
					albumShowList.addAll(albumList);
					setGolableValue();
					albumShowAdapter.notifyDataSetChanged();
					doJumpCurrentPage();
					// Hides the preview 500 ms later, after the pager has shown the real page.
					PostManager.getInstance().postMain(new Runnable() {
						@Override
						public void run() {
							ivTemp.setVisibility(View.GONE);
						}
					},500);
				}

			}else {
				// A result other than 1 means the batch was rejected; clearing the flag allows
				// that direction to be requested again.
				clearLoadingFlag(path);
			}
		} catch (Exception e) {
			// A parse or handling error also clears the flag, so a failed batch can be retried on
			// the next page change.
			e.printStackTrace();
			clearLoadingFlag(path);
		}
	}

	/**
	 * For the first request, whose URL holds neither direction, no flag is changed.
	 */
	private void clearLoadingFlag(String path) {
		if (path.indexOf(PAGE_DIRECT_BACK) > 0) {
			hasLoadBackPage = false;
		}else if (path.indexOf(PAGE_DIRECT_FRONT) > 0) {
			hasLoadFrontPage = false;
		}
	}


	/**
	 * Stamps the Intent values onto every item each time, including items that were already in the
	 * list.
	 */
	private void setGolableValue() {
		for (AlbumShowEntity item : albumShowList) {
			item.setArtistName(artistName);
			item.setShopName(shopName);
			item.setActivityId(activityId);
			item.setCanInclude(canInclude);
			item.setShareSourceType(shareSourceType);
			item.setShowTime(showTime);
			item.setAllArtist(allArtistName);
		}
	}
	@Override
	public void processNetData(String url, String result) {
		// The path without its query is used only to match the endpoint; the full URL is passed on
		// so the direction value can still be read.
		String path = BaseUtil.getGetUrl(url);
		if (ApiConstant.SHOW_ALBUM_SHOW.equals(path)) {
			MyLogUtil.e("HongLi","get next page.");
			doGetFileListCallBack(result,url);
		}
	}

	@Override
	public void doFinishAction() {
		albumShowAdapter.destory();
		AlbumForShowActivity.this.finish();
		overridePendingTransition(0, R.anim.zoom_exit);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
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
