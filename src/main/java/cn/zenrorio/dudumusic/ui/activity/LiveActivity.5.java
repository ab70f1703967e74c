package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Color;
import android.view.SurfaceView;
import android.view.View;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.entity.live.LiveInfoEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMGiftMsgEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgAwardInfoEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgLivePkTipsEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgSongEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.LiveRemainSecondBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import com.ss.videoarch.liveplayer.ILivePlayer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveActivity extends BaseActivity implements View.OnClickListener {

    private int remainSecond;//可看剩余时间
    private int remainingTime;//剩余时间

    private boolean isFront = true;//页面是否在前台

    //IM 快照消息
    private List<LiveGiftHistoryEntity> liveGiveGiftList;
    private Disposable paidLiveDisposable;//付费直播计时器
    private ILivePlayer mLivePlayer;
    private SurfaceView liveVideoPlayer;
    private LiveInfoEntity liveInfo;
    private long watchTime;//直播在线时间
    private long uploadRemainTime;//后台剩余时间每次更新标记
    private CustomTextView liveTryTimeTv;

    //付费直播计时器
    private void paidLiveCountdown() {
        // This drops any running timer so two countdowns never drive the same label.
        if (paidLiveDisposable != null && !paidLiveDisposable.isDisposed()) {
            paidLiveDisposable.dispose();
        }

        // Emits 0 to remainingTime-1, one per second, with the first value at once. It completes
        // at once when remainingTime is 0, and a negative count throws. remainingTime should equal
        // remainSecond here, or the label and the end of the countdown disagree.
        paidLiveDisposable = Flowable.intervalRange(0, remainingTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) throws Throwable {

                        // This counts down from remainSecond. For example, with remainSecond 300,
                        // tick 0 shows 300 and the last tick, 299, shows 1. The 0 state is only
                        // reached in the completion handler.
                        remainingTime = (int) (remainSecond - number);
                        liveTryTimeTv.setTextColor(Color.parseColor("#6CDB9F"));
                        liveTryTimeTv.setText("试看" + TimeUtils.getTime(remainingTime * 1000));

                        // This uploads a fixed 10 seconds once 10 ticks have passed since the last
                        // upload tick. Because uploadRemainTime holds the tick number, the next
                        // upload happens at tick 20, then 30, and so on.
                        if (number - uploadRemainTime >= 10) {
                            //上传剩余时间
                            HttpRetrofit.getPrefixServer().postLiveRemainSecond(new LiveRemainSecondBody(UserInfoUtils.getUserToken(), liveInfo.getTicket().getTicket_id(), 10L))
                                    .compose(RxSchedulers.io_main())
                                    .subscribe(new Consumer<BaseEntity>() {
                                        @Override
                                        public void accept(BaseEntity entity) throws Throwable {
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Throwable {
                                        }
                                    });

                            uploadRemainTime = number;
                            watchTime = 0;
                        } else {
                            watchTime = number;
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Throwable {

                        liveTryTimeTv.setTextColor(Color.parseColor("#66202020"));
                        liveTryTimeTv.setText("试看结束");

                        mLivePlayer.pause();
                        liveVideoPlayer.setVisibility(View.GONE);//隐藏视频

                        // The fragment switch is skipped in the background. The video is still
                        // paused and hidden.
                        if (isFront) {
                            switchToFragment(16);
                        }

                        remainingTime = 0;
                    }
                }).subscribe();

        rxManager.add(paidLiveDisposable);
    }

    //暂停计时
    private void paidLiveStop() {
        if (paidLiveDisposable != null && !paidLiveDisposable.isDisposed()) {
            paidLiveDisposable.dispose();
            // The next countdown starts again from tick 0, so remainSecond must carry the time
            // left or the label would jump back to the old total.
            remainSecond = remainingTime;//重新计算剩余时间

            postTryTime();
        }
    }

    //上传试看时间
    private void postTryTime() {
        if (watchTime > 0) {
            //上传剩余时间
            HttpRetrofit.getPrefixServer().postLiveRemainSecond(new LiveRemainSecondBody(UserInfoUtils.getUserToken(), liveInfo.getTicket().getTicket_id(), watchTime))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity entity) {
                            // The counters are cleared only when the result is 1. On failure or an
                            // error, watchTime is kept and sent again on the next stop.
                            if (entity.getResult() == 1) {
                                watchTime = 0;
                                uploadRemainTime = 0;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });

        }

    }

    //转换快照消息
    private void processGiftData(List<LiveGiftHistoryEntity> newData) {
        for (LiveGiftHistoryEntity giftHistoryEntity : newData) {

            Object value = giftHistoryEntity.getValue();
            // The untyped value is written back to JSON so it can be parsed into the class that
            // matches msgtype. Types not listed keep their original value.
            String valueStr = BaseUtils.createGson().toJson(value);

            switch (giftHistoryEntity.getMsgtype()) {
                case "VP":
                    IMGiftMsgEntity imGiftMsgEntity = BaseUtils.createGson().fromJson(valueStr, IMGiftMsgEntity.class);
                    giftHistoryEntity.setValue(imGiftMsgEntity);
                    break;
                case "SONG":
                    IMMsgSongEntity imMsgSongEntity = BaseUtils.createGson().fromJson(valueStr, IMMsgSongEntity.class);
                    giftHistoryEntity.setValue(imMsgSongEntity);
                    break;
                case "AWARD":
                    IMMsgAwardInfoEntity imMsgAwardInfoEntity = BaseUtils.createGson().fromJson(valueStr, IMMsgAwardInfoEntity.class);
                    giftHistoryEntity.setValue(imMsgAwardInfoEntity);
                    break;
                case "USEKIT":
                    IMMsgLivePkTipsEntity imMsgPkEntity = BaseUtils.createGson().fromJson(valueStr, IMMsgLivePkTipsEntity.class);
                    giftHistoryEntity.setValue(imMsgPkEntity);
                    break;
            }
        }
        // Items are appended only after every one has been converted.
        liveGiveGiftList.addAll(newData);

    }
}
