/*
 * Lists the comment background themes. An enabled theme shows its image, its name and the label
 * "免费" (free), with an optional name colour. A disabled theme shows a lock overlay and the level
 * needed to unlock it. The enable flag on each entity alone chooses between the two layouts of a
 * row.
 */
package cn.zenrorio.dudumusic.adapter.live;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveCommentThemeEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveCommentThemeAdapter extends BaseQuickAdapter<LiveCommentThemeEntity, BaseViewHolder> {

    public LiveCommentThemeAdapter(@Nullable List<LiveCommentThemeEntity> data) {
        super(R.layout.item_live_comment_level_bg, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveCommentThemeEntity item) {

        // setGone(id, true) makes the view visible and false sets it to GONE, so an enabled theme
        // hides the lock and shows the preview layout.
        if(item.isEnable()){
            helper.setGone(R.id.live_comment_level_bg_locking,false)
                    .setGone(R.id.comment_bg_layout,true);

            ImageView bgIv = helper.getView(R.id.live_comment_bg_iv);
            ViewUtil.loadImg(mContext,item.getThemeImage(),bgIv);

            // A non-empty getFontColor must be a parseable colour string, or Color.parseColor throws.
            helper.setText(R.id.bg_level,"免费")
                    .setText(R.id.bg_name_tv,item.getName());
            if (!TextUtils.isEmpty(item.getFontColor())) {
                helper.setTextColor(R.id.bg_name_tv,Color.parseColor(item.getFontColor()));
            }

        }else {
            helper.setGone(R.id.live_comment_level_bg_locking,true)
                    .setGone(R.id.comment_bg_layout,false);

            // The locked label joins the level with "级解锁" (level to unlock), so level 5 shows
            // "5级解锁".
            helper.setText(R.id.bg_level,item.getLevel() + "级解锁");
        }


    }
}
