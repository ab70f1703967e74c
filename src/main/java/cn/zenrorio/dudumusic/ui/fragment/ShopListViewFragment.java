/*
 * Renders one nearby-shop page from the parcelable passed by getDataBundle. When live_status is 1,
 * it shows the live layout with the show-count tip; otherwise it shows the shop image, loaded
 * center-cropped with full disk caching. Whichever view is visible opens the shop home page, but
 * only after setJump(true), since isJump starts false.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.NearbyShopEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

public class ShopListViewFragment extends BaseFragment {
  private RImageView guessImg;
  private LinearLayout liveShowLayout;
  private CustomTextView liveShowNumberTv;
  private AppCompatImageView liveShowBgIv;

  private NearbyShopEntity data;
  private boolean isJump;//为true时才允许点击跳转到店铺主页

  public static Bundle getDataBundle(NearbyShopEntity data) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("data", data);
    return bundle;
  }

  @Override
  protected void findViewById() {
    guessImg = mContentView.findViewById(R.id.guess_img);
    liveShowLayout = mContentView.findViewById(R.id.live_show_layout);
    liveShowNumberTv = mContentView.findViewById(R.id.live_show_number_tv);
    liveShowBgIv = mContentView.findViewById(R.id.live_show_bg_iv);
  }

  @Override
  protected void initData() {
    // The key "data" matches the one written in getDataBundle.
    data = getArguments().getParcelable("data");
    if (data.getLive_status() == 1) {//店铺正在演出时
      guessImg.setVisibility(View.GONE);
      liveShowLayout.setVisibility(View.VISIBLE);
      liveShowBgIv.setVisibility(View.VISIBLE);
      liveShowNumberTv.setText(data.getShow_count_tip());
      liveShowLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // isJump is read at click time, so a later setJump call still changes what this click
          // does.
          if (isJump) {
            JumpPageManager.jumpToShopHomePage(mContext, data.get_id());
          }
        }
      });
    } else {
      guessImg.setVisibility(View.VISIBLE);
      liveShowLayout.setVisibility(View.GONE);
      liveShowBgIv.setVisibility(View.GONE);
      // DiskCacheStrategy.ALL keeps both the original download and the transformed image on disk.
      GlideConfig.with(mContext)
          .load(data.getImage())
          .centerCrop()
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(guessImg);
      guessImg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (isJump) {
            JumpPageManager.jumpToShopHomePage(mContext, data.get_id());
          }
        }
      });
    }
  }

  @Override
  protected void setListener() {

  }

  @Override
  protected int getLayout() {
    return R.layout.item_position_indicator;
  }

  @Override
  public void processLogic() {

  }

  /**
   * The only place isJump is set; until the host calls it with true, taps on either view do
   * nothing.
   */
  public void setJump(boolean jump) {
    isJump = jump;
  }
}
