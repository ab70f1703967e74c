/*
 * Binds system-notice rows: it loads the notice image into a rounded-corner RImageView, tints the
 * whole row by read state, and fills in time, content and title while hiding the dynamic content
 * block. Every visual property is set on each convert call, so a recycled row does not keep
 * another notice's tint or image shape.
 */
package cn.zenrorio.dudumusic.adapter.messageCenter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.messageCenter.SystemNoticeMessageEntity;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 系统消息
 */
public class SystemNoticeMessageAdapter extends BaseQuickAdapter<SystemNoticeMessageEntity, BaseViewHolder> {

    public SystemNoticeMessageAdapter(@Nullable List<SystemNoticeMessageEntity> data) {
        super(R.layout.item_notice_message, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SystemNoticeMessageEntity item) {

        RImageView img = helper.getView(R.id.user_photo_iv);

        ViewUtil.loadImg(mContext, item.getImage(), img);

        // The shape is set on every bind, turning off circle cropping and applying a corner radius
        // of 8 to the image view.
        img.isCircle(false);

        img.setCornerRadius(8);

        // isread 0 means unread and gets a tinted background; any other value gets the plain
        // background.
        if (item.getIsread() == 0) {
            //未读
            helper.setBackgroundColor(R.id.main_layout, Color.parseColor("#FFFFFBEB"));
        } else {
            //已读
            helper.setBackgroundColor(R.id.main_layout, Color.parseColor("#FFFFFFFF"));
        }
        helper.setText(R.id.notice_time_tv, TimeUtils.dynamicTime(item.getCreated() * 1000L))
                .setText(R.id.notice_content_tv, item.getContent())
                .setText(R.id.notice_title_tv, item.getName())
                .setTextColor(R.id.notice_title_tv, Color.parseColor("#FF333333"))
                .setGone(R.id.dynamic_content_layout, false);

    }
}
