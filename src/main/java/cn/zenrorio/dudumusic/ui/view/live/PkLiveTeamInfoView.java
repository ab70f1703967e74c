/*
 * The header of a two-team PK live room. initTeamInfo sorts the team list by team_code (1 is red,
 * anything else is blue), then fills both names, heat totals and artist photo grids and the shared
 * heat bar. refreshTeamHot updates only the totals and the bar. setPkShowInfo shows or hides a
 * link to an explanation page. Each team has its own countdown with its own Disposable, and
 * detaching disposes both.
 */
package cn.zenrorio.dudumusic.ui.view.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotEntity;
import cn.zenrorio.dudumusic.entity.live.LivePKTeamEntity;
import cn.zenrorio.dudumusic.ui.view.CircleProgress;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class PkLiveTeamInfoView extends LinearLayout {

    private Context mContext;

    private CustomTextView redTeamNameTv;
    private CustomTextView redTeamHotTv;
    private FlowLayout redTeamArtistPhoto;

    private CircleProgress teamHotProgress;

    private CustomTextView blueTeamNameTv;
    private CustomTextView blueTeamHotTv;
    private FlowLayout blueTeamArtistPhoto;

    private LivePKTeamEntity redTeamData;
    private LivePKTeamEntity blueTeamData;

    private LiveHotEntity redTeamHotData;
    private LiveHotEntity blueTeamHotData;
    private RLinearLayout redTeamLayout;
    private RLinearLayout blueTeamLayout;
    private RTextView blueTeamCountdownTv;
    private RTextView redTeamCountdownTv;

    private CustomTextView pkShowDescriptionTv;

    private Disposable redTeamSubscription;
    private Disposable blueTeamSubscription;
    /**
     * Countdown length in seconds for the red team.
     */
    private int timeout;
    /**
     * Countdown length in seconds for the blue team; the blue tick callback reads it.
     */
    private int blueTeamTimeout;

    public PkLiveTeamInfoView(Context context) {
        this(context, null);
    }

    public PkLiveTeamInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkLiveTeamInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        inflate(mContext, R.layout.view_live_pk_head_artist_info, this);
        redTeamNameTv = findViewById(R.id.red_team_name_tv);
        redTeamHotTv = findViewById(R.id.red_team_hot_tv);
        redTeamArtistPhoto = findViewById(R.id.red_team_artist_photo);
        teamHotProgress = findViewById(R.id.team_hot_progress);
        blueTeamNameTv = findViewById(R.id.blue_team_name_tv);
        blueTeamHotTv = findViewById(R.id.blue_team_hot_tv);
        blueTeamArtistPhoto = findViewById(R.id.blue_team_artist_photo);
        redTeamLayout = findViewById(R.id.red_team_layout);
        blueTeamLayout = findViewById(R.id.blue_team_layout);
        redTeamCountdownTv = findViewById(R.id.red_team_countdown_tv);
        blueTeamCountdownTv = findViewById(R.id.blue_team_countdown_tv);
        pkShowDescriptionTv = findViewById(R.id.pk_show_description_tv);
    }

    public void initTeamInfo(LiveHotEntity redTeamHotData, LiveHotEntity blueTeamHotData, List<LivePKTeamEntity> teamList) {
        this.redTeamHotData = redTeamHotData;
        this.blueTeamHotData = blueTeamHotData;
        // If two teams share a code, the last one wins. If no team has code 1, redTeamData keeps
        // its earlier value, which must not be null when it is read below.
        for (LivePKTeamEntity team : teamList) {
            if (team.getTeam_code() == 1) {
                redTeamData = team;
            } else {
                blueTeamData = team;
            }
        }
        redTeamNameTv.setText(redTeamData.getTeam_name());
        redTeamHotTv.setText(redTeamHotData.getTotal() + "");
        redTeamArtistPhoto.removeAllViews();
        // Fits three photos per row: the grid's measured width, less 4 dp, divided by 3. For
        // example, 304 px with 4 dp = 8 px gives 98 px squares. The grid must already be measured
        // when this is called.
        int redItemSize = (redTeamArtistPhoto.getMeasuredWidth() - BaseUtils.dp2px(mContext, 4)) / 3;
        for (LiveArtistInfoEntity artistData : redTeamData.getArtists()) {
            RImageView artistPhotoV = new RImageView(mContext);
            artistPhotoV.setLayoutParams(new ViewGroup.LayoutParams(redItemSize, redItemSize));
            artistPhotoV.setScaleType(ImageView.ScaleType.CENTER_CROP);
            artistPhotoV.setCornerRadius(6);
            // Only the first image of each artist is loaded, so every artist needs at least one
            // image.
            ViewUtil.loadImg(mContext, artistData.getImage().get(0), artistPhotoV);
            artistPhotoV.isCircle(false);
            redTeamArtistPhoto.addView(artistPhotoV);
        }
        blueTeamNameTv.setText(blueTeamData.getTeam_name());
        blueTeamHotTv.setText(blueTeamHotData.getTotal() + "");
        blueTeamArtistPhoto.removeAllViews();
        int blueItemSize = (blueTeamArtistPhoto.getMeasuredWidth() - BaseUtils.dp2px(mContext, 4)) / 3;
        for (LiveArtistInfoEntity artistData : blueTeamData.getArtists()) {
            RImageView artistPhotoV = new RImageView(mContext);
            artistPhotoV.setLayoutParams(new ViewGroup.LayoutParams(blueItemSize, blueItemSize));
            artistPhotoV.setScaleType(ImageView.ScaleType.CENTER_CROP);
            artistPhotoV.setCornerRadius(6);
            artistPhotoV.isCircle(false);
            ViewUtil.loadImg(mContext, artistData.getImage().get(0), artistPhotoV);
            blueTeamArtistPhoto.addView(artistPhotoV);
        }
        // The bar's maximum is the sum of both totals and its sub-progress is the blue share; for
        // example, red 300 and blue 100 give max 400 and sub 100. A sum of zero leaves the bar as
        // it was.
        if ((redTeamHotData.getTotal() + blueTeamHotData.getTotal()) > 0) {
            teamHotProgress.setmMaxProgress(redTeamHotData.getTotal() + blueTeamHotData.getTotal());
            teamHotProgress.setSubProgress(blueTeamHotData.getTotal());
        }
    }

    /**
     * view解绑
     */
    @Override
    protected void onDetachedFromWindow() {
        // Dispose is called even on an already disposed subscription, which the Disposable
        // contract allows.
        if (redTeamSubscription != null) {
            redTeamSubscription.dispose();
        }
        if (blueTeamSubscription != null) {
            blueTeamSubscription.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * For the running PK: new totals replace the stored ones and feed the bar in the same max and
     * sub form as initTeamInfo.
     */
    public void refreshTeamHot(LiveHotEntity redTeamHotData, LiveHotEntity blueTeamHotData) {
        this.redTeamHotData = redTeamHotData;
        this.blueTeamHotData = blueTeamHotData;

        redTeamHotTv.setText(redTeamHotData.getTotal() + "");
        blueTeamHotTv.setText(blueTeamHotData.getTotal() + "");
        teamHotProgress.setmMaxProgress(redTeamHotData.getTotal() + blueTeamHotData.getTotal());
        teamHotProgress.setSubProgress(blueTeamHotData.getTotal());
    }

    public void setPkShowInfo(String showName, String linkUrl) {
        // An empty link hides the entry. Otherwise the text names the show, and a click opens the
        // link.
        if (TextUtils.isEmpty(linkUrl)) {
            pkShowDescriptionTv.setVisibility(GONE);
        } else {
            pkShowDescriptionTv.setVisibility(VISIBLE);
            pkShowDescriptionTv.setText("什么是"+showName);
            pkShowDescriptionTv.setOnClickListener(v -> JumpPageManager.jumpUrlPage(mContext, linkUrl));
        }
    }

    public void startBlueTeamTipsCountdown(int time) {
        // A time of zero or less is ignored, so any countdown already running for this team keeps
        // going.
        if (time > 0) {
            blueTeamTimeout = time;
            blueTeamCountdownTv.setVisibility(VISIBLE);
            if (blueTeamSubscription != null && !blueTeamSubscription.isDisposed()) {
                blueTeamSubscription.dispose();
            }
            // Each tick shows (blueTeamTimeout - value) seconds as milliseconds in mm:ss form; for
            // example, 90 and a value of 30 give 60000 ms. On completion the text is cleared and
            // the label is hidden.
            blueTeamSubscription = TimeUtils.timer(time, integer -> blueTeamCountdownTv.setText(TimeUtils.getTime(
                          (blueTeamTimeout - integer.longValue()) * 1000, "mm:ss")), () -> {
                blueTeamCountdownTv.setText("");
                blueTeamCountdownTv.setVisibility(GONE);
            });
        }
    }


    public void startRedTeamTipsCountdown(int time) {
        if (time > 0) {
            timeout = time;
            redTeamCountdownTv.setVisibility(VISIBLE);
            if (redTeamSubscription != null && !redTeamSubscription.isDisposed()) {
                redTeamSubscription.dispose();
            }
            // Works like the blue countdown, except the captured parameter time is used in place
            // of the timeout field; both hold the same number.
            redTeamSubscription = TimeUtils.timer(time, integer -> redTeamCountdownTv.setText(TimeUtils.getTime(
                    (time - integer.longValue()) * 1000, "mm:ss")), () -> {
                redTeamCountdownTv.setText("");
                redTeamCountdownTv.setVisibility(GONE);
            });
        }

    }
}
