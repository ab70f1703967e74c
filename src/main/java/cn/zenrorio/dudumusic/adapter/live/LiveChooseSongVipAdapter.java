/*
 * The VIP version of the song-request list. It has the same row logic as the standard adapter,
 * with a VIP layout, VIP selection icons and white-based text colours. The grab status given at
 * construction sets the count colour and whether the selection icon shows. The user-avatar step
 * then overrides the icon when anyone has chosen the song. Each bind resets every view it touches,
 * which keeps recycled rows consistent.
 */
package cn.zenrorio.dudumusic.adapter.live;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongUserEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveChooseSongVipAdapter extends BaseQuickAdapter<LiveChooseSongEntity, BaseViewHolder> {

    /**
     * Set once in the constructor. Statuses 0, 1, 3 and 4 count as the dimmed state with the
     * selection icon hidden, and every other value shows the icon.
     */
    private int canGrabStatus;

    public LiveChooseSongVipAdapter(@Nullable List<LiveChooseSongEntity> data, int canGrabStatus) {
        super(R.layout.item_choose_song_list_vip, data);
        this.canGrabStatus = canGrabStatus;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveChooseSongEntity item) {

        helper.setText(R.id.song_name_tv, item.getName())
                .setText(R.id.select_song_number_tv, item.getChooseCount() + "人点过")
                .setImageResource(R.id.select_song_iv, item.isSelect() ? R.drawable.icon_choose_song_vip_select : R.drawable.icon_choose_song_vip_normal);

         // Two colours are applied in turn to the count text in each branch, and the later one is
         // what the view keeps. That is #4DFFFFFF for statuses 0, 1, 3 and 4, and #B2FFFFFF
         // otherwise. setGone(false) hides the icon.
         if(canGrabStatus == 0 || canGrabStatus == 1 || canGrabStatus == 3 || canGrabStatus == 4){
             helper.setTextColor(R.id.select_song_number_tv, Color.parseColor("#66FFFFFF"))
                     .setTextColor(R.id.select_song_number_tv,Color.parseColor("#4DFFFFFF"))
                     .setGone(R.id.select_song_iv,false);
         }else {
             helper.setTextColor(R.id.select_song_number_tv, Color.parseColor("#FFFFFF"))
                     .setTextColor(R.id.select_song_number_tv,Color.parseColor("#B2FFFFFF"))
                     .setGone(R.id.select_song_iv,true);
         }

        // When users exist, the avatar strip is shown and the selection icon is forced hidden,
        // whatever the status branch decided.
        if(item.getUsers() != null && item.getUsers().size() > 0){
            helper.setGone(R.id.select_song_user_photo_layout,true)
                    .setGone(R.id.select_song_iv,false);
            RelativeLayout layout = helper.getView(R.id.select_song_user_photo_layout);
            // This drops avatars left by the item this recycled holder showed before, so the strip
            // holds only the current users.
            layout.removeAllViews();

            // Iteration runs from the last user to the first, so user 0 is the final child added
            // and is drawn over the rest. Each 28dp avatar's right margin is 12dp times its index:
            // with two users, user 1 gets 12dp and user 0 gets 0dp.
            for(int i = item.getUsers().size()-1; i >= 0; i--){
                LiveChooseSongUserEntity userEntity = item.getUsers().get(i);
                RImageView iv = (RImageView) View.inflate(mContext, R.layout.view_topic_banner_rank, null);
                ViewUtil.loadImg(mContext,userEntity.getUserimage(), iv, R.drawable.userpic);
                layout.addView(iv);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BaseUtils.dp2px(mContext,28), BaseUtils.dp2px(mContext,28));
                params.rightMargin = BaseUtils.dp2px(mContext,12) * i;
                iv.setLayoutParams(params);
            }
        }else {
            // Without users, the strip is hidden and the icon visibility is recomputed from the
            // status. This undoes any hiding done when the holder last showed a row with users.
            helper.setGone(R.id.select_song_user_photo_layout,false)
                    .setGone(R.id.select_song_iv,!(canGrabStatus == 0 || canGrabStatus == 1 || canGrabStatus == 3 || canGrabStatus == 4));
        }

        RTextView tagTv = helper.getView(R.id.choose_song_tag);
        // The tag appears only for a non-empty label. A missing background colour falls back to
        // teal and a missing font colour to white.
        if(!TextUtils.isEmpty(item.getLabel())){
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(item.getLabel());

            if(!TextUtils.isEmpty(item.getColor_code())){
                // The item's colour strings must be parseable by Color.parseColor, which throws
                // IllegalArgumentException otherwise.
                tagTv.getHelper().setBackgroundColorNormal(Color.parseColor(item.getColor_code()));
            }else {
                tagTv.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
            }

            if(!TextUtils.isEmpty(item.getFont_color())){
                tagTv.getHelper().setTextColorNormal(Color.parseColor(item.getFont_color()));
            }else {
                tagTv.getHelper().setTextColorNormal(Color.parseColor("#FFFFFFFF"));
            }
        }else {
            tagTv.setVisibility(View.GONE);
        }
    }
}
