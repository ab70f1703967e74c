/*
 * Shows one gift, award or song-request banner and runs its own show, hold and hide cycle.
 * Construction inflates the layout, fills it according to the message type, and plays a slide-in
 * with a fade. When the slide-in ends, startTiming begins a countdown; its tick 2 marks the hide
 * as automatic and plays a slide-out, after which lastHide hides the view and clears giftData. The
 * container calls setGiftData on a repeat message, which refreshes the count, pulses it and
 * restarts the countdown. isAutoHide is the state shared by the countdown, setGiftData and
 * lastHide.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view.live;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMGiftMsgEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgAwardInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgSongEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.MagicTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;

import java.util.concurrent.TimeUnit;

import rx.android.b.a_2;
import rx.g_2;
import rx.n;
import rx.o;
import rx.schedulers.Schedulers;

public class LiveGiftAnimationView extends LinearLayout {

    private RelativeLayout giftShowItemLeftLayout;
    private RoundImageView userPhoto;
    private AppCompatImageView giftShowNameV;
    private CustomTextView userNameTv;
    private BabushkaText songArtistNameTv;
    private BabushkaText giftNameTv;
    private AppCompatImageView giftImgIv;
    private MagicTextView giftCountTv;

    private Context mContext;

    /**
     * Handle of the current countdown; kept so startTiming and onDetachedFromWindow can
     * unsubscribe it before it is replaced or when the view leaves the window.
     */
    private o firstSubscription;

    /**
     * The message shown now; the container reads it through getGiftData to decide on merging, and
     * lastHide sets it to null.
     */
    private LiveGiftHistoryEntity giftData;

    public LiveGiftAnimationView(Context context, LiveGiftHistoryEntity datas) {
        this(context, null, datas);
    }

    public LiveGiftAnimationView(Context context, @Nullable AttributeSet attrs, LiveGiftHistoryEntity datas) {
        this(context, attrs, 0, datas);
    }

    /**
     * giftData is assigned before init because initData switches on its message type, so the data
     * passed in must not be null.
     */
    public LiveGiftAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, LiveGiftHistoryEntity datas) {
        super(context, attrs, defStyleAttr);

        this.giftData = datas;
        mContext = context;
        init();
    }

    /**
     * Order matters: views must be inflated before initView looks them up, and initAnimation must
     * run before the show set is started at the end.
     */
    private void init() {
        inflate(mContext, R.layout.item_live_gift_show, this);
        initView();
        initAnimation();
        initData();

        startAnimation(showAnimatorSet);
    }

    private void initView() {
        giftShowItemLeftLayout = (RelativeLayout) findViewById(R.id.gift_show_item_left_layout);
        userPhoto = (RoundImageView) findViewById(R.id.user_photo);
        giftShowNameV = (AppCompatImageView) findViewById(R.id.gift_show_name_v);
        userNameTv = (CustomTextView) findViewById(R.id.user_name_tv);
        songArtistNameTv = (BabushkaText) findViewById(R.id.song_artist_name_tv);
        giftNameTv = (BabushkaText) findViewById(R.id.gift_name_tv);
        giftImgIv = (AppCompatImageView) findViewById(R.id.gift_img_iv);
        giftCountTv = (MagicTextView) findViewById(R.id.gift_count_tv);
    }


    private AnimationSet showAnimatorSet;
    private AnimationSet hideAnimatorSet;

    /**
     * 进入和退出的动画
     */
    private void initAnimation() {
        // Passing false lets each child animation keep its own interpolator instead of sharing
        // one.
        showAnimatorSet = new AnimationSet(false);
        hideAnimatorSet = new AnimationSet(false);

        // Slides horizontally from one parent width to the left (-1.0) to the resting position
        // (0.0), with no vertical movement.
        TranslateAnimation showTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

        //底层动画 开始透明结束不透明
        AlphaAnimation showAnimation1 = new AlphaAnimation(0, 1.0f);
        showAnimation1.setDuration(500);
        showAnimation1.setFillAfter(true);

        showTranslateAnimation.setDuration(500);
        showTranslateAnimation.setFillAfter(true);

        showAnimatorSet.addAnimation(showTranslateAnimation);
        // Fill-after keeps the banner at its final, fully opaque position once the slide-in ends,
        // instead of snapping back.
        showAnimatorSet.setFillAfter(true);
        showAnimatorSet.addAnimation(showAnimation1);

        showAnimatorSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The hold countdown begins only after the banner has fully slid in.
                startTiming();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        //整体动画 向左移动 逐渐隐藏
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);

        //底层透明度动画
        AlphaAnimation hideAnimation1 = new AlphaAnimation(1.0f, 0);
        hideAnimation1.setDuration(500);
        // Neither the fade nor the set fills after, so a slide-out cut short by a combo leaves the
        // banner looking normal; on an automatic hide, lastHide sets it to GONE instead.
        hideAnimation1.setFillAfter(false);

        hideAnimatorSet.addAnimation(hideAnimation1);
        hideAnimatorSet.setFillAfter(false);
        hideAnimatorSet.addAnimation(translateAnimation);

        hideAnimatorSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // lastHide checks isAutoHide, so this callback hides the view only when the
                // countdown started the hide.
                lastHide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startTiming() {

        // Unsubscribes a countdown left from an earlier call, so restarting on a combo leaves a
        // single countdown able to start the hide.
        if (firstSubscription != null && !firstSubscription.isUnsubscribed()) {
            firstSubscription.unsubscribe();
        }

        firstSubscription = g_2.interval(1, TimeUnit.SECONDS)
                //后台线程计时
                .subscribeOn(Schedulers.io())
                //切换到UI线程处理
                .observeOn(a_2.a())
                .subscribe(new n<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Long mRecLen) {

                        // Only the tick whose value is 2 acts, and earlier ticks do nothing; a
                        // combo calls startTiming again, so the hide then waits for tick 2 of the
                        // new subscription.
                        if (mRecLen == 2) {

                            // Set before the hide starts, so that lastHide knows at the end of the
                            // slide-out to hide the view and clear its data.
                            isAutoHide = true;

                            startAnimation(hideAnimatorSet);

                            unsubscribe();

                            onCompleted();
                        }

                    }
                });
    }

    private void initData() {
        // Each message type fills the shared layout differently; a type other than SONG, VP or
        // AWARD leaves the inflated views as they are.
        switch (giftData.getMsgtype()) {
            case "SONG":

                IMMsgSongEntity songEntity = (IMMsgSongEntity) giftData.getValue();
                ViewUtil.loadImg(mContext, songEntity.getUserimage(), userPhoto, R.drawable.userpic);
                //歌曲则显示歌曲图片
                ViewUtil.loadImg(mContext, songEntity.getSongimage(), giftImgIv);

                songArtistNameTv.reset();
                songArtistNameTv.addPiece(BaseUtils.builderPiece("点了 ", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                // Shows only the first artist, so a song message needs at least one artist in its
                // list.
                songArtistNameTv.addPiece(BaseUtils.builderPiece(songEntity.getArtists().get(0).getArtistname(), Color.parseColor("#FFFFBF00"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                songArtistNameTv.addPiece(BaseUtils.builderPiece("  的", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                songArtistNameTv.display();

                userNameTv.setText(songEntity.getUsername());
                giftNameTv.setText(songEntity.getSongname());
                //礼物数量布局隐藏
                giftCountTv.setVisibility(View.GONE);
                // Songs carry no count, so the count tag is 0 here.
                giftCountTv.setTag(0);
                //歌手描述布局显示
                songArtistNameTv.setVisibility(View.VISIBLE);
                //平台认证标识判断
                giftShowNameV.setVisibility(songEntity.getUserrole().equals(UserRoleType.歌手.toString()) || songEntity.getUserrole().equals(UserRoleType.艺人.toString()) ? View.VISIBLE : View.GONE);

                break;

            case "VP":

                // VP and AWARD banners both use a 28sp count; the song branch leaves the size
                // alone because its count is hidden.
                giftCountTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

                IMGiftMsgEntity imGiftMsgEntity = (IMGiftMsgEntity) giftData.getValue();
                //用户头像显示
                ViewUtil.loadImg(mContext, imGiftMsgEntity.getUserimage(), userPhoto, R.drawable.userpic);
                //礼物图片显示
                ViewUtil.loadImg(mContext, imGiftMsgEntity.getVpimage(), giftImgIv);
                //设置用户名称
                userNameTv.setText(imGiftMsgEntity.getUsername());
                //队伍名称不为空显示队伍名称礼物
                if (!TextUtils.isEmpty(imGiftMsgEntity.getTeamName())) {

                    // Team code 1 picks the first colour, and every other code, such as 0 or 2,
                    // picks the second.
                    if (imGiftMsgEntity.getTeamCode() == 1) {
                        giftNameTv.setTextColor(Color.parseColor("#FFED264E"));
                    } else {
                        giftNameTv.setTextColor(Color.parseColor("#FF0B89BA"));
                    }

                    giftNameTv.setText("送给" + imGiftMsgEntity.getTeamName());
                } else {
                    giftNameTv.setTextColor(Color.parseColor("#ffffff"));
                    //否则显示个人礼物
                    giftNameTv.setText("送出" + imGiftMsgEntity.getVpname());
                }
                //礼物数量布局显示数量 缓存数量
                giftCountTv.setText("x " + imGiftMsgEntity.getCount() + "  ");
                // Example: a count of 5 has just been written as "x 5  ", and the raw number 5 is
                // also kept as the view's tag.
                giftCountTv.setTag(imGiftMsgEntity.getCount());

                //礼物数量布局显示
                giftCountTv.setVisibility(View.VISIBLE);
                //歌手描述布局隐藏
                songArtistNameTv.setVisibility(View.GONE);
                //平台认证标识判断
                giftShowNameV.setVisibility(imGiftMsgEntity.getUserrole().equals(UserRoleType.歌手.toString()) || imGiftMsgEntity.getUserrole().equals(UserRoleType.艺人.toString()) ? View.VISIBLE : View.GONE);
                break;

            case "AWARD":

                IMMsgAwardInfoEntity awardInfoEntity = (IMMsgAwardInfoEntity) giftData.getValue();
                //用户头像显示
                ViewUtil.loadImg(mContext, awardInfoEntity.getUserimage(), userPhoto, R.drawable.userpic);
                //赞赏图片显示
                ViewUtil.loadImg(mContext, awardInfoEntity.getAwardimage(), giftImgIv);

                giftNameTv.reset();
                giftNameTv.addPiece(BaseUtils.builderPiece("赞赏了", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                giftNameTv.addPiece(BaseUtils.builderPiece(awardInfoEntity.getArtistname(), Color.parseColor("#FFFFBF00"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                giftNameTv.display();

                giftCountTv.setText("x " + awardInfoEntity.getCount() + "  ");
                // The award count is shown and tagged the same way as a VP count.
                giftCountTv.setTag(awardInfoEntity.getCount());

                giftCountTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                //设置昵称
                userNameTv.setText(awardInfoEntity.getUsername());
                //礼物数量布局显示
                giftCountTv.setVisibility(View.VISIBLE);
                //歌手描述布局隐藏
                songArtistNameTv.setVisibility(View.GONE);
                //平台认证标识判断
                giftShowNameV.setVisibility(awardInfoEntity.getUserrole().equals(UserRoleType.歌手.toString()) || awardInfoEntity.getUserrole().equals(UserRoleType.艺人.toString()) ? View.VISIBLE : View.GONE);
                break;
        }

    }

    /**
     * True only while a hide was started by the countdown; setGiftData clears it, so a combo that
     * arrives during the slide-out keeps the banner.
     */
    private boolean isAutoHide;

    /**
     * 获取数据
     */
    public LiveGiftHistoryEntity getGiftData() {
        return giftData;
    }

    /**
     * Called by the container when a repeat message matches. Example: a VP message with count 3
     * sets the text to "x 3  "; for SONG or an unknown type the count stays 0.
     */
    public void setGiftData(LiveGiftHistoryEntity data) {
        this.giftData = data;

        int count = 0;

        switch (giftData.getMsgtype()) {

            case "VP":

                IMGiftMsgEntity imGiftMsgEntity = (IMGiftMsgEntity) giftData.getValue();

                count = imGiftMsgEntity.getCount();

                break;

            case "AWARD":
                IMMsgAwardInfoEntity awardInfoEntity = (IMMsgAwardInfoEntity) giftData.getValue();

                count = awardInfoEntity.getCount();

                break;
        }

        // Cleared before clearAnimation, so if a running slide-out is stopped and its end callback
        // reaches lastHide, the banner is not hidden.
        isAutoHide = false;

        giftCountTv.setText("x " + count + "  ");

        //调用连击动画
        startComboAnim();

        // Stops a slide-in or slide-out that is still running; startTiming then restarts the
        // countdown, so the banner gets a full hold after each combo.
        clearAnimation();

        startTiming();

    }

    @Override
    protected void onDetachedFromWindow() {
        // Reached when the container removes this banner, for example when addGiftView drops the
        // older one; the countdown is unsubscribed and the pulse cancelled here.
        if (firstSubscription != null && !firstSubscription.isUnsubscribed()) {
            firstSubscription.unsubscribe();
        }

        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 隐藏动画结束后 自动隐藏时隐藏视图并清空数据
     */
    private void lastHide() {

        // A hide cut short by a combo leaves isAutoHide false, so the banner stays visible and
        // keeps its data.
        if (isAutoHide) {

            setVisibility(GONE);

            // With its data null, the container's isSame returns false for this banner, so later
            // messages never merge into a hidden one.
            giftData = null;
        }
    }

    private ObjectAnimator objectAnimator;

    /**
     * 连击时礼物数量的缩放动画
     */
    public void startComboAnim() {
        // The holders and the animator are built on the first combo and reused, so every later
        // combo restarts the same 300 ms pulse.
        if (scaleXHolder == null) {

            // The count text starts at 1.8 times its size and shrinks back to normal on both axes.
            scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.8f, 1f);
            scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.8f, 1f);
        }

        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofPropertyValuesHolder(giftCountTv, scaleXHolder, scaleYHolder);
            objectAnimator.setDuration(300);
        }

        objectAnimator.start();
    }

    private PropertyValuesHolder scaleXHolder;
    private PropertyValuesHolder scaleYHolder;
}
