/*
 * Shows one or more images full screen in a swipeable pager, with a "current/total" counter, a
 * save button for the visible image, and close on tap or back. The list comes from the "image"
 * extra when present, otherwise from Constant.SHOPPIC, and the pager opens at the "position"
 * extra. MyViewPagerAdapter builds one zoomable photo view per page from that same list, and the
 * page-change listener keeps the counter in step.
 */
package cn.zenrorio.dudumusic.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyPhotoView;
import cn.zenrorio.dudumusic.view.MyViewPagerUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShopHomePagerActivity extends BaseActivity {

	private MyViewPagerUtils shophome_pager_vp;
	private MyPhotoView photoView;
	private String image;
	private List<String> imagelist;
	private TextView btnSave;
	private ImageView im;
	private TextView numsText;
	@Override
	public void initView() {
		setContentView(R.layout.item_shophome_pager);
		shophome_pager_vp = (MyViewPagerUtils) findViewById(R.id.shophome_pager_vp);
		btnSave = (TextView) findViewById(R.id.common_photo_save_btn);
		numsText = (TextView) findViewById(R.id.common_photo_nums);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		imagelist = new ArrayList<String>();
		Intent intent = getIntent();
		image = intent.getStringExtra("image");
		// A single "image" extra takes priority over the shared Constant.SHOPPIC list; with
		// neither, the list stays empty.
		if (image != null) {
			imagelist.clear();
			imagelist.add(image);
		} else {
			imagelist.clear();
			if (Constant.SHOPPIC != null) {
				imagelist.addAll(Constant.SHOPPIC);
			}
		}
		int index = intent.getIntExtra("position", 0);
		MyViewPagerAdapter adapter = new MyViewPagerAdapter(imagelist);
		shophome_pager_vp.setAdapter(adapter);

		// ViewPager clamps the index to the list, so the counter below reads getCurrentItem rather
		// than the raw extra; for example, position 2 with 5 images shows "3/5".
		shophome_pager_vp.setCurrentItem(index);
		shophome_pager_vp.setOnPageChangeListener(onPageChangeListener);

		photoView = new MyPhotoView(mContext);

		im = new ImageView(mContext);

		numsText.setText((shophome_pager_vp.getCurrentItem() + 1) + "/" + imagelist.size());
	}

	@Override
	public void setClickListener() {
		shophome_pager_vp.setOnClickListener(this);
		btnSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shophome_pager_vp:
				doFinishAction();
				break;
			case R.id.common_photo_save_btn:
				doSaveAction();
				break;

		}
	}

	// 保存图片
	private void doSaveAction() {
		// The empty check guards the get below; otherwise the save uses the image on the visible
		// page.
		if (imagelist.isEmpty()) return;
		String bitmapstr = imagelist.get(shophome_pager_vp.getCurrentItem());
		BaseUtil.doSaveAction(SyncCommonLocalLoadImage.getBase64Url(bitmapstr), bitmapstr, this);
	}

	@Override
	public void doFinishAction() {
		finish();
		// Close with the zoom_exit animation instead of the default transition.
		overridePendingTransition(0, R.anim.zoom_exit);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) closes the screen, with the same animation as
		// a tap; returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			doFinishAction();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void processNetData(String url, String response) {

	}

	public class MyViewPagerAdapter extends PagerAdapter {

		private List<View> imlist = new ArrayList<View>();
		private List<String> imagelist;

		public MyViewPagerAdapter(List<String> imagelists) {
			// Keeps the activity's list reference, so the pages and getCount read the same images
			// that the counter and save button use.
			this.imagelist = imagelists;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are the views themselves, so removing the object detaches the page.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 构造作为viewpager页面的视图

			String bitmap = imagelist.get(position);
			// Each page gets a new photo view, which is also stored in the activity's photoView
			// field; a null entry leaves the view without an image.
			photoView = new MyPhotoView(container.getContext());
			if (bitmap != null) {
				SyncCommonLocalLoadImage.getInstance().loadNetImage(bitmap,
						photoView, 540, 800, 2, 0);
			}
			// Tapping the photo closes the viewer the same way the back key does.
			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					doFinishAction();
				}
			});
			((ViewPager) container).addView(photoView);

			return photoView;
		}

		@Override
		public int getCount() {
			return imagelist.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// An identity match works because instantiateItem returns the page view itself.
			return view == object;
		}

	}

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Position is zero-based, so the first page shows "1/N".
			numsText.setText((position + 1) + "/" + imagelist.size());
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	};

}
