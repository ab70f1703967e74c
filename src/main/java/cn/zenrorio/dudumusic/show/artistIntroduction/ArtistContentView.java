/*
 * Shows one artist's name, sex icon, joined tag line and a "#"-prefixed sign line inside an
 * inflated layout, plus a GIF button for following the artist. The constructor inflates and binds
 * the views, wires the click listener and schedules a check 5000 ms later that may start the GIF.
 * setData must then supply the artist; it fills the views and registers rxAttentionAction on the
 * bus under key 29. Following runs either through a click, the getNice request and a result code
 * of 1, or through a bus event carrying this artist's id, and both end in attentionAction.
 */
package cn.zenrorio.dudumusic.show.artistIntroduction;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.view.Snotbar;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

import rx.functions.Action1;

/**
 * 类的用途：艺人简介中间部分view
 */
public class ArtistContentView extends LinearLayout {
    private MyTextView artistName, artistTag, artistSign; // 艺人名字 标签 签名
    private ImageView artistSex; // 艺人性别
    private GifImageView gifActention; // 动画
    private GifDrawable gifDrawable; // 动画
    private List<String> postionTagList; // 位置标签
    private List<String> musicTagList; // 音乐标签
    /**
     * Holds the "|"-joined tag text and is reset on each setArtistData call, so repeated calls do
     * not pile up old tags.
     */
    private String tag = "";
    private String artistTagStr = "";
    private ArtistDomain artistData; // 艺人数据实体类

    public ArtistContentView(Context context) {
        super(context);
        init();
    }

    /**
     * The bus action is registered here as well because onAttachedToWindow only registers once
     * artistData is set, and the view may be attached before this call.
     */
    public void setData(ArtistDomain artistData) {
        this.artistData = artistData;
        postionTagList = new ArrayList<>();
        musicTagList = new ArrayList<>();
        RxBus.getInstance().registerMain(29, rxAttentionAction);
        initData();
    }

    /**
     * 加载数据
     */
    private void initData() {
        // With no artist, the views keep the values from the layout.
        if (null == artistData)
            return;
        setArtistData();
    }

    private void setArtistData() {
        // A loop count of 1 makes the GIF play once when it is later started.
        gifDrawable.setLoopCount(1);
        postionTagList.clear();
        musicTagList.clear();
        tag = "";
        artistName.setText(artistData.getName());
        // A value of 2 selects singerlogogirl; 1 and any other value fall back to singerlogo.
        if (1 == artistData.getSex()) {
            artistSex.setImageResource(R.drawable.singerlogo);
        } else if (2 == artistData.getSex()) {
            artistSex.setImageResource(R.drawable.singerlogogirl);
        } else {
            artistSex.setImageResource(R.drawable.singerlogo);
        }

        for (int i = 0; i < artistData.getPostiontag().size(); i++) {
            postionTagList.add(artistData.getPostiontag().get(i)
                    .toString());
        }
        for (int i = 0; i < artistData.getMusictag().size(); i++) {
            musicTagList.add(artistData.getMusictag().get(i).toString());
        }
        // For example, position tags ["a"] and music tags ["b"] give "#a#b", with position tags
        // always first.
        artistTagStr = "";
        for (int i = 0; i < postionTagList.size(); i++) {
            artistTagStr = artistTagStr + "#" + postionTagList.get(i);
        }
        for (int i = 0; i < musicTagList.size(); i++) {
            artistTagStr = artistTagStr + "#" + musicTagList.get(i);
        }

        artistSign.setText(artistTagStr);

        // For example, tags ["x","y"] build "|x|y", and the substring drops the leading bar to
        // give "x|y"; an empty list hides the view.
        if (artistData.getTag().size() > 0) {
            for (int i = 0; i < artistData.getTag().size(); i++) {
                tag = tag + "|" + artistData.getTag().get(i).toString();
            }
            tag = tag.substring(1, tag.length());
            artistTag.setText(tag);
            artistTag.setVisibility(VISIBLE);
        } else {
            artistTag.setVisibility(GONE);
        }
    }

