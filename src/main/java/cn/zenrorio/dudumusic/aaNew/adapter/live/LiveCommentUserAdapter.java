/*
 * Binds the live-room @ mention candidate list; each row only shows the user's name prefixed with
 * "@".
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveAtUserEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @description 直播间 @ 用户列表 Adapter
 */
public class LiveCommentUserAdapter extends BaseQuickAdapter<LiveAtUserEntity, BaseViewHolder> {

    public LiveCommentUserAdapter(@Nullable List<LiveAtUserEntity> data) {
        super(R.layout.item_live_comment_user, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveAtUserEntity item) {
        // A null username appears as "@null", because string concatenation turns null into that
        // text.
        helper.setText(R.id.user_name_tv,"@"+item.getUsername());
    }
}
