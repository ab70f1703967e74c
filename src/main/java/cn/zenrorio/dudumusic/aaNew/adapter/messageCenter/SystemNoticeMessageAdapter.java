/*
 * Binds system notices into rows of the notice layout. Each row shows the notice image with
 * rounded corners, a title, the content and a relative time, and unread rows get a tinted
 * background.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.messageCenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.SystemNoticeMessageEntity;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SystemNoticeMessageAdapter extends BaseQuickAdapter<SystemNoticeMessageEntity, BaseViewHolder> {
    public SystemNoticeMessageAdapter(@Nullable List<SystemNoticeMessageEntity> data) {
        super(R.layout.item_notice_message, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SystemNoticeMessageEntity item) {
        RImageView imageView = helper.getView(R.id.user_photo_iv);
        ViewUtil.loadImg(mContext, item.getImage(), imageView);
        // Rows are recycled, so the RImageView is reset to a non-circular shape with corner radius
        // 8 on every bind.
        imageView.isCircle(false);
        imageView.setCornerRadius(8);
        // An isread of 0 means unread and gets the tinted background. Both branches set a colour
        // so a recycled row never carries the tint over to a read notice.
        if (item.getIsread() == 0) {
            helper.setBackgroundColor(R.id.main_layout, Color.parseColor("#FFFFFBEB"));
        } else {
            helper.setBackgroundColor(R.id.main_layout, Color.parseColor("#FFFFFFFF"));
        }
        // The time is given in seconds and scaled to milliseconds in long arithmetic. The dynamic
        // content block of this layout is always hidden for system notices.
        helper.setText(R.id.notice_time_tv, TimeUtils.dynamicTime(item.getCreated() * 1000L))
                .setText(R.id.notice_content_tv, item.getContent())
                .setText(R.id.notice_title_tv, item.getName())
                .setTextColor(R.id.notice_title_tv, Color.parseColor("#FF333333"))
                .setGone(R.id.dynamic_content_layout, false);
    }
}
