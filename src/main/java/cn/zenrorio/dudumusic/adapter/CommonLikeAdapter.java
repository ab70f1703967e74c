package cn.zenrorio.dudumusic.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.adapter.userAttention.UserAttentionUserAdapter;
import cn.zenrorio.dudumusic.entity.AttentionUserEntity;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Users who liked a post: the followed-user row (avatar, name, level, sign, VIP and big-V
 * badges) without the follow button, since the like list only opens the user's page.
 */
public class CommonLikeAdapter extends UserAttentionUserAdapter {

    public CommonLikeAdapter(@Nullable List<AttentionUserEntity> data) {
        super(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AttentionUserEntity item) {
        super.convert(helper, item);
        helper.setGone(cn.zenrorio.dudumusic.R.id.attention_layout, false);
    }
}
