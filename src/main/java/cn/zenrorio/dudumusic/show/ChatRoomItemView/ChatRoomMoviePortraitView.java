/*
 * Shows one chat-room video message in a portrait frame, with the same parts and behaviour as the
 * landscape view: a thumbnail rounded at the bottom, an optional duration, a round progress bar
 * and a retry block. init inflates the portrait layout and attaches the retry handler; setData
 * then stores the message and callback, sets the progress bar and loads the thumbnail. Upload
 * callbacks switch the view between the progress, mask, retry and finished states and update the
 * message's send status. A tap retries the upload only while the retry button is visible.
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
聊天室竖屏电影视图
 */
public class ChatRoomMoviePortraitView extends LinearLayout implements ViewInit, ChatRoomMovieStatusListener {

    private ImageView ivMovieIcon;
    private FilletImageView ivThumbImage;
    private TextView tvTime, tvMask;
    private RoundProgressBar progressBar;
    private View blockRetry;
    private View btnRetry;
    private ChatRoomMovieListener chatRoomMovieListener;
    private QQIMMovieInfo qqimMovieInfo;
    /**
     * Held so a tapped retry can submit the same upload again; only showRetry and showMask assign
     * it.
     */
    private UploadEntity uploadEntity;

    public ChatRoomMoviePortraitView(Context context) {
        super(context);
        init();
    }

    public ChatRoomMoviePortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatRoomMoviePortraitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ChatRoomMoviePortraitView(Context context, AttributeSet attrs, int defStyle, int defRes) {
        super(context, attrs, defStyle, defRes);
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
        // The layout is inflated into this view itself, so the child ids below are looked up in
        // the portrait layout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_room_movie_portrait, this);
        ivThumbImage = (FilletImageView) findViewById(R.id.chat_room_movie_portrait_image);
        ivMovieIcon = (ImageView) findViewById(R.id.chat_room_movie_portrait_movieaction);
        tvMask = (TextView) findViewById(R.id.chat_room_movie_portrait_mask);
        tvTime = (TextView) findViewById(R.id.chat_room_movie_portrait_time);
        blockRetry = findViewById(R.id.chat_room_movie_portrait_retry_block);
        btnRetry = findViewById(R.id.chat_room_movie_portrait_retry);
        progressBar = (RoundProgressBar) findViewById(R.id.chat_room_movie_portrait_progress);
    }

    @Override
    public void initData() {
        ivThumbImage.setCorner(FilletImageView.CORNER_BOTTOM, 9);
    }

    @Override
    public void initListener() {
        blockRetry.setOnClickListener(onClickListener);
    }

    @Override
    public void setData(QQIMMovieInfo qqimMovieInfo,
                        ChatRoomMovieListener chatRoomMovieListener) {
        this.qqimMovieInfo = qqimMovieInfo;
        this.chatRoomMovieListener = chatRoomMovieListener;
        // The bar is shown only when progress is not 100; for example, 0 or 99 shows it, while 100
        // keeps it hidden.
        progressBar.setVisibility(View.GONE);
        if (qqimMovieInfo.getProgress() != 100) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(qqimMovieInfo.getProgress());
        }
        initTime();
        // The box is 109 by 147 dp, the landscape view's size swapped, so it is taller than wide.
        BaseUtil.loadImage(qqimMovieInfo.getMovieInfo().getImgSmallInfo()
                .getUrl(), ivThumbImage,
                ViewUtil.dipToPix(getContext(),
                        109),
                ViewUtil.dipToPix(getContext(),
                        147));

    }

    private void initTime() {
        if (StringUtil.isEmpty(qqimMovieInfo.getMovieInfo().getDuration())) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            // Double.parseDouble accepts numeric strings such as 95 or 95.5; the formatted text
            // comes from DateUtils.
            tvTime.setText(DateUtils.getMinuteAndSecond(
                    Double.parseDouble(qqimMovieInfo.getMovieInfo().getDuration())));
        }
    }

    @Override
    public void uploadProgressView(int progress, boolean immediate) {
        if (progress == 100) {
            if (immediate) {
                progressBar.setVisibility(View.GONE);
                blockRetry.setVisibility(View.GONE);
                ivMovieIcon.setVisibility(View.VISIBLE);
            } else {
                // The delayed switch to the finished state goes through PostManager's main-thread
                // post with 200, and it sets send status 3 when it runs; the immediate branch
                // leaves the status as it is.
                PostManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        blockRetry.setVisibility(View.GONE);
                        ivMovieIcon.setVisibility(View.VISIBLE);

                        qqimMovieInfo.setSendStatus(3);
                    }
                }, 200);
            }
        } else {
            // Any progress other than 100, including values above it, shows the progress state
            // with the retry button hidden.
            progressBar.setVisibility(View.VISIBLE);
            blockRetry.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.GONE);
            ivMovieIcon.setVisibility(View.GONE);

            // Status 2 stays unchanged, and every other value is set to 1.
            qqimMovieInfo.setSendStatus(
                    2 == qqimMovieInfo
                            .getSendStatus() ?
                            qqimMovieInfo.getSendStatus() :
                            1);
        }

        progressBar.setProgress(progress);
    }

    @Override
    public void showRetry(UploadEntity uploadEntity) {
        // Showing the button here is what lets doRetryAction pass its visibility check; the
        // progress bar is hidden in the meantime.
        this.uploadEntity = uploadEntity;
        blockRetry.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        tvMask.setText(getResources().getString(R.string.click_retry));
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideRetry() {
        // The mask text is cleared before the block is hidden, so no stale text stays on it.
        tvMask.setText("");
        blockRetry.setVisibility(View.GONE);
    }

    @Override
    public void showMask(UploadEntity uploadEntity) {
        this.uploadEntity = uploadEntity;
        blockRetry.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        tvMask.setText(getResources().getString(R.string.click_retry));
    }

    @Override
    public void setRetryTxt(String retryString) {
        // Only the text and the bar change; the block and the retry button keep their current
        // visibility.
        tvMask.setText(retryString);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void doRetryAction() {
        // Stops when no entity is stored or the retry button is GONE, so showMask blocks retries
        // and showRetry allows them.
        if (null == uploadEntity || View.GONE == btnRetry.getVisibility()) {
            return;
        }

        // chatRoomMovieListener comes from setData and is not null-checked; the entity is then
        // flagged as a retry and submitted again to ShowUploadManager.
        chatRoomMovieListener.onRetry();
        uploadEntity.getImageEntity().setRetry(true);
        ShowUploadManager.getInstance().uploadFile(uploadEntity);
    }

    /**
     * 重试按钮监听
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the retry block is handled; any other view that shares this listener is
            // ignored.
            if (v == blockRetry) {
                doRetryAction();
            }
        }
    };
}
