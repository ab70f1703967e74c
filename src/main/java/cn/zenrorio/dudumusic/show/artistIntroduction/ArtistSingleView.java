/*
 * Shows a single artist for a show: a large picture, a content view with that artist's details,
 * and a one-time gift prompt on the hosting ShowActivity. setData stores the model and the
 * activity and draws at once. The host context must be a ShowActivity, because the prompt views
 * are fetched from it by a cast. Each bind posts a runnable that hides the prompt five seconds
 * later, and removeRunnable lets the owner cancel it.
 */
package cn.zenrorio.dudumusic.show.artistIntroduction;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.iface.ItemClickForArtistListener;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.ShowDialogManager;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

/**
 * 艺人详细信息 只有一个的时候
 */
public class ArtistSingleView extends LinearLayout {

    private ItemClickForArtistListener<View> itemClickListener;
    private ImageView artistImg;
    private LinearLayout container;
    private JinQiHuoDong data;
    private RelativeLayout artistRl;
    private Activity activity;

    /**
     * A new runnable is created on every bind, so removeRunnable can cancel only the one from the
     * latest bind.
     */
    private Runnable runnable;

    public ArtistSingleView(Context context) {
        super(context);
        init();
    }

    public void setData(JinQiHuoDong data, ItemClickForArtistListener<View> itemClickListener, Activity activity) {
        this.data = data;
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        initData();
    }

    private void initData() {
        // Beyond these checks, the artist list and artist 0's image list must be non-empty,
        // because their first entries are read directly.
        if (data == null || data.getShowtype() == null || data.getArtist() == null || data.getBand() == null)
            return;

        runnable = new Runnable() {
            @Override
            public void run() {
                // The prompt is faded only while it is visible, so a prompt that was never shown,
                // or is already hidden, is left alone.
                if (((ShowActivity) getContext()).getGiftPrompt().getVisibility() == VISIBLE) {
                    AnimationUtil.doFadeOut(((ShowActivity) getContext()).getGiftPrompt(),null);
                    ((ShowActivity) getContext()).getGiftPrompt().setVisibility(GONE);
                }
            }
        };

        // SHOW_GIFT_PROMPT is a static flag that is cleared right after the prompt is shown, so
        // the prompt appears only on the first bind until other code sets the flag again. Later
        // binds still post the hide runnable, which does nothing if the prompt is not visible.
        if (Constant.SHOW_GIFT_PROMPT) {
            ((ShowActivity) getContext()).getGiftPrompt().setVisibility(VISIBLE);
            ((ShowActivity) getContext()).getTvGiftPrompt().setText(getContext().getResources().getString(R.string.show_gift_prompt,data.getArtist().get(0).getName()));
            
            SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getArtist().get(0).getImage().get(0),
                    ((ShowActivity) getContext()).getImgGiftPromptHead(), CommonUtil.dip2px(getContext(), 37), CommonUtil.dip2px
                            (getContext(), 37), 2, 0);
            Constant.SHOW_GIFT_PROMPT = false;
        }

        // The hide runs on the main thread five seconds after this bind, whether or not the prompt
        // was just shown.
        PostManager.getInstance().postMain(runnable, 5000);
        artistImg.setImageResource(R.drawable.test);
        SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getArtist().get(0).getImage().get(0), artistImg,
                CommonUtil.dip2px(getContext(), 100), CommonUtil.dip2px(getContext(), 100),
                2, 0);
        container.removeAllViews();
        // The content view is added only for "SINGER" with exactly one artist. A "MIX" model, or
        // several artists, leaves the container empty below the picture.
        if ("SINGER".equals(data.getShowtype()) && data.getArtist().size() == 1) {
            ArtistContentView artistContentView = new ArtistContentView(getContext());
            artistContentView.setData(data.getArtist().get(0));
            container.addView(artistContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Cancels the pending prompt hide from the latest bind, so it does not run if this is called
     * within the five seconds.
     */
    public void removeRunnable(){
        PostManager.getInstance().removeMain(runnable);
    }

    private void init() {
        initView();
        initListener();
    }

    private void initListener() {
        artistRl.setOnClickListener(mClickListener);
    }

    private View.OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tap before a model is bound, or too soon after the previous tap, is ignored. The
            // dialog receives the model's own show type rather than a fixed one.
            if (data == null || data.getArtist() == null || ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            ShowDialogManager.getInstance().showArtistDialog(activity, data.getArtist().get(0), null, data.getShowtype());
        }
    };

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_artist_band_item, this);

        artistImg = findViewById(R.id.view_artist_band_img);
        container = findViewById(R.id.view_artist_band_container);
        artistRl = findViewById(R.id.view_artist_rl);
    }
}
