/*
 * Binds each chat message of a private-message conversation into one row that has a left and a
 * right half. A message whose user token matches the signed-in user's token, ignoring case, goes
 * on the right; every other message goes on the left, including one with a null or empty token.
 * Within the chosen side, the resource type picks text (0), image (1) or voice (2), and the
 * content views of the other two types are hidden. Images arrive through an Rx stream composed
 * with RxSchedulers.io_main(). Each image view is tagged with its message so that a result
 * arriving after the row was rebound is dropped, and the optional ImgLoad listener is told after
 * each image is shown. Last, a time header is shown or hidden by comparing the message's creation
 * time with today and with the message just before it in getData().
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.PrivateMessageContentEntity;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Date;
import java.util.List;

//私信聊天内容adapter
public class PrivateMessageContentAdapter extends BaseQuickAdapter<PrivateMessageContentEntity, BaseViewHolder> {

    /**
     * Every row inflates the same chat item layout, which holds both sides; convert only toggles
     * visibility.
     */
    public PrivateMessageContentAdapter(@Nullable List<PrivateMessageContentEntity> data) {
        super(R.layout.item_private_message_chat, data);
    }

    //图片加载回调
    private ImgLoad imgLoad;

    /**
     * May be null, in which case images still display and no one is notified. The callbacks read
     * the field when a bitmap arrives, so a listener set after binding still hears loads that are
     * in flight.
     */
    public void setImgLoad(ImgLoad imgLoad) {
        this.imgLoad = imgLoad;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PrivateMessageContentEntity item) {
        //自己发送的消息 右边聊天内容
        if (!TextUtils.isEmpty(item.getUsertoken()) && item.getUsertoken().equalsIgnoreCase(UserInfoUtils.getUserToken())) {
            //聊天内容布局
            helper.setGone(R.id.private_message_left_layout, false)
                    .setGone(R.id.private_message_right_layout, true);
            // There is no default case, so a resource type other than 0, 1 or 2 leaves this side's
            // content views as a recycled row last set them.
            switch (item.getResource_type()) {
                case 0: //文字内容
                    helper.setGone(R.id.private_message_right_content_layout, true)
                            .setGone(R.id.private_message_right_img_iv, false)
                            .setGone(R.id.private_message_right_voice_layout, false)
                    ;
                    //文字加载
                    CustomTextView contentTv = helper.getView(R.id.private_message_right_tv);
                    contentTv.setHtmlText(item.getContent());
                    break;
                case 1: //图片

                    // Registering the image as a child-click view routes taps to the adapter's
                    // child-click listener. The tapped message can be read back from the tag set
                    // below.
                    helper.setGone(R.id.private_message_right_content_layout, false)
                            .setGone(R.id.private_message_right_img_iv, true)
                            .setGone(R.id.private_message_right_voice_layout, false)
                            .addOnClickListener(R.id.private_message_right_img_iv);

                    //图片加载
                    final RImageView rightImg = helper.getView(R.id.private_message_right_img_iv);
                    // The tag is keyed by the view's own id and is set before the load starts, so
                    // both callbacks can compare it by identity with the message this bind was
                    // for.
                    rightImg.setTag(R.id.private_message_right_img_iv, item);
                    ViewUtil.getImgPhoto(mContext, item.getResource_value().getUrl())
                            .compose(RxSchedulers.io_main())
                            .subscribe(new Consumer<Bitmap>() {
                                @Override
                                public void accept(Bitmap bitmap) throws Throwable {
                                    // The bitmap is dropped if the holder has been rebound to
                                    // another message by the time it arrives.
                                    if (rightImg.getTag(R.id.private_message_right_img_iv) != item) {
                                        return;
                                    }
                                    rightImg.setImageBitmap(bitmap);
                                    // Only called after the bitmap is on screen and the row still
                                    // belongs to this message, so it signals that the visible
                                    // content has changed.
                                    if (imgLoad != null) {
                                        imgLoad.loadEnd();
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                // Load errors clear the image view if it still shows this
                                // message. loadEnd is not called.
                                @Override
                                public void accept(Throwable throwable) throws Throwable {
                                    if (rightImg.getTag(R.id.private_message_right_img_iv) == item) {
                                        rightImg.setImageDrawable(null);
                                    }
                                }
                            });

                    break;
                case 2://音频
                    helper.setGone(R.id.private_message_right_content_layout, false)
                            .setGone(R.id.private_message_right_img_iv, false)
                            .setGone(R.id.private_message_right_voice_layout, true)
                            .addOnClickListener(R.id.private_message_right_voice_layout);

                    // The label is the rounded duration, so 4.6 seconds shows as "5 ''".
                    double durationRight = item.getResource_value().getDuration();
                    helper.setText(R.id.private_message_right_voice_s, Math.round(durationRight) + " ''");

                    RRelativeLayout voiceRightLayout = helper.getView(R.id.private_message_right_voice_layout);
                    LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) voiceRightLayout.getLayoutParams();
                    // Sizing rule: a duration of 18 or more gives 150 dp, 5 or less gives 100 dp,
                    // and anything between grows 3 dp per second past 5. For example, 10 s gives
                    // 100 + 3 × 5 = 115 dp. At 17.9 s the formula gives about 138.7 dp, so there
                    // is a step up to 150 at 18. The value is written into the LinearLayout weight
                    // of the bubble, not its width.
                    if (durationRight >= 18) {
                        pa.weight = BaseUtils.dp2px(mContext, 150);
                    } else if (durationRight <= 5) {
                        pa.weight = BaseUtils.dp2px(mContext, 100);
                    } else {
                        pa.weight = BaseUtils.dp2px(mContext, (float) (100 + (3 * (durationRight - 5))));
                    }

                    // The playing state is taken from the entity on every bind, so scrolling back
                    // to a playing message restarts its animation. The play view's background must
                    // be an AnimationDrawable for the cast to work. setVisible keeps the static
                    // icon's space while it is hidden, so the bubble does not change size between
                    // states.
                    if (item.isPlay()) {
                        AnimationDrawable frameAnim = (AnimationDrawable) helper.getView(R.id.private_message_right_voice_play_iv).getBackground();
                        helper.setGone(R.id.private_message_right_voice_play_iv, true)
                                .setVisible(R.id.private_message_right_voice_iv, false);
                        frameAnim.start();
                    } else {
                        AnimationDrawable frameAnim = (AnimationDrawable) helper.getView(R.id.private_message_right_voice_play_iv).getBackground();
                        helper.setGone(R.id.private_message_right_voice_play_iv, false)
                                .setVisible(R.id.private_message_right_voice_iv, true);
                        frameAnim.stop();
                    }

                    break;
            }
        } else {
            //对方消息 左边聊天内容
            helper.setGone(R.id.private_message_left_layout, true)
                    .setGone(R.id.private_message_right_layout, false);
            // The left side repeats the right-side logic with its own view ids; any change to one
            // side needs the same change on the other.
            switch (item.getResource_type()) {
                case 0: //文字内容
                    helper.setGone(R.id.private_message_content_left_layout, true)
                            .setGone(R.id.private_message_left_iv, false)
                            .setGone(R.id.private_message_left_voice_layout, false)
                    ;
                    //文字加载
                    CustomTextView contentTv = helper.getView(R.id.private_message_left_tv);
                    contentTv.setHtmlText(item.getContent());
                    break;
                case 1: //图片
                    helper.setGone(R.id.private_message_content_left_layout, false)
                            .setGone(R.id.private_message_left_iv, true)
                            .setGone(R.id.private_message_left_voice_layout, false)
                            .addOnClickListener(R.id.private_message_left_iv);

                    //图片加载
                    final RImageView leftImg = helper.getView(R.id.private_message_left_iv);
                    leftImg.setTag(R.id.private_message_left_iv, item);
                    ViewUtil.getImgPhoto(mContext, item.getResource_value().getUrl())
                            .compose(RxSchedulers.io_main())
                            .subscribe(new Consumer<Bitmap>() {
                                @Override
                                public void accept(Bitmap bitmap) throws Throwable {
                                    if (leftImg.getTag(R.id.private_message_left_iv) != item) {
                                        return;
                                    }
                                    leftImg.setImageBitmap(bitmap);
                                    if (imgLoad != null) {
                                        imgLoad.loadEnd();
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Throwable {
                                    if (leftImg.getTag(R.id.private_message_left_iv) == item) {
                                        leftImg.setImageDrawable(null);
                                    }
                                }
                            });

                    break;
                case 2://音频
                    helper.setGone(R.id.private_message_content_left_layout, false)
                            .setGone(R.id.private_message_left_iv, false)
                            .setGone(R.id.private_message_left_voice_layout, true)
                            .addOnClickListener(R.id.private_message_left_voice_layout);

                    // Uses the same 100/150 dp duration thresholds as the right side; here the
                    // label is set after the layout params are read, with the same result.
                    double durationLeft = item.getResource_value().getDuration();
                    RRelativeLayout voiceLeftLayout = helper.getView(R.id.private_message_left_voice_layout);
                    LinearLayout.LayoutParams leftLayoutParam = (LinearLayout.LayoutParams) voiceLeftLayout.getLayoutParams();
                    helper.setText(R.id.private_message_left_voice_s, Math.round(durationLeft) + " ''");
                    if (durationLeft >= 18) {
                        leftLayoutParam.weight = BaseUtils.dp2px(mContext, 150);
                    } else if (durationLeft <= 5) {
                        leftLayoutParam.weight = BaseUtils.dp2px(mContext, 100);
                    } else {
                        leftLayoutParam.weight = BaseUtils.dp2px(mContext, (float) (100 + (3 * (durationLeft - 5))));
                    }

                    if (item.isPlay()) {
                        AnimationDrawable frameAnim = (AnimationDrawable) helper.getView(R.id.private_message_left_voice_play_iv).getBackground();
                        helper.setGone(R.id.private_message_left_voice_play_iv, true)
                                .setVisible(R.id.private_message_left_voice_iv, false);
                        frameAnim.start();
                    } else {
                        AnimationDrawable frameAnim = (AnimationDrawable) helper.getView(R.id.private_message_left_voice_play_iv).getBackground();
                        helper.setGone(R.id.private_message_left_voice_play_iv, false)
                                .setVisible(R.id.private_message_left_voice_iv, true);
                        frameAnim.stop();
                    }
                    break;
            }
        }
        //是否需要显示时间
        helper.setGone(R.id.private_message_time_tv, false);
        try {
            // Both timestamps are parsed with the same "yyyy-MM-dd HH:mm" pattern. Any parse or
            // lookup failure jumps to the catch, and the header stays hidden.
            Date currentDate = TimeUtils.stringToDate(item.getCreatedate(), "yyyy-MM-dd HH:mm");
            PrivateMessageContentEntity lastEntity = null;
            // The predecessor is the entry at adapter position minus one in getData(). Position 0
            // has none, and the message is treated as the first of the conversation.
            if (helper.getAdapterPosition() > 0) {
                lastEntity = getData().get(helper.getAdapterPosition() - 1);
            }
            Date lastDate = null;
            if (lastEntity != null) {
                lastDate = TimeUtils.stringToDate(lastEntity.getCreatedate(), "yyyy-MM-dd HH:mm");
            }
            // For a message from today, the header shows for the first message, or when at least
            // 30 minutes (1,800,000 ms) have passed since the previous one. For example, a
            // previous message at 10:00 and this one at 10:29 gives no header; at 10:30 the header
            // shows.
            if (TimeUtils.isSameDay(item.getCreatedate(), TimeUtils.getNormalNow())) {
                //是同一天
                if (lastDate == null) {
                    helper.setText(R.id.private_message_time_tv, TimeUtils.getHourAndMinute(item.getCreatedate()).trim()).setGone(R.id.private_message_time_tv, true);
                } else {
                    long dif = currentDate.getTime() - lastDate.getTime();
                    if (dif >= 30 * 1000 * 60) {
                        helper.setText(R.id.private_message_time_tv, TimeUtils.getHourAndMinute(item.getCreatedate()).trim()).setGone(R.id.private_message_time_tv, true);
                    }
                }
            } else {
                //不是同一天，直接显示时间
                if (lastEntity == null || !TimeUtils.isSameDay(item.getCreatedate(), lastEntity.getCreatedate())) {
                    // For a message from an earlier day, the header shows only on the first
                    // message of that calendar day, that is when there is no predecessor or the
                    // predecessor falls on another day.
                    helper.setText(R.id.private_message_time_tv, TimeUtils.getHourAndMinute(item.getCreatedate()).trim()).setGone(R.id.private_message_time_tv, true);
                }
            }
        } catch (Exception e) {
            // Errors are only printed; binding still finishes with the header hidden.
            e.printStackTrace();
        }
    }

    /**
     * Callback for rows whose image has just been set. It is not called when a load fails, or when
     * a result is dropped because the row was rebound.
     */
    public interface ImgLoad {
        void loadEnd();
    }
}
