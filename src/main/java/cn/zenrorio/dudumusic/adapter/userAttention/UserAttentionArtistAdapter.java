/*
 * Binds followed-artist entries into rows of the shared item_user_attention layout. Each row shows
 * the first image as the avatar, the name and introduction, and an unread-count badge.
 */
package cn.zenrorio.dudumusic.adapter.userAttention;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.AttentionArtistEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserAttentionArtistAdapter extends BaseQuickAdapter<AttentionArtistEntity, BaseViewHolder> {


    public UserAttentionArtistAdapter(@Nullable List<AttentionArtistEntity> data) {
        super(R.layout.item_user_attention, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AttentionArtistEntity item) {

        // The row layout is shared with the user lists, so artist rows hide the divider and the
        // level icon.
        helper.setGone(R.id.line,false)
                .setGone(R.id.user_level_iv,false);
        ViewUtil.loadImg(mContext, item.getImage().get(0), (ImageView) helper.getView(R.id.user_img), R.drawable.userpic);
        helper.setText(R.id.user_name, item.getName())
                .setText(R.id.user_sign, item.getIntroduce());


        // The badge shows the count up to 99 and "99+" above that, so 150 becomes "99+". A count
        // of zero or less hides the badge, so a recycled row never keeps an earlier artist's
        // badge.
        if (item.getUnread()>0){
            helper.setGone(R.id.message_number_tv,true)
                    .setText(R.id.message_number_tv,item.getUnread()>99?"99+":item.getUnread()+"");
        }else {
            helper.setGone(R.id.message_number_tv,false);
        }

    }
}
