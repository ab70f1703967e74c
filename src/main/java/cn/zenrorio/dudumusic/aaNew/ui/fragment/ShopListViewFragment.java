/*
 * Shows one nearby shop as a single page. When the shop's live status is 1 it shows a live layout
 * with a show count tip; otherwise it shows the shop's cover image. initData reads the
 * NearbyShopEntity stored by getDataBundle and attaches a click listener to whichever view is
 * shown. Both listeners open the shop home page, but only while isJump is true.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.NearbyShopEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.bumptech.glide.load.engine.i;

public class ShopListViewFragment extends BaseNewFragment {

    /**
     * The entity is stored under the data key, which initData reads back without a null check.
     */
    public static Bundle getDataBundle(NearbyShopEntity shopEntity){

        Bundle bundle = new Bundle();
        bundle.putParcelable("data",shopEntity);
        return bundle;
    }

    private NearbyShopEntity data;
    private RImageView guessImg;
    private LinearLayout liveShowLayout;
    private CustomTextView liveShowNumberTv;
    private AppCompatImageView liveShowBgIv;
    //为true时点击才跳转店铺主页
    private boolean isJump;

    @Override
    protected void findViewById() {
        guessImg = mContentView.findViewById(R.id.guess_img);
        liveShowLayout = mContentView.findViewById(R.id.live_show_layout);
        liveShowNumberTv = mContentView.findViewById(R.id.live_show_number_tv);
        liveShowBgIv = mContentView.findViewById(R.id.live_show_bg_iv);
    }
    @Override
    protected int getLayout() {
        return R.layout.item_position_indicator;
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void initData() {
        data = getArguments().getParcelable("data");
        // Only status 1 counts as live; every other value falls back to the image.
        if (data.getLive_status() == 1){
            guessImg.setVisibility(View.GONE);
            liveShowLayout.setVisibility(View.VISIBLE);
            liveShowBgIv.setVisibility(View.VISIBLE);
            liveShowNumberTv.setText(data.getShow_count_tip());

            liveShowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isJump is read at click time, so calling setJump after initData still takes
                    // effect.
                    if (isJump){
                        JumpPageManager.jumpToShopHomePage(mContext, data.get_id());
                    }
                }
            });
        }else {
            guessImg.setVisibility(View.VISIBLE);
            liveShowLayout.setVisibility(View.GONE);
            liveShowBgIv.setVisibility(View.GONE);
            // The cover image is centre-cropped into guessImg.
            GlideConfig.with(mContext).load(data.getImage()).centerCrop().diskCacheStrategy(i.a).into(guessImg);

            guessImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isJump){
                        JumpPageManager.jumpToShopHomePage(mContext,data.get_id());
                    }
                }
            });
        }

    }

    @Override
    protected void setListener() {

    }

    /**
     * isJump starts false, so taps on either view do nothing until the host passes true here.
     */
    public void setJump(boolean jump) {
        isJump = jump;
    }
}
