/*
 * Binds a show's first artist to a row whose look depends on two flags: the item's online flag and
 * the live-status flag fixed for the whole adapter. Online rows show a live icon and run a ring
 * animation, with live pages switching to a drawable background and white text; offline rows hide
 * the icon, stop the animation and use dark text on white. A collect button and show time appear
 * only when the item asks for them, and taps on the button reach the adapter's child-click
 * listener.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.siteAdapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopDetailShowEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShowDetailArtistEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.WaveView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopDetailShowAdapter extends BaseQuickAdapter<ShopDetailShowEntity, BaseViewHolder> {

    /**
     * Set once in the constructor and read for every row, together with each item's own online
     * flag.
     */
    private boolean isLiveStatus;

    public ShopDetailShowAdapter(int layoutResId, @Nullable List<ShopDetailShowEntity> data, boolean isLiveStatus) {
        super(layoutResId, data);
        this.isLiveStatus = isLiveStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDetailShowEntity item) {
        /**节目中的演员信息*/
        ShowDetailArtistEntity artist = item.getArtist().get(0);
        ViewUtil.loadImg(mContext, artist.getImage(), (ImageView) helper.getView(R.id.artist_img), R.drawable.userpic);
        helper.setText(R.id.artist_name, artist.getName())
                .setText(R.id.artist_introduction, artist.getIntroduce())
                .setText(R.id.artist_show_time, item.getStarttime() + " \uff5e " + item.getEndtime())
                .addOnClickListener(R.id.artist_show_collect);

        WaveView waveView = helper.getView(R.id.shop_show_wave);
        RelativeLayout mainLayout = helper.getView(R.id.main_layout);
        CustomTextView artistNameTxt = helper.getView(R.id.artist_name);

        boolean isOnline = item.isIs_online();
        if (isOnline) {
            if (isLiveStatus) {
                helper.setGone(R.id.live_online_iv, true)
                        .setTextColor(R.id.artist_name, Color.parseColor("#FFFFFF"))
                        .setTextColor(R.id.artist_introduction, Color.parseColor("#FFFFFF"));
                mainLayout.setBackgroundResource(R.drawable.bg_shop_detail_show);
                waveView.setColor(Color.parseColor("#29FFFFFF"));
            } else {
                helper.setGone(R.id.live_online_iv, true)
                        .setTextColor(R.id.artist_name, Color.parseColor("#CC000000"))
                        .setTextColor(R.id.artist_introduction, Color.parseColor("#52000000"));
                mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                waveView.setColor(Color.parseColor("#3333C3C2"));
            }
            // The wave is reconfigured on every online bind, so a reused row always gets these
            // values; the ring grows from 25 dp to 38 dp, with duration 5000 and speed 1000 in the
            // wave view's own units.
            waveView.setDuration(5000);
            waveView.setStyle(Paint.Style.STROKE);
            waveView.setSpeed(1000);
            waveView.setInitialRadius(BaseUtils.dp2px(mContext, 25));
            waveView.setMaxRadius(BaseUtils.dp2px(mContext, 38));
            waveView.start();
        } else {
            helper.setGone(R.id.live_online_iv, false)
                    .setTextColor(R.id.artist_name, Color.parseColor("#CC000000"))
                    .setTextColor(R.id.artist_introduction, Color.parseColor("#52000000"));
            // Offline rows drop any drawables placed around the artist name.
            artistNameTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // Rows are reused, so an animation started for an online show would keep running here
            // unless stopped.
            waveView.stopImmediately();
        }

        if (item.isShowCollect()) {
            helper.setGone(R.id.artist_show_collect, true).setGone(R.id.artist_show_time, true);
            // Only favorited equal to 1 counts as collected. Example: an online item on a non-live
            // page with favorited 1 gets color_33C3C2 time text and the selected icon; the same
            // item on a live page gets white text and the live collect icon.
            if (item.getFavorited() == 1) {
                helper.setTextColor(R.id.artist_show_time, ContextCompat.getColor(mContext,
                        item.isIs_online() && isLiveStatus ? R.color.white : R.color.color_33C3C2));
                helper.setImageResource(R.id.artist_show_collect, item.isIs_online() && isLiveStatus ? R.drawable.artist_live_show_collect : R.drawable.icon_artist_show_collect_select);
            } else {
                helper.setTextColor(R.id.artist_show_time, ContextCompat.getColor(mContext, item.isIs_online() && isLiveStatus ? R.color.white : R.color.color_52000000));
                helper.setImageResource(R.id.artist_show_collect, item.isIs_online() && isLiveStatus ? R.drawable.icon_artist_show_collect_white_normal : R.drawable.icon_artist_show_collect_normal);
            }
        } else {
            helper.setGone(R.id.artist_show_collect, false).setGone(R.id.artist_show_time, false);
        }
        // The divider is shown on every row, the first included.
        helper.setGone(R.id.line, true);
    }
}