    private void initAnima() {
        // 加载动画
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                // The check runs 5000 ms after construction, so if setData has not been called by
                // then, nothing is shown; the button only appears when getCannice is exactly "-1".
                if (null != artistData && artistData.getCannice().equals("-1")) {
                    gifActention.setVisibility(VISIBLE);
                    gifDrawable.start();
                }
            }
        }, 5000);
    }

    private void init() {
        initView();
        initListener();
        initAnima();
    }

    // 点击监听事件
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the GIF button is handled; other views sharing this listener do nothing.
            if (v == gifActention) {// 关注
                // 关注艺人
                if (SPUtils.isLogin(getContext())) {
                    // The first element of the stored user info is passed as the user, and the
                    // reply is matched in MyNetCallBackListener by the NICE_URL plus "?5" key.
                    HttpImpls.getNice((Activity) getContext(), getContext(),
                            artistData.get_id(), "5",
                            SPUtils.getUserInfo(getContext())[0],
                            artistData.getName(), "", "", "",
                            new MyNetCallBackListener());
                } else {
                    JumpScrubManager.jumpLoginRegistPage((Activity) getContext(),
                            false);
                }
            }
        }
    };

    private void initListener() {
        gifActention.setOnClickListener(onClickListener);
    }

    class MyNetCallBackListener implements NetUtils.NetCallBackListener {
        @Override
        public void onStartRequest() {
        }

        @Override
        public void onSuccess(String url, String result) {
            // Only the response for this request key is handled; any result code other than 1
            // leaves the button and data unchanged.
            if ((ApiConstant.NICE_URL + "?5").equals(url)) {
                try {
                    int code = JSONParser.getResult(result);
                    if (code == 1) {
                        attentionAction();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, so the view stays in its unfollowed state.
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onFailure(String url, HttpException e, String result) {

        }
    }

    /*
    关注艺人
     */
    private void attentionAction() {
        // Pausing comes before recycle, which frees the drawable's frame memory; the button is
        // then hidden for good.
        gifDrawable.pause();
        gifDrawable.recycle();
        gifActention.setVisibility(GONE);
        // Parses the current value and adds one, so "-1" becomes "0" and the delayed animation
        // check no longer matches.
        artistData.setCannice(String.valueOf(Integer.parseInt(artistData.getCannice()) + 1));
        Snotbar.make(((Activity) getContext()).getWindow(), getContext().getResources().getString(R.string.snotbar_artist_attention_text)).show();
    }

    private Action1<String> rxAttentionAction = new Action1<String>() {
        @Override
        public void call(String id) {
            // Events for other artists are ignored, so several of these views can share the bus
            // key.
            if (id.equals(artistData.get_id()))
                attentionAction();
        }
    };

    /**
     * The bus holds this view only while it is attached, so a discarded view and its context are
     * let go. registerMain replaces an earlier registration of the same action.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (artistData != null) {
            RxBus.getInstance().registerMain(29, rxAttentionAction);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super keeps the bus from calling into a view that is leaving the
        // window.
        RxBus.getInstance().unregisterMain(rxAttentionAction);
        super.onDetachedFromWindow();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_artist_content, this);
        artistName = (MyTextView) findViewById(R.id.item_single_name);
        artistTag = (MyTextView) findViewById(R.id.item_single_tag);
        artistSex = (ImageView) findViewById(R.id.item_single_sex);
        artistSign = (MyTextView) findViewById(R.id.rili_listsign_tv);
        gifActention = (GifImageView) findViewById(R.id.item_single_attentions);
        // The layout's GIF view must hold a GifDrawable as its image, or this cast fails at
        // construction time.
        gifDrawable = (GifDrawable) gifActention.getDrawable();
    }
}
