/*
 * Fills the song-request list. Each row shows the song name, how many people chose it, a selection
 * icon, the avatars of users who chose it and an optional coloured tag. The grab status passed to
 * the constructor decides whether the selection icon can show. Order matters in convert: the
 * status step sets the icon's visibility first, and the user-avatar step then overrides it. Every
 * branch sets visibility explicitly, so a recycled row never keeps state from its earlier item.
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

public class LiveChooseSongAdapter extends BaseQuickAdapter<LiveChooseSongEntity, BaseViewHolder> {

    /**
     * Set once in the constructor. Statuses 0, 1, 3 and 4 hide the selection icon. Any other value
     * shows it, unless the row has users.
     */
    private int canGrabStatus;

    public LiveChooseSongAdapter(@Nullable List<LiveChooseSongEntity> data, int canGrabStatus) {
        super(R.layout.item_choose_song_list, data);
        this.canGrabStatus = canGrabStatus;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveChooseSongEntity item) {

        helper.setText(R.id.song_name_tv, item.getName())
                .setText(R.id.select_song_number_tv, item.getChooseCount() + "人点过")
                .setImageResource(R.id.select_song_iv, item.isSelect() ? R.drawable.icon_pay_method_select : R.drawable.icon_order_pay_normal);

         // BaseViewHolder.setGone shows the view when its flag is true and sets it to GONE when
         // the flag is false. The count colour is the same in both branches, so only the icon
         // differs.
         if(canGrabStatus == 0 || canGrabStatus == 1 || canGrabStatus == 3 || canGrabStatus == 4){
             helper.setTextColor(R.id.select_song_number_tv, Color.parseColor("#707070"))
                     .setGone(R.id.select_song_iv,false);
         }else {
             helper.setTextColor(R.id.select_song_number_tv, Color.parseColor("#707070"))
                     .setGone(R.id.select_song_iv,true);
         }

        // When the song has users, the avatar strip is shown and the selection icon is hidden,
        // overriding the status step above.
        if(item.getUsers() != null && item.getUsers().size() > 0){
            helper.setGone(R.id.select_song_user_photo_layout,true)
                    .setGone(R.id.select_song_iv,false);
            RelativeLayout layout = helper.getView(R.id.select_song_user_photo_layout);
            // Recycled holders still hold the previous item's avatars. Clearing first stops
            // avatars from piling up across binds.
            layout.removeAllViews();
            // Users are added from last to first, so user 0 is the last child added and
            // RelativeLayout draws it over the others. Each 28dp avatar gets a right margin of
            // 12dp times its index. With three users, that gives 24dp, 12dp and then 0dp for user
            // 0.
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
            // With no users, the strip is hidden and the icon is restored by the same status rule.
            // This matters because a recycled row may have had the icon hidden by the users
            // branch.
            helper.setGone(R.id.select_song_user_photo_layout,false)
                    .setGone(R.id.select_song_iv,canGrabStatus != 0 && canGrabStatus != 1 && canGrabStatus != 3 && canGrabStatus != 4);
        }

        RTextView tagTv = helper.getView(R.id.choose_song_tag);
        // The tag shows only for a non-empty label. The background and text colours fall back to
        // fixed defaults when the item gives none.
        if(!TextUtils.isEmpty(item.getLabel())){
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(item.getLabel());

            if(!TextUtils.isEmpty(item.getColor_code())){
                // A non-empty colour code must be a string that Color.parseColor accepts, or it
                // throws IllegalArgumentException.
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
