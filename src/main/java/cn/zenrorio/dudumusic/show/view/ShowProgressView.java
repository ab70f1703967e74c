/*
 * Shows the playing state of the current program and a link to the next one. setData stores the
 * program, fills the next-program text and starts a Handler loop that runs every second. Each run
 * asks ShowManager to refresh the GIF and status text and to set whether the next-info block is
 * visible. updateStatus stores the latest PK status string, which this refresh and every later one
 * uses. Tapping the next-info block finishes ShowActivity and jumps to the next show.
 */
package cn.zenrorio.dudumusic.show.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMProgressStatusInfo;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.ShowManager;

import pl.droidsonroids.gif.GifImageView;

/**
 * 当前节目状态的类
 */
public class ShowProgressView extends LinearLayout implements ViewInit {

    private TextView tvStatus;
    private TextView tvNextInfo;
    private JinQiHuoDong showProgramInfo;
    private GifImageView showingGifView;
    private View blockNextInfo;
    /**
     * Null until updateStatus is first called; it is passed to every progress refresh.
     */
    private String pkStatus;
    private Handler handler = new Handler();
    private Runnable updateProgressRun = new Runnable() {
        @Override
        public void run() {
            ShowManager.updateProgress(showProgramInfo, showingGifView, tvStatus,pkStatus);
            ShowManager.setNextInfoVisiable(showProgramInfo, blockNextInfo);

            // The loop posts itself again only while the host Activity is alive, so it stops after
            // the Activity is destroyed; the context must be an Activity for this cast.
            if (!((Activity) getContext()).isDestroyed()) {
                handler.postDelayed(updateProgressRun, (long) 1000);
            }
        }
    };

    public ShowProgressView(Context context) {
        super(context);
        init();
    }

    public ShowProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ShowProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        inflate(getContext(), R.layout.view_show_progress_v2, this);
        tvStatus = (TextView) findViewById(R.id.show_progress_status);
        tvNextInfo = (TextView) findViewById(R.id.show_progress_nextinfo);
        showingGifView = (GifImageView) findViewById(R.id.show_progress_showing_gif);
        blockNextInfo = findViewById(R.id.show_progress_nextinfo_block);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        blockNextInfo.setOnClickListener(onClickListener);
    }


    public void setData(JinQiHuoDong showProgramInfo, boolean isPkMode) {
        // A null program hides the view but keeps any earlier program and any refresh loop that is
        // already running.
        if (showProgramInfo == null) {
            setVisibility(GONE);
            return;
        }

        this.showProgramInfo = showProgramInfo;
        tvNextInfo.setText(getResources().getString(R.string.next_program_info, showProgramInfo.getNextInfo()));

        ShowManager.setNextInfoVisiable(showProgramInfo, blockNextInfo);

        // Removing the pending run before posting keeps a single loop. Without it, each setData
        // call would start another chain and refreshes would stack up.
        handler.removeCallbacks(updateProgressRun);
        handler.postDelayed(updateProgressRun, (long) 1000);

        // Refreshes right away so the status appears without waiting for the first tick a second
        // later.
        ShowManager.updateProgress(showProgramInfo, showingGifView, tvStatus,pkStatus);

        setVisibility(VISIBLE);
    }
    public void updateStatus(QQIMProgressStatusInfo data){

        // The content is stored before posting, so this refresh and all later timer ticks show the
        // same status; View.post runs the refresh on the UI thread.
        pkStatus = data.getContent();
                tvStatus.post(new Runnable() {
                    @Override
                    public void run() {
                        ShowManager.updateProgress(showProgramInfo, showingGifView, tvStatus,pkStatus);
                    }
                });

    }


    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == blockNextInfo) {
                // ShowActivity is finished first, and only then does the jump to the next show
                // start.
                DNApplication.getInstance().finishActivity(ShowActivity.class);
                doClickNextProgramAction();
            }
        }
    };


    private void doClickNextProgramAction() {
        ShowManager.jumpToNextShow(getContext(), showProgramInfo);
    }


}
