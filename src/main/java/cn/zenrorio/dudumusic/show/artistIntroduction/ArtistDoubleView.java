/*
 * Shows two artists side by side, each with a network image, name, introduction text and a GIF
 * follow button, and lets a logged-in user follow either artist. Callers must call setData, which
 * stores the item, registers for bus event 29 and fills the views; until then the inflated layout
 * stays empty. Five seconds after setData, the introduction of each artist whose cannice is "-1"
 * shrinks away and the follow button appears with its GIF. A follow succeeds either through this
 * view's own HTTP reply or through a bus event carrying an artist id, and both paths run the same
 * per-side action, which restores the text and increments cannice.
 */
package cn.zenrorio.dudumusic.show.artistIntroduction;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ItemClickForArtistListener;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.show.ShowDialogManager;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.Snotbar;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

import rx.functions.Action1;

/**
 * description： 两位歌手介绍布局
 */
public class ArtistDoubleView extends LinearLayout {
    // 当前关注请求对应的是左侧还是右侧歌手
    private String artistTag;
    private Activity activity;
    private ImageView artistImg01, artistImg02;
    private TextView artistTagText01, artistTagText02, artistNameText01, artistNameText02;
    private GifImageView attentionBtnLeft, attentionBtnRight;
    private JinQiHuoDong data;
    private ItemClickForArtistListener<View> itemClickListener;
    private GifDrawable attentionLeftDraw, attentionRightDraw;
    private final String LEFT = "leftArtist";
    private final String RIGHT = "rightArtist";
    /**
     * Every constructor ends in init, so the layout is inflated and click listeners are attached
     * before setData can run.
     */
    public ArtistDoubleView(Context context) {
        super(context);
        init();
    }

