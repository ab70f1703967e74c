/*
 * Binds the live song request list. Each row shows the song name, how many users chose it, a stack
 * of chooser avatars and an optional coloured label. Every part follows the item's selected flag
 * through setSelected on the row's views. Each bind rebuilds the whole row, because recycled
 * holders keep their earlier avatars and visibility.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongUserEntity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveChooseSongAdapter extends BaseQuickAdapter<LiveChooseSongEntity, BaseViewHolder> {

    private boolean isVip;

    public LiveChooseSongAdapter(@Nullable List<LiveChooseSongEntity> data, boolean isVip) {
        super(R.layout.item_choose_song_list, data);
        this.isVip = isVip;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveChooseSongEntity item) {
        //设置歌曲数据
        helper.setText(R.id.song_name_tv, item.getName())
                .setText(R.id.select_song_number_tv, item.getChooseCount() + "人点过")
                .setGone(R.id.select_song_iv, item.isSelect());
        //是否有用户头像
        if (item.getUsers() != null && item.getUsers().size() > 0) {
            helper.setGone(R.id.select_song_user_photo_layout, true);
            RelativeLayout userPhotoLayout = helper.getView(R.id.select_song_user_photo_layout);
            // Clearing first matters because the holder is recycled; without it, avatars from
            // songs bound earlier would pile up.
            userPhotoLayout.removeAllViews();
            // Users are added from last to first, so user 0 is added last and drawn on top at the
            // right edge. With 24dp avatars and a 12dp step, each avatar overlaps the next by
            // half. For three users, the right margins are 24, 12 and 0 dp.
            for (int i = item.getUsers().size() - 1; i >= 0; i--) {
                LiveChooseSongUserEntity songUserEntity = item.getUsers().get(i);
                RImageView rImageView = (RImageView) View.inflate(mContext, R.layout.view_topic_banner_rank, null);
                ViewUtil.loadImg(mContext, songUserEntity.getUserimage(), rImageView, R.drawable.userpic);
                userPhotoLayout.addView(rImageView);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BaseUtils.dp2px(mContext, 24),
                        BaseUtils.dp2px(mContext, 24));
                layoutParams.rightMargin = BaseUtils.dp2px(mContext, 12) * i;
                rImageView.setLayoutParams(layoutParams);
            }
        } else {
            helper.setGone(R.id.select_song_user_photo_layout, false);
        }
        RRelativeLayout rrlSongName = (RRelativeLayout) helper.getView(R.id.item_main_layout);
        RTextView rtvTag = (RTextView) helper.getView(R.id.choose_song_tag);
        // The same selected flag goes to the name, the count, the select layout and the root, so
        // they all switch state together.
        helper.getView(R.id.song_name_tv).setSelected(item.isSelect());
        helper.getView(R.id.select_song_number_tv).setSelected(item.isSelect());
        helper.getView(R.id.select_song_layout).setSelected(item.isSelect());
        rrlSongName.setSelected(item.isSelect());
        //标签信息
        if (!TextUtils.isEmpty(item.getLabel())) {
            rtvTag.setVisibility(View.VISIBLE);
            rtvTag.setText(item.getLabel());
            // Server colour strings go to Color.parseColor, which throws IllegalArgumentException
            // on a malformed value. Empty values fall back to the fixed defaults below.
            if (!TextUtils.isEmpty(item.getColor_code())) {
                rtvTag.getHelper().setBackgroundColorNormal(Color.parseColor(item.getColor_code()));
            } else {
                rtvTag.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
            }

            if (!TextUtils.isEmpty(item.getFont_color())) {
                rtvTag.getHelper().setTextColorNormal(Color.parseColor(item.getFont_color()));
            } else {
                rtvTag.getHelper().setTextColorNormal(Color.parseColor("#FFFFFFFF"));
            }

            // The selected text colour depends on the item's own VIP flag, not on the adapter's
            // isVip field.
            if (item.isIs_vip()) {
                rtvTag.getHelper().setTextColorSelected(Color.parseColor("#FFCC02"));
            } else {
                rtvTag.getHelper().setTextColorSelected(Color.parseColor("#FF33C3C2"));
            }
        } else {
            rtvTag.setVisibility(View.GONE);
        }
        // Set whether or not the tag is visible, so a recycled tag view never keeps an earlier
        // row's selected state.
        rtvTag.setSelected(item.isSelect());
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
