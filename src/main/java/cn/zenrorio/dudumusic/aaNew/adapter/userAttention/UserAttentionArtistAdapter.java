/*
 * Binds followed-artist entries into the shared user-attention row layout, filling the avatar,
 * name, introduction and an unread-message badge for each row as it is shown.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.userAttention;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.AttentionArtistEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserAttentionArtistAdapter extends BaseQuickAdapter<AttentionArtistEntity, BaseViewHolder> {


    public UserAttentionArtistAdapter(@Nullable List<AttentionArtistEntity> data) {
        super(R.layout.item_user_attention, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AttentionArtistEntity entity) {

        // The divider is visible on every row but the first, because position 0 makes the flag
        // false and setGone then hides the view.
        holder.setGone(R.id.line,holder.getAdapterPosition()!=0);
        //头像
        ViewUtil.loadImg(mContext, entity.getImage().get(0),
                (ImageView) holder.getView(R.id.user_img), R.drawable.userpic);
        //名称
        holder.setText(R.id.user_name,entity.getName())
                //签名
                .setText(R.id.user_sign,entity.getIntroduce());

        //聊天红点
        if(entity.getUnread()>0){
            holder.setGone(R.id.message_number_tv,true)
                    .setText(R.id.message_number_tv,entity.getUnread()>99?"99+":""+entity.getUnread());
        }else{
            holder.setGone(R.id.message_number_tv,false);
        }
    }
}
