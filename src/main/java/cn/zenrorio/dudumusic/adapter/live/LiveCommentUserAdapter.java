/*
 * Renders users who can be mentioned in a live comment, one row each, with the name prefixed by
 * "@".
 */
package cn.zenrorio.dudumusic.adapter.live;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveAtUserEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveCommentUserAdapter  extends BaseQuickAdapter<LiveAtUserEntity, BaseViewHolder> {

    public LiveCommentUserAdapter(@Nullable List<LiveAtUserEntity> data) {
        super(R.layout.item_live_comment_user, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveAtUserEntity item) {

        // A username "abc" shows as "@abc". A null name prints as "@null" through string
        // concatenation.
        helper.setText(R.id.user_name_tv,"@" + item.getUsername());
    }
}
