/*
 * Presents the lead artist of a show, taken as the first entry of the artist list, with a picture,
 * an introduction text and a name. It adds a list of bands when the show type is "MIX", and it
 * lets a logged-in user follow that artist. setData stores the model, registers the view on bus
 * event 29 and draws the views. Five seconds later an animation may replace the introduction text
 * with an animated follow button. A follow arrives either through this view's own request or
 * through a bus event carrying the artist id, and both paths end in attentionAction, which hides
 * the button and raises artist 0's cannice value by one.
 */
package cn.zenrorio.dudumusic.show.artistIntroduction;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.utils.RxBus;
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

public class ArtistMixView extends LinearLayout {

    private ItemClickForArtistListener<View> itemClickListener;
    private ImageView artistImg;
    private TextView artistTagText;
    private TextView artistNameText;
    private LinearLayout container;
    private JinQiHuoDong data;
    private Activity activity;
    private GifImageView attentionBtn;
    private GifDrawable attentionDraw;

    public ArtistMixView(Context context) {
        super(context);
        init();
    }

    public ArtistMixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArtistMixView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ArtistMixView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    /**
     * Every call registers rxAttentionAction on bus event 29, replacing the earlier registration. A
     * follow reported there for artist 0's id then updates this view too.
     */
    public void setData(JinQiHuoDong data, ItemClickForArtistListener<View> itemClickListener, Activity activity) {
        this.data = data;
        this.activity = activity;
        this.itemClickListener = itemClickListener;

        RxBus.getInstance().registerMain(29, rxAttentionAction);
        initData();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.show_artist_mix_view, this);

        artistImg = findViewById(R.id.view_artist_mix_img);
        artistTagText = findViewById(R.id.show_artist_mix_tag);
        artistNameText = findViewById(R.id.show_artist_mix_name);
        container = findViewById(R.id.show_artist_mix_container);
        attentionBtn = findViewById(R.id.show_artist_mix_attention);

        // The cast requires the layout to give this button a GifDrawable. Any other drawable
        // throws a ClassCastException while the view is being built.
        attentionDraw = ((GifDrawable) attentionBtn.getDrawable());
    }

    /**
     * Nothing is drawn unless the show type and both lists are present. Past that check, the
     * artist list and artist 0's image list must be non-empty, because their first entries are
     * read directly.
     */
    private void initData() {
        if (data == null || data.getShowtype() == null || data.getArtist() == null || data.getBand() == null)
            return;

        // Setting the loop count to 1 makes the follow button's GIF play a single time when it
        // appears.
        attentionDraw.setLoopCount(1);
        initAnima();

        // The container is cleared so that binding again does not add a second band list.
        container.removeAllViews();
        artistImg.setImageResource(R.drawable.test);
        SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getArtist().get(0).getImage().get(0), artistImg,
                CommonUtil.dip2px(getContext(), 70), CommonUtil.dip2px(getContext(), 70),
                2, 0);
        // This mutates the shared model. "歌手" is inserted at the front of artist 0's tag list
        // only when it is not already there.
        if (data.getArtist().get(0).getPostiontag().isEmpty() || !"歌手".equals(data.getArtist().get(0).getPostiontag().get(0)))
            data.getArtist().get(0).getPostiontag().add(0, "歌手");
        // This text view shows the introduction, not the tag list changed just above.
        artistTagText.setText(data.getArtist().get(0).getIntroduce());
        artistNameText.setText(data.getArtist().get(0).getName());

        // Bands are added only for "MIX" with at least one band. An empty band list leaves the
        // container empty.
        if ("MIX".equals(data.getShowtype()) && data.getBand().size() > 0) {
            ArtistManyView bandManyView = new ArtistManyView(getContext());
            bandManyView.setData(data, itemClickListener);
            container.addView(bandManyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Waits five seconds on the main thread. Then, only when artist 0's cannice value is "-1", it
     * fades and shrinks the introduction text, shows the follow button and starts its GIF as the
     * shrink begins. Any other value leaves the views as they are.
     */
    private void initAnima() {
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                if (data.getArtist().get(0).getCannice().equals("-1")) {
                    AnimationUtil.doFadeOut(artistTagText, null);
                    AnimationUtil.doScaleAnim(artistTagText, 1.0f, 0, 1.f, 0, 300, false, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            attentionBtn.setVisibility(VISIBLE);
                            attentionDraw.start();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The text is set to GONE only when the animation ends, so it stays
                            // visible while it shrinks.
                            artistTagText.setVisibility(GONE);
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
        artistImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonClickUtils.isFastDoubleClick()) {
                    return;
                }

                ShowDialogManager.getInstance().showArtistDialog(activity, data.getArtist().get(0), null, "MIX");
            }
        });
        attentionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login the user is sent to the login page and no request is made. With
                // a login, the follow takes effect only when the server's answer reaches
                // onSuccess.
                if (SPUtils.isLogin(getContext())) {
                    // The request carries artist 0's id, the value "5", the first element of the
                    // stored user info and the artist's name. The callback recognises the reply by
                    // the URL that ends in "?5".
                    HttpImpls.getNice(activity, activity, data.getArtist().get(0).get_id(), "5", SPUtils.getUserInfo(activity)[0],
                            data.getArtist().get(0).getName(), "", "", "", new MyNetCallBackListener());
                } else {
                    JumpScrubManager.jumpLoginRegistPage((Activity) getContext(), false);
                }
            }
        });
    }

    /**
     * Runs after a follow by either route. The GIF is paused and recycled, which frees its frames.
     * The button is then hidden and the introduction text is shown again.
     */
    private void attentionAction() {
        attentionDraw.pause();
        attentionDraw.recycle();

        attentionBtn.setVisibility(GONE);
        artistTagText.setVisibility(VISIBLE);
        // The value is parsed as an integer and stored back as text, so "-1" becomes "0" and "4"
        // becomes "5". A non-numeric value throws a NumberFormatException.
        data.getArtist().get(0).setCannice(String.valueOf(Integer.parseInt(data.getArtist().get(0).getCannice()) + 1));
        Snotbar.make(activity.getWindow(), activity.getResources().getString(R.string.snotbar_artist_attention_text)).show();
    }

    /**
     * The bus payload is compared with artist 0's id. Events for any other artist are ignored, so
     * each view reacts only to its own lead artist.
     */
    private Action1<String> rxAttentionAction = new Action1<String>() {
        @Override
        public void call(String s) {
            if (s.equals(data.getArtist().get(0).get_id())) {
                attentionAction();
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
        if (data != null) {
            RxBus.getInstance().registerMain(29, rxAttentionAction);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before the superclass call stops a detached view from reacting to bus
        // events once it has left the window.
        RxBus.getInstance().unregisterMain(rxAttentionAction);
        super.onDetachedFromWindow();
    }

    class MyNetCallBackListener implements NetUtils.NetCallBackListener {

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String info) {
            // Only the follow URL ending in "?5" is handled here. A parsed result of 1 counts as a
            // successful follow, and any other result changes nothing.
            if ((ApiConstant.NICE_URL + "?5").equals(url)) {
                try {
                    int result = JSONParser.getResult(info);
                    if (result == 1) {
                        attentionAction();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String msg) {

        }
    }
}
