/*
 * Binds blocked users to rows that show the first avatar image and the nickname. The unblock
 * button is wired to the child-click listener so the host can act on that position.
 */
package cn.zenrorio.dudumusic.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.UserBlacklistEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserBlacklistAdapter extends BaseQuickAdapter<UserBlacklistEntity,BaseViewHolder> {

    public UserBlacklistAdapter(@Nullable List<UserBlacklistEntity> data) {
        super(R.layout.item_user_blacklist,data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserBlacklistEntity item) {
        // The first image is read with no placeholder and no size check, so each user needs at
        // least one image entry.
        ViewUtil.loadImg(mContext,item.getImage().get(0),(ImageView) helper.getView(R.id.user_photo_iv));
        helper.setText(R.id.user_name_tv,item.getNickname())
                .addOnClickListener(R.id.unblock_rt);
    }
}