    public ArtistDoubleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArtistDoubleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ArtistDoubleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.show_artist_double_view, this);
        artistImg01 = (ImageView) findViewById(R.id.view_artist_double_img01);
        artistImg02 = (ImageView) findViewById(R.id.view_artist_double_img02);
        artistTagText01 = (TextView) findViewById(R.id.show_artist_double_tag01);
        artistTagText02 = (TextView) findViewById(R.id.show_artist_double_tag02);
        artistNameText01 = (TextView) findViewById(R.id.show_artist_double_name01);
        artistNameText02 = (TextView) findViewById(R.id.show_artist_double_name02);

        attentionBtnLeft = (GifImageView) findViewById(R.id.show_artist_double_attention01);
        // The cast needs the layout's attention views to hold a GifDrawable as their drawable; any
        // other drawable throws ClassCastException here, during construction.
        attentionLeftDraw = (GifDrawable) attentionBtnLeft.getDrawable();
        attentionBtnRight = (GifImageView) findViewById(R.id.show_artist_double_attention02);
        attentionRightDraw = (GifDrawable) attentionBtnRight.getDrawable();
    }

    public void setData(JinQiHuoDong data, ItemClickForArtistListener<View> itemClickListener, Activity activity) {
        this.data = data;
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        // Each call registers again for event 29, replacing the earlier subscription.
        RxBus.getInstance().registerMain(29, rxAttentionAction);
        initData();
    }

    private void initData() {
        // Missing data returns silently and leaves the views empty. getBand must be non-null even
        // though nothing here reads it. The list size is never checked, so fewer than two artists
        // throws IndexOutOfBoundsException below.
        if (null == data || data.getShowtype() == null || data.getArtist() == null || data.getBand() == null)
            return;
        // A loop count of 1 makes each GIF play once when started, rather than repeating.
        attentionLeftDraw.setLoopCount(1);
        attentionRightDraw.setLoopCount(1);
        // This runs before the showtype check, so the delayed transition is scheduled for every
        // showtype, not only SINGER.
        initAnima();// 5s后由介绍文字过渡到关注按钮，并播放关注按钮的动画

        if ("SINGER".equals(data.getShowtype())) {
            // The local drawable is set first so the slot shows something while the network image
            // loads. Image index 0 must exist.
            artistImg01.setImageResource(R.drawable.test);
            SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getArtist().get(0).getImage().get(0), artistImg01, CommonUtil.dip2px(getContext(), 100), CommonUtil.dip2px(getContext(), 100), 2, 0);
            // This changes the shared domain object; the label is prepended only when it is not
            // already first.
            if (data.getArtist().get(0).getPostiontag().isEmpty() || !"歌手".equals(data.getArtist().get(0).getPostiontag().get(0)))
                data.getArtist().get(0).getPostiontag().add(0, "歌手");
            artistTagText01.setText(data.getArtist().get(0).getIntroduce());
            artistNameText01.setText(data.getArtist().get(0).getName());

            artistImg02.setImageResource(R.drawable.test);
            SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getArtist().get(1).getImage().get(0), artistImg02, CommonUtil.dip2px(getContext(), 100), CommonUtil.dip2px(getContext(), 100), 2, 0);
            if (data.getArtist().get(1).getPostiontag().isEmpty() || !"歌手".equals(data.getArtist().get(1).getPostiontag().get(0)))
                data.getArtist().get(1).getPostiontag().add(0, "歌手");
            artistTagText02.setText(data.getArtist().get(1).getIntroduce());
            artistNameText02.setText(data.getArtist().get(1).getName());

        }
    }

    private void initAnima() {
        // The runnable reads the data field when it fires, not when it is posted, so a later
        // setData changes what it acts on. Each setData call posts another runnable.
        PostManager.getInstance().postMain(new Runnable() {// 展示5s后执行
            @Override
            public void run() {
                // Only an exact "-1" triggers the swap; a null cannice throws
                // NullPointerException. Once a follow succeeds, cannice becomes "0", so a runnable
                // that fires later leaves that side alone.
                if (data.getArtist().get(0).getCannice().equals("-1")) {
                    AnimationUtil.doFadeOut(artistTagText01, null);
                    // The fade and the 300 ms scale from 1 to 0 run together. The button is shown
                    // at animation start so it appears while the text shrinks, and the text
                    // becomes GONE only at the end, so it stops taking space.
                    AnimationUtil.doScaleAnim(artistTagText01, 1.0f, 0f, 1.0f, 0f, 300, false, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            attentionBtnLeft.setVisibility(View.VISIBLE);
                            attentionLeftDraw.start();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            artistTagText01.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }


                if (data.getArtist().get(1).getCannice().equals("-1")) {
                    AnimationUtil.doFadeOut(artistTagText02, null);
                    // Mirrors the left side for the second artist, using the right button and
                    // drawable.
                    AnimationUtil.doScaleAnim(artistTagText02, 1.0f, 0f, 1.0f, 0f, 300, false, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            attentionBtnRight.setVisibility(View.VISIBLE);
                            attentionRightDraw.start();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            artistTagText02.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }


            }
        }, 5000);
    }

    private void initListener() {
        artistImg01.setOnClickListener(myOnClickListener);
        artistImg02.setOnClickListener(myOnClickListener);
        attentionBtnLeft.setOnClickListener(myOnClickListener);
        attentionBtnRight.setOnClickListener(myOnClickListener);

    }

    private OnClickListener myOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rapid repeated taps are dropped before any dialog or request starts.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (v == artistImg01) {
                // This casts getContext(), not the activity field, so the view must be inflated
                // with an Activity context or this throws ClassCastException.
                ShowDialogManager.getInstance().showArtistDialog((Activity) getContext(), data.getArtist().get(0),null, "SINGER");
            } else if (v == artistImg02) {
                ShowDialogManager.getInstance().showArtistDialog((Activity) getContext(), data.getArtist().get(1),null, "SINGER");
            } else if (v == attentionBtnLeft) {
                if (SPUtils.isLogin(getContext())) {
                    // The callback is created with LEFT, so a successful reply updates the left
                    // side no matter which request finished last. The user id is element 0 of
                    // SPUtils.getUserInfo.
                    HttpImpls.getNice(activity,activity, data.getArtist().get(0).get_id(), "5", SPUtils.getUserInfo(activity)[0], data.getArtist().get(0).getName(), "", "", "", new MyNetCallBackListener(LEFT));
                } else {
                    // A user who is not logged in is sent to the login page instead, and no
                    // request is made.
                    JumpScrubManager.jumpLoginRegistPage((Activity) getContext(), false);
                }

            } else if (v == attentionBtnRight) {
                if (SPUtils.isLogin(getContext())) {
                    HttpImpls.getNice(activity,activity, data.getArtist().get(1).get_id(), "5", SPUtils.getUserInfo(activity)[0], data.getArtist().get(1).getName(), "", "", "", new MyNetCallBackListener(RIGHT));
                } else {
                    JumpScrubManager.jumpLoginRegistPage((Activity) getContext(), false);
                }

            }
        }
    };

    /**
     * This reverses the delayed transition: the GIF is stopped and recycled, the button hidden and
     * the introduction shown again. cannice is parsed and incremented, so "-1" becomes "0". A
     * non-integer value throws NumberFormatException before the snackbar shows.
     */
    private void rightAttenionAction() {
        attentionRightDraw.pause();
        attentionRightDraw.recycle();
        attentionBtnRight.setVisibility(View.GONE);
        artistTagText02.setVisibility(View.VISIBLE);
        // The count is written back into the shared domain object, so any other holder of this
        // artist sees the new value.
        data.getArtist().get(1).setCannice(String.valueOf(Integer.parseInt(data.getArtist().get(1).getCannice()) + 1));
        Snotbar.make(activity.getWindow(),activity.getResources().getString(R.string.snotbar_artist_attention_text)).show();
    }

    /**
     * Left-side twin of rightAttenionAction, working on artist index 0 and the left views.
     */
    private void leftAttentionAction() {
        attentionLeftDraw.pause();
        attentionLeftDraw.recycle();
        attentionBtnLeft.setVisibility(View.GONE);
        artistTagText01.setVisibility(View.VISIBLE);
        data.getArtist().get(0).setCannice(String.valueOf(Integer.parseInt(data.getArtist().get(0).getCannice()) + 1));
        Snotbar.make(activity.getWindow(), activity.getResources().getString(R.string.snotbar_artist_attention_text)).show();
    }

    /**
     * The event payload is compared with both artist ids, and the left side is checked first. An
     * id matching neither artist is ignored, and if both artists share an id, only the left side
     * updates.
     */
    private Action1<String> rxAttentionAction = new Action1<String>() {
        @Override
        public void call(String artistId) {
            if (artistId.equals(data.getArtist().get(0).get_id())) {
                leftAttentionAction();
            } else if (artistId.equals(data.getArtist().get(1).get_id())) {
                rightAttenionAction();
            }
        }
    };

    /**
     * The bus holds this view only while it is attached, so a discarded view and its context are
     * let go. registerMain replaces an earlier registration of the same action.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The data check skips registration for a view attached before setData; setData registers
        // on its own.
        if (data != null) {
            RxBus.getInstance().registerMain(29, rxAttentionAction);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering happens before super so the bus releases this view even if detaching fails
        // later.
        RxBus.getInstance().unregisterMain(rxAttentionAction);
        super.onDetachedFromWindow();
    }

    /**
     * Each new listener overwrites the shared artistTag, but a successful reply acts on the side
     * that this listener was created for.
     */
    class MyNetCallBackListener implements NetUtils.NetCallBackListener {
        private final String tag;

        public MyNetCallBackListener(String tag) {
            this.tag = tag;
            artistTag = tag;
        }

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String result) {
            // 关注请求返回
            if ((ApiConstant.NICE_URL + "?" + 5).equals(url)) {
                try {
                    // A result of 1 triggers the side update; any other result leaves the button
                    // visible and shows nothing.
                    if (JSONParser.getResult(result) == 1) {
                        if (LEFT.equals(tag)) {
                            leftAttentionAction();
                        } else if (RIGHT.equals(tag)) {
                            rightAttenionAction();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, so the view keeps its current state.
                    e.printStackTrace();
                }
            }
        }

        /**
         * Failures are ignored, so the follow button stays visible and the user can tap it again.
         */
        @Override
        public void onFailure(String url, HttpException arg0, String arg1) {

        }

    }

}
