/*
 * Binds the live-room comment bubble themes. An enabled theme shows its bubble image, a free label
 * and its name. A locked theme shows the lock view and the level needed to unlock it.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.graphics.Color;
import android.text.TextUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveCommentThemeEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @description 直播间发言气泡 Adapter
 */
public class LiveCommentThemeAdapter extends BaseQuickAdapter<LiveCommentThemeEntity, BaseViewHolder> {

    public LiveCommentThemeAdapter(@Nullable List<LiveCommentThemeEntity> data) {
        super(R.layout.item_live_comment_level_bg, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveCommentThemeEntity item) {
        //主题是否启用
        if (item.isEnable()) {
            helper.setGone(R.id.live_comment_level_bg_locking, false)
                    .setGone(R.id.comment_bg_layout, true);
            //设置气泡背景
            ViewUtil.loadImg(mContext, item.getThemeImage(), (ImageView) helper.getView(R.id.live_comment_bg_iv));
            helper.setText(R.id.bg_level, "免费")
                    .setText(R.id.bg_name_tv, item.getName());
            // Without a font colour, the name keeps the colour it already had, which on a recycled
            // row may come from another theme.
            if (!TextUtils.isEmpty(item.getFontColor())) {
                helper.setTextColor(R.id.bg_name_tv, Color.parseColor(item.getFontColor()));
            }
        } else {
            // Only the level text is written in the locked branch; bg_name_tv and the bubble image
            // stay as they were last bound.
            helper.setGone(R.id.live_comment_level_bg_locking, true)
                    .setGone(R.id.comment_bg_layout, false);
            //解锁所需等级
            helper.setText(R.id.bg_level, item.getLevel() + "级解锁");
        }
    }
}
