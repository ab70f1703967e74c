/*
 * Binds the VIP variant of the song request list with its own row layout. It follows the same
 * steps as LiveChooseSongAdapter, with two differences: select_song_layout shows only when no
 * chooser avatars show, and the label gets no separate selected text colour.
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

public class LiveChooseSongVipAdapter extends BaseQuickAdapter<LiveChooseSongEntity, BaseViewHolder> {



    public LiveChooseSongVipAdapter(@Nullable List<LiveChooseSongEntity> data) {
        super(R.layout.item_choose_song_list_vip, data);

    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveChooseSongEntity item) {
        //设置歌曲数据
        helper.setText(R.id.song_name_tv, item.getName())
                .setText(R.id.select_song_number_tv, item.getChooseCount()+"人点过")
                .setGone(R.id.select_song_iv, item.isSelect());
        //是否有用户头像
        if (item.getUsers()!=null && item.getUsers().size() > 0) {
            // The avatars and select_song_layout swap places. A song with choosers shows the
            // avatar stack and hides the select layout, and a song without choosers shows the
            // layout.
            helper.setGone(R.id.select_song_user_photo_layout, true)
                    .setGone(R.id.select_song_layout, false);
            RelativeLayout userPhotoLayout = helper.getView(R.id.select_song_user_photo_layout);
            // Removes avatars left from an earlier bind of this recycled row before the current
            // ones are added.
            userPhotoLayout.removeAllViews();
            // Iterating from the last user means user 0 is added last and drawn above the others
            // at the right edge. Each 24dp avatar shifts 12dp further left, so two users get right
            // margins of 12 and 0 dp.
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
            helper.setGone(R.id.select_song_user_photo_layout, false)
            .setGone(R.id.select_song_layout,true);
        }
        // The selected state is set on select_song_layout even while it is hidden, so it is
        // already right when a later bind shows the layout again.
        helper.getView(R.id.song_name_tv).setSelected(item.isSelect());
        helper.getView(R.id.select_song_number_tv).setSelected(item.isSelect());
        helper.getView(R.id.select_song_layout).setSelected(item.isSelect());
        ((RRelativeLayout) helper.getView(R.id.item_main_layout)).setSelected(item.isSelect());
        RTextView rtvTag = (RTextView) helper.getView(R.id.choose_song_tag);
        //标签信息
        if (!TextUtils.isEmpty(item.getLabel())) {
            rtvTag.setVisibility(View.VISIBLE);
            rtvTag.setText(item.getLabel());
            // Empty colour strings fall back to fixed defaults, and a non-empty but malformed one
            // makes Color.parseColor throw IllegalArgumentException.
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

        } else {
            rtvTag.setVisibility(View.GONE);
        }
        // Set whether or not the label is visible, so a recycled tag never keeps an earlier row's
        // selected state.
        rtvTag.setSelected(item.isSelect());
    }

}
