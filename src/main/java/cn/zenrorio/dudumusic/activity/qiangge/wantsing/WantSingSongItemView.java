/*
 * Shows one wanted song as a list row, with its submitter and vote count, plus a tappable icon
 * that toggles the current user's vote. setData fills text, visibility and colours from an
 * AlterSongEntity and must run before any tap, because doSupportAction reads alterSongEntity and
 * artistId. A tap passes a fast-double-click filter and a login check, then changes the colours
 * and the entity in place and sends the support or unsupport request. The response handler only
 * shows a toast when the result code is not 1. It leaves the view and the entity as they were
 * already changed.
 */
package cn.zenrorio.dudumusic.activity.qiangge.wantsing;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class WantSingSongItemView extends LinearLayout implements ViewInit {

    /**
     * Sent with every support request; set only by setData.
     */
    private String artistId;

    private TextView tvSong;
    private TextView tvSupportFrom;
    private TextView tvSupportCount;
    private TextView tvSupportLastInfo;
    private ImageView ivSupportImg;
    private GifImageView ivSupportGif;

    /**
     * Bound entity; doSupportAction changes its isSupported flag and support count directly, so
     * anything else holding the same object sees the new values.
     */
    private AlterSongEntity alterSongEntity;
    /**
     * Action codes passed to supportWantSing: 1 adds the user's vote, -1 removes it.
     */
    private final int SUPPORT_ACTION_SUPPORT = 1;
    private final int SUPPORT_ACTION_UNSUPPORT = -1;

    /**
     * Every constructor ends with init, so the children exist whichever constructor the inflater
     * or code uses.
     */
    public WantSingSongItemView(Context context) {
        super(context);
        init();
    }

    public WantSingSongItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WantSingSongItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WantSingSongItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // Order matters: initListener uses ivSupportImg, which initView looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Passing this as root attaches the layout's children directly to this LinearLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_want_sing_song_item, this);
        tvSong = findViewById(R.id.want_sing_song_item_song);
        tvSupportFrom = findViewById(R.id.want_sing_song_item_support_from);
        tvSupportCount = findViewById(R.id.want_sing_song_item_support_count);
        tvSupportLastInfo = findViewById(R.id.want_sing_song_item_support_lastinfo);
        ivSupportImg = findViewById(R.id.want_sing_song_item_support_img);
        // Plays the vote animation; setData and the un-vote path hide it again.
        ivSupportGif = findViewById(R.id.want_sing_song_item_support_gif);//赞
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Field initializers run before the constructor body calls init, so onClickListener is
        // already set here; only the icon reacts to taps.
        ivSupportImg.setOnClickListener(onClickListener);
    }

    /**
     * Rebinding resets every text, colour, visibility and icon, so a reused row shows nothing left
     * over from a previous song.
     */
    public void setData(AlterSongEntity alterSongEntity, String artistId) {
        this.alterSongEntity = alterSongEntity;
        this.artistId = artistId;
        initSongName();
        // An empty submitter name clears the line instead of leaving older text.
        if (!StringUtil.isEmpty(alterSongEntity.getSubmiterName())) {
            tvSupportFrom.setText(getResources().getString(R.string.want_sing_song_from, alterSongEntity.getSubmiterName()));
        } else {
            tvSupportFrom.setText("");
        }
        initSupportCount();
        ivSupportGif.setVisibility(GONE);
        // Only 1 counts as voted, and every other value takes the not-voted styling. Voted rows
        // colour all four texts qian_lan; otherwise only the count keeps qian_lan and the rest
        // turn greyish_brown.
        if (1 == alterSongEntity.getIsSupported()) {
            tvSong.setTextColor(getResources().getColor(R.color.qian_lan));
            tvSupportFrom.setTextColor(getResources().getColor(R.color.qian_lan));
            tvSupportCount.setTextColor(getResources().getColor(R.color.qian_lan));
            tvSupportLastInfo.setTextColor(getResources().getColor(R.color.qian_lan));
            ivSupportImg.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.alter_song_support));
        } else {
            tvSong.setTextColor(getResources().getColor(R.color.greyish_brown));
            tvSupportFrom.setTextColor(getResources().getColor(R.color.greyish_brown));
            tvSupportCount.setTextColor(getResources().getColor(R.color.qian_lan));
            tvSupportLastInfo.setTextColor(getResources().getColor(R.color.greyish_brown));
            ivSupportImg.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.alter_song_unsupport));
        }

    }

    /**
     * With no singer it uses the one-argument format with just the song name; otherwise it uses
     * the two-argument format with singer then name.
     */
    private void initSongName() {
        if (StringUtil.isEmpty(alterSongEntity.getSongSinger())) {
            tvSong.setText(getResources().getString(R.string.want_sing_song_name_without_singer, alterSongEntity.getSongName()));
        } else {
            tvSong.setText(getResources().getString(R.string.want_sing_song_name, alterSongEntity.getSongSinger(), alterSongEntity.getSongName()));
        }
    }

    private void initSupportCount() {
        // A count of 0 hides both the count and the last-info line; a count of 3 shows "3" and
        // both lines.
        if (alterSongEntity.getSupportCount() == 0) {
            tvSupportCount.setVisibility(View.GONE);
            tvSupportLastInfo.setVisibility(View.GONE);
        } else {
            tvSupportCount.setVisibility(View.VISIBLE);
            tvSupportLastInfo.setVisibility(View.VISIBLE);
            tvSupportCount.setText(alterSongEntity.getSupportCount() + "");
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rapid repeat taps are dropped before the view check.
            if (ButtonClickUtils.isFastDoubleClick()) return;
            if (v == ivSupportImg) {
                doSupportAction();
            }
        }
    };

    private void doSupportAction() {
        // If the user is not logged in, nothing changes. The view's context must be an Activity
        // for this cast and the request calls below.
        if (!BaseUtil.checkLogin((Activity) getContext())) return;
        if (1 == alterSongEntity.getIsSupported()) {//当前已赞,此时应返回不赞
            ivSupportGif.setVisibility(GONE);
            tvSong.setTextColor(getResources().getColor(R.color.greyish_brown));
            tvSupportFrom.setTextColor(getResources().getColor(R.color.greyish_brown));
            tvSupportCount.setTextColor(getResources().getColor(R.color.qian_lan));
            tvSupportLastInfo.setTextColor(getResources().getColor(R.color.greyish_brown));
            ivSupportImg.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.alter_song_unsupport));
            // The song name identifies the song to the server; the reply arrives in
            // netCallBackListener.
            HttpImpls.supportWantSing((Activity) getContext(), BaseUtil.getUserToken(getContext()), artistId, alterSongEntity.getSongName(), SUPPORT_ACTION_UNSUPPORT, netCallBackListener);
            alterSongEntity.setIsSupported(0);
            // Clamped at zero: a count of 1 becomes 0, and 0 stays 0.
            alterSongEntity.setSupportCount(alterSongEntity.getSupportCount() != 0 ? alterSongEntity.getSupportCount() - 1 : 0);
        } else {
            // The resource must load as a GifDrawable, or the casts on the next two lines throw;
            // the loop count of 1 plays the animation once.
            ivSupportGif.setImageResource(R.drawable.alter_song_unsupport_gif);
            ivSupportGif.setVisibility(VISIBLE);
            ((GifDrawable) ivSupportGif.getDrawable()).setLoopCount(1);
            ((GifDrawable) ivSupportGif.getDrawable()).start();
            tvSong.setTextColor(getResources().getColor(R.color.qian_lan));
            tvSupportFrom.setTextColor(getResources().getColor(R.color.qian_lan));
            tvSupportCount.setTextColor(getResources().getColor(R.color.qian_lan));
            tvSupportLastInfo.setTextColor(getResources().getColor(R.color.qian_lan));
            HttpImpls.supportWantSing((Activity) getContext(), BaseUtil.getUserToken(getContext()), artistId, alterSongEntity.getSongName(), SUPPORT_ACTION_SUPPORT, netCallBackListener);
            alterSongEntity.setIsSupported(1);
            // For example, a count of 3 becomes 4.
            alterSongEntity.setSupportCount(alterSongEntity.getSupportCount() + 1);
        }
        // Runs after the entity changes, so going from 0 to 1 votes shows the count lines and
        // going from 1 to 0 hides them.
        initSupportCount();
    }

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String result) {
            // The url is passed through BaseUtil.getGetUrl before it is compared, and only replies
            // for the support endpoint reach the handler.
            url = BaseUtil.getGetUrl(url);
            if (ApiConstant.SUPPORT_ARTIST_WANT_SING.equals(url)) {
                doSupportWantSingCallBack(result);
            }
        }

        // Nothing happens on failure, so the view and the entity keep the state set before the
        // request.
        @Override
        public void onFailure(String url, HttpException e, String strMsg) {

        }
    };

    private void doSupportWantSingCallBack(String result) {
        try {
            // Any result other than 1 shows the generic error toast; a reply that fails to parse
            // only prints the stack trace.
            if (1 != JSONParser.getResult(result)) {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
