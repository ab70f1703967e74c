/*
 * A single slide-in notice for one live-room message (a requested song, a gift or an award), built
 * around the LiveGiftHistoryEntity passed to the constructor. Construction inflates the row, fills
 * it according to the message type and plays the show set at once. The end of the show set starts
 * a timer, whose completion raises isAutoHide and plays the hide set. The end of the hide set
 * makes the view GONE only if isAutoHide is still set. setGiftData can arrive at any point in this
 * cycle: it clears the flag, pops the new count and restarts the timer, so a run of repeated gifts
 * keeps one row on screen.
 */
package cn.zenrorio.dudumusic.ui.view.live;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMGiftMsgEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgAwardInfoEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgSongEntity;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.MagicTextView;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LiveGiftAnimationView extends LinearLayout {

    private RelativeLayout giftShowItemLeftLayout;
    private RoundImageView userPhoto;
    private AppCompatImageView giftShowNameV;
    private CustomTextView userNameTv;
    private BabushkaText songArtistNameTv;
    private BabushkaText giftNameTv;
    private AppCompatImageView giftImgIv;
    private MagicTextView giftCountTv;

    private AnimationSet showAnimatorSet;
    private AnimationSet hideAnimatorSet;
    private Context mContext;

    /**
     * Holds the message being shown; set to null once the view has hidden itself, so a null value
     * tells callers that this row has finished.
     */
    private LiveGiftHistoryEntity giftData;
    private Disposable firstSubscription;
    /**
     * Set only when the timer completes and cleared by setGiftData; lastHide reads it to decide
     * whether a hide that just ended should really remove the view.
     */
    private boolean isAutoHide;

    private PropertyValuesHolder anim1;
    private PropertyValuesHolder anim2;
    private ObjectAnimator objectAnimator;

    public LiveGiftAnimationView(Context mContext, LiveGiftHistoryEntity giftData) {
        this(mContext,null,giftData);
    }

    public LiveGiftAnimationView(Context mContext, @Nullable AttributeSet attrs,LiveGiftHistoryEntity giftData) {
        this(mContext, attrs, 0,giftData);
    }

    public LiveGiftAnimationView(Context mContext, @Nullable AttributeSet attrs, int defStyleAttr, LiveGiftHistoryEntity giftData) {
        super(mContext, attrs, defStyleAttr);
        this.giftData = giftData;
        this.mContext = mContext;
        init();
    }

    /**
     * Order matters: the view lookups must come before initData, which writes into them, and both
     * animation sets must exist before the show set is started.
     */
    private void init() {
        inflate(mContext, R.layout.item_live_gift_show,this);
        initView();
        initAnimation();
        initData();
        startAnimation(showAnimatorSet);
    }

    private void initView(){
        giftShowItemLeftLayout = findViewById(R.id.gift_show_item_left_layout);
        userPhoto = findViewById(R.id.user_photo);
        giftShowNameV = findViewById(R.id.gift_show_name_v);
        userNameTv = findViewById(R.id.user_name_tv);
        songArtistNameTv = findViewById(R.id.song_artist_name_tv);
        giftNameTv = findViewById(R.id.gift_name_tv);
        giftImgIv = findViewById(R.id.gift_img_iv);
        giftCountTv = findViewById(R.id.gift_count_tv);
    }

    private void initData(){
        // The type string picks the concrete class behind getValue(), and each case casts to it.
        // An unknown type leaves the inflated defaults untouched.
        switch (giftData.getMsgtype()){
            case "SONG":
                IMMsgSongEntity data = (IMMsgSongEntity) giftData.getValue();
                ViewUtil.loadImg(mContext,data.getUserimage(),userPhoto, R.drawable.userpic);
                ViewUtil.loadImg(mContext,data.getSongimage(),giftImgIv);
                songArtistNameTv.reset();
                songArtistNameTv.addPiece(BaseUtils.builderPiece("点了 ", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                // Only the first artist is shown, so this case needs a non-empty artist list.
                songArtistNameTv.addPiece(BaseUtils.builderPiece(data.getArtists().get(0).getArtistname(), Color.parseColor("#FFFFBF00"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                songArtistNameTv.addPiece(BaseUtils.builderPiece("  的", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                songArtistNameTv.display();
                userNameTv.setText(data.getUsername());
                giftNameTv.setText(data.getSongname());
                giftCountTv.setVisibility(GONE);
                // The tag carries the numeric count beside the formatted text; a song has no
                // count, so it gets 0.
                giftCountTv.setTag(0);
                songArtistNameTv.setVisibility(VISIBLE);


                // The badge shows only when the role equals one of the two UserRoleType names; the
                // role string must be non-null for equals to be called.
                giftShowNameV.setVisibility(data.getUserrole().equals(UserRoleType.歌手.toString())||data.getUserrole().equals(UserRoleType.艺人.toString()) ? VISIBLE : GONE);
                break;
            case "VP":
                giftCountTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
                IMGiftMsgEntity vpData = (IMGiftMsgEntity) giftData.getValue();
                ViewUtil.loadImg(mContext,vpData.getUserimage(),userPhoto, R.drawable.userpic);
                ViewUtil.loadImg(mContext,vpData.getVpimage(),giftImgIv);
                userNameTv.setText(vpData.getUsername());
                // A non-empty team name means the gift went to a PK team. Team code 1 gets one
                // colour and any other code the second colour, and the text names the team.
                // Without a team the text is white and names the gift.
                if(!TextUtils.isEmpty(vpData.getTeamName())){
                    if(vpData.getTeamCode() == 1){
                        giftNameTv.setTextColor(Color.parseColor("#FFED264E"));
                    }else {
                        giftNameTv.setTextColor(Color.parseColor("#FF0B89BA"));
                    }
                    giftNameTv.setText("送给"+vpData.getTeamName());
                } else {
                    giftNameTv.setTextColor(Color.parseColor("#ffffff"));
                    giftNameTv.setText("送出"+vpData.getVpname());
                }
                // Two trailing spaces pad the count text; setGiftData writes it in the same format
                // so that updates look the same.
                giftCountTv.setText("x " + vpData.getCount() + "  ");
                giftCountTv.setTag(vpData.getCount());
                giftCountTv.setVisibility(VISIBLE);
                songArtistNameTv.setVisibility(GONE);
                giftShowNameV.setVisibility(vpData.getUserrole().equals(UserRoleType.歌手.toString())||vpData.getUserrole().equals(UserRoleType.艺人.toString()) ? VISIBLE : GONE);
                break;
            case "AWARD":
                IMMsgAwardInfoEntity awardData = (IMMsgAwardInfoEntity) giftData.getValue();
                ViewUtil.loadImg(mContext, awardData.getUserimage(), userPhoto, R.drawable.userpic);
                ViewUtil.loadImg(mContext,awardData.getAwardimage(),giftImgIv);
                giftNameTv.reset();
                giftNameTv.addPiece(BaseUtils.builderPiece("赞赏了", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                giftNameTv.addPiece(BaseUtils.builderPiece(awardData.getArtistname(), Color.parseColor("#FFFFBF00"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                giftNameTv.display();
                giftCountTv.setText("x " + awardData.getCount() + "  ");
                giftCountTv.setTag(awardData.getCount());
                giftCountTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
                userNameTv.setText(awardData.getUsername());
                giftCountTv.setVisibility(VISIBLE);
                songArtistNameTv.setVisibility(GONE);

                giftShowNameV.setVisibility(awardData.getUserrole().equals(UserRoleType.歌手.toString())||awardData.getUserrole().equals(UserRoleType.艺人.toString()) ? VISIBLE : GONE);

                break;
            default:
                break;
        }
    }

    private void initAnimation(){
        // false means each child animation keeps its own interpolator instead of sharing one from
        // the set.
        showAnimatorSet = new AnimationSet(false);
        hideAnimatorSet = new AnimationSet(false);
        // Starts one full view width to the left (-1.0 relative to self) and ends in place; it
        // runs together with the 0 to 1 fade, both over 500 ms.
        Animation rightTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        Animation alphaAnimation1 = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation1.setDuration(500);
        alphaAnimation1.setFillAfter(true);
        rightTranslateAnimation.setDuration(500);
        rightTranslateAnimation.setFillAfter(true);
        showAnimatorSet.addAnimation(rightTranslateAnimation);
        // Fill-after keeps the final, fully visible position once the show set ends, instead of
        // snapping back to the start frame.
        showAnimatorSet.setFillAfter(true);
        showAnimatorSet.addAnimation(alphaAnimation1);
        showAnimatorSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startTiming();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation leftTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        leftTranslateAnimation.setDuration(500);
        leftTranslateAnimation.setFillAfter(true);
        // The hide set mirrors the show set: fade from 1 to 0 and slide one width left, both over
        // 500 ms.
        Animation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation2.setDuration(500);
        alphaAnimation2.setFillAfter(false);
        hideAnimatorSet.addAnimation(alphaAnimation2);
        // No fill-after here, so the view is drawn in its normal place again after the hide.
        // lastHide then removes it, or it stays if a combo has cleared isAutoHide.
        hideAnimatorSet.setFillAfter(false);
        hideAnimatorSet.addAnimation(leftTranslateAnimation);
        hideAnimatorSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lastHide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * Called at the end of the hide set. If setGiftData has cleared the flag since the timer
     * fired, the view stays visible and keeps its data.
     */
    private void lastHide(){
        if(isAutoHide){
            setVisibility(GONE);
            giftData = null;
        }
    }

    private void startTiming(){
        // A restart drops the pending countdown first, so repeated calls never stack timers that
        // would hide the view early.
        if(firstSubscription != null && !firstSubscription.isDisposed()){
            firstSubscription.dispose();
        }
        // 展示3秒后自动隐藏
        firstSubscription = Observable.intervalRange(0, 3, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
                    // intervalRange(0, 3, 0, 1, SECONDS) ticks at 0, 1 and 2 seconds, and this
                    // block runs once the range is done. observeOn puts it on the main thread,
                    // where startAnimation may be called.
                    isAutoHide = true;
                    startAnimation(hideAnimatorSet);
                }).subscribe();
    }

    public LiveGiftHistoryEntity getGiftData() {
        return giftData;
    }

    /**
     * view解绑
     */
    @Override
    protected void onDetachedFromWindow() {
        // Dropping the timer keeps doOnComplete from starting a hide animation on a view that has
        // left the window; the combo animator is stopped for the same reason.
        if(firstSubscription != null && !firstSubscription.isDisposed()){
            firstSubscription.dispose();
        }
        if(objectAnimator != null){
            objectAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Takes the newest message for a row that is already showing; only the count text changes, not
     * the images or names.
     */
    public void setGiftData(LiveGiftHistoryEntity giftData) {
        this.giftData = giftData;
        int count = 0;
        // Only AWARD and VP carry a count. Any other type leaves count at 0, so the text becomes
        // "x 0  ".
        switch (giftData.getMsgtype()){
            case "AWARD":
                IMMsgAwardInfoEntity awardData = (IMMsgAwardInfoEntity) giftData.getValue();
                count = awardData.getCount();
                break;
            case "VP":
                IMGiftMsgEntity vpData = (IMGiftMsgEntity) giftData.getValue();
                count = vpData.getCount();
                break;
        }
        // Cleared before clearAnimation, so if a hide in progress reports its end, lastHide sees
        // false and keeps the view.
        isAutoHide = false;
        giftCountTv.setText("x " + count + "  ");
        startComboAnim();
        // Stops a running show or hide set, leaving the row in its normal place while the new
        // countdown runs.
        clearAnimation();
        startTiming();
    }

    /**
     * 开启数量缩放动画
     */
    public void startComboAnim() {
        // The holders and the animator are built once and reused. Each call restarts the same 300
        // ms animation, shrinking the count text from 1.8 times its size back to 1.
        if (anim1 == null || anim2 == null) {
            anim1 = PropertyValuesHolder.ofFloat("scaleX", 1.8f, 1f);
            anim2 = PropertyValuesHolder.ofFloat("scaleY", 1.8f, 1f);
        }
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofPropertyValuesHolder(giftCountTv, anim1, anim2);
            objectAnimator.setDuration(300);
        }
        objectAnimator.start();
    }
}
