/*
 * Shows one chat-room video message in a landscape frame: a thumbnail with rounded bottom corners,
 * an optional duration label, a round upload progress bar and a tappable retry block. Each
 * constructor inflates the layout and wires the click handler through init, and setData must then
 * supply the message and the retry callback. During an upload, the status callbacks toggle the
 * same four child views and write the message's send status. A tap on the block uploads the stored
 * upload entity again, but only while the retry button is shown.
 */
package cn.zenrorio.dudumusic.show.ChatRoomItemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMMovieInfo;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.entity.UploadEntity;
import cn.zenrorio.dudumusic.show.iface.ChatRoomMovieListener;
import cn.zenrorio.dudumusic.show.iface.ChatRoomMovieStatusListener;
import cn.zenrorio.dudumusic.show.manager.ShowUploadManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.FilletImageView;
import cn.zenrorio.dudumusic.ui.widget.RoundProgressBar;

/*
聊天室横屏电影视图
 */
public class ChatRoomMovieLandView extends LinearLayout implements ViewInit, ChatRoomMovieStatusListener {

    private ImageView ivMovieIcon;
    private FilletImageView ivThumbImage;
    private TextView tvTime, tvMask;
    private RoundProgressBar progressBar;
    private View blockRetry;
    private View btnRetry;
    /**
     * Set by setData and called in doRetryAction without a null check, so setData must come before
     * any retry.
     */
    private ChatRoomMovieListener chatRoomMovieListener;
    private QQIMMovieInfo qqimMovieInfo;
    /**
     * Set by showRetry or showMask; while it is null, doRetryAction does nothing.
     */
    private UploadEntity uploadEntity;

    public ChatRoomMovieLandView(Context context) {
        super(context);
        init();
    }

    public ChatRoomMovieLandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatRoomMovieLandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ChatRoomMovieLandView(Context context, AttributeSet attrs, int defStyle, int defRes) {
        super(context, attrs, defStyle, defRes);
        init();
    }

    /**
     * initView must run first, since initData and initListener use the children it finds.
     */
    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_room_movie_land, this);
        ivThumbImage = (FilletImageView) findViewById(R.id.chat_room_movie_land_image);
        ivMovieIcon = (ImageView) findViewById(R.id.chat_room_movie_land_movieaction);
        tvMask = (TextView) findViewById(R.id.chat_room_movie_land_mask);
        tvTime = (TextView) findViewById(R.id.chat_room_movie_land_time);
        blockRetry = findViewById(R.id.chat_room_movie_land_retry_block);
        btnRetry = findViewById(R.id.chat_room_movie_land_retry);
        progressBar = (RoundProgressBar) findViewById(R.id.chat_room_movie_land_progress);
    }

    @Override
    public void initData() {
        ivThumbImage.setCorner(FilletImageView.CORNER_BOTTOM,
                9);
    }

    @Override
    public void initListener() {
        // onClickListener is a field initializer, so it is assigned right after the super
        // constructor returns and before init runs; it is therefore non-null here.
        blockRetry.setOnClickListener(onClickListener);
    }

    @Override
    public void setData(QQIMMovieInfo qqimMovieInfo,
                        ChatRoomMovieListener chatRoomMovieListener) {
        this.qqimMovieInfo = qqimMovieInfo;
        this.chatRoomMovieListener = chatRoomMovieListener;
        // The bar is hidden first so a view bound again keeps no bar from an earlier message. For
        // example, progress 40 shows the bar at 40, while 100 leaves it hidden.
        progressBar.setVisibility(View.GONE);
        if(qqimMovieInfo.getProgress() != 100) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(qqimMovieInfo.getProgress());
        }
        initTime();

        // The box is 147 by 109 dp, converted to pixels, so it is wider than tall for the
        // landscape frame.
        BaseUtil.loadImage(qqimMovieInfo.getMovieInfo().getImgSmallInfo()
                        .getUrl(),
                ivThumbImage,
                ViewUtil.dipToPix(getContext(),
                        147),
                ViewUtil.dipToPix(getContext(),
                        109));
    }

    private void initTime() {
        // An empty duration hides the label; otherwise the string goes through Double.parseDouble,
        // which throws NumberFormatException on non-numeric text.
        if(StringUtil.isEmpty(qqimMovieInfo.getMovieInfo().getDuration())) {
            tvTime.setVisibility(View.GONE);
        }else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(DateUtils.getMinuteAndSecond(
                    Double.parseDouble(qqimMovieInfo.getMovieInfo().getDuration())));
        }
    }

    @Override
    public void uploadProgressView(int progress, boolean immediate) {
        if (progress == 100) {
            // With immediate set, the bar and block are swapped for the movie icon at once;
            // otherwise the swap is posted to the main thread after 200, and only that path sets
            // send status 3.
            if (immediate) {
                progressBar.setVisibility(View.GONE);
                blockRetry.setVisibility(View.GONE);
                ivMovieIcon.setVisibility(View.VISIBLE);
            } else {
                PostManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        blockRetry.setVisibility(View.GONE);
                        ivMovieIcon.setVisibility(View.VISIBLE);

                        qqimMovieInfo.setSendStatus(3);
                    }
                },  200);
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
            blockRetry.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.GONE);
            ivMovieIcon.setVisibility(View.GONE);

            // Status 2 is kept; any other value becomes 1, so 3, for example, turns back into 1.
            qqimMovieInfo.setSendStatus(
                    2 == qqimMovieInfo
                            .getSendStatus() ?
                            qqimMovieInfo.getSendStatus() :
                            1);
        }

        // This runs in every branch, including 100, so the bar's value stays current even when the
        // bar is hidden.
        progressBar.setProgress(progress);
    }

    @Override
    public void showRetry(UploadEntity uploadEntity) {
        this.uploadEntity = uploadEntity;
        blockRetry.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        tvMask.setText(getResources().getString(R.string.click_retry));
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideRetry() {
        tvMask.setText("");
        blockRetry.setVisibility(View.GONE);
    }

    @Override
    public void setRetryTxt(String retryString) {
        tvMask.setText(retryString);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void doRetryAction() {
        // This passes only after showRetry, which stores the entity and shows the button; after
        // showMask or a progress update the button is GONE and taps are ignored.
        if (null == uploadEntity || View.GONE == btnRetry.getVisibility()) {
            return;
        }

        // The listener is notified first, then the image entity is flagged as a retry and the same
        // entity is handed back to ShowUploadManager.
        chatRoomMovieListener.onRetry();
        uploadEntity.getImageEntity().setRetry(true);
        ShowUploadManager.getInstance().uploadFile(uploadEntity);
    }

    /**
     * 重试按钮监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == blockRetry) {
                doRetryAction();
            }
        }
    };

    /**
     * 显示上传蒙层
     */
    @Override
    public void showMask(UploadEntity uploadEntity) {
        // Like showRetry, this stores the entity and shows the block with the retry text, but it
        // keeps the retry button GONE, so taps do nothing yet.
        this.uploadEntity = uploadEntity;
        blockRetry.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        tvMask.setText(getResources().getString(R.string.click_retry));
    }
}
