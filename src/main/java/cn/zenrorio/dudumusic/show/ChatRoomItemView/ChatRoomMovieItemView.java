/*
 * Movie message row: the constructor inflates the layout and attaches the click handlers and the
 * upload progress and upload end bus handlers, and setData later binds a QQIMMovieInfo. Binding
 * picks the portrait or landscape child by thumbnail shape and makes it the statusListener, which
 * then receives every status, retry and progress call. Send status 1 shows the loading mask, 2 the
 * retry state with delete, and 3 or 0 the finished state with the include button; a retry from the
 * child sets the status back to 1.
 */
package cn.zenrorio.dudumusic.show.ChatRoomItemView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.common.entity.QQIMMovieInfo;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.show.iface.ChatRoomMovieListener;
import cn.zenrorio.dudumusic.show.iface.ChatRoomMovieStatusListener;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.view.UserLevelView;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

/**
 * 描述:聊天室电影/视频,包括进行中和发送失败/重试的状态
 */
public class ChatRoomMovieItemView extends ChatRoomMediaBaseItemView {

    //竖版图
    private ChatRoomMoviePortraitView portraitView;
    //横版图
    private ChatRoomMovieLandView landView;

    /**
     * Set to the portrait or landscape child in initPortraitAndLand and null until the first
     * setData, so initStatus and uploadProgressView need a bound message.
     */
    private ChatRoomMovieStatusListener statusListener;

    /**
     * Field initializers such as onClickListener run before init() in the constructor body, so the
     * handlers exist when they are attached.
     */
    public ChatRoomMovieItemView(Context context, DialogAtUserListener dialogAtUserListener) {
        super(context, dialogAtUserListener);
        init();
    }

    public ChatRoomMovieItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatRoomMovieItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChatRoomMovieItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // initView must run first because initListener uses the views it finds.
        initView();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_chatroom_movie, this);
        rootView = findViewById(R.id.chat_room_movie_root);
        viewBg = (RelativeLayout) findViewById(R.id.chat_room_movie_info_block);
        nickNameText = (MyTextView) findViewById(R.id.chat_room_movie_name);
        levelView = (UserLevelView) findViewById(R.id.chat_room_movie_leve_view);
        btnInclude = (ImageView) findViewById(R.id.chat_room_movie_include_btn);
        btnDelete = (ImageView) findViewById(R.id.chat_room_movie_delete_btn);
        landView = (ChatRoomMovieLandView) findViewById(R.id.chat_room_movie_land);
        blockInclude = findViewById(R.id.chat_room_movie_include_block);
        blockIncludeBtn = findViewById(R.id.chat_room_movie_include_btn_block);
        portraitView = (ChatRoomMoviePortraitView) findViewById(R.id.chat_room_movie_portrait);
    }

    @Override
    public void initData() {
        // Supplies the movie name strings, with and without the role icon, to the shared binding.
        super.initData(R.string.chat_room_movie_name_v, R.string.chat_room_movie_name);
    }

    @Override
    public void initListener() {
        blockIncludeBtn.setOnClickListener(onClickListener);
        btnDelete.setOnClickListener(onClickListener);
        landView.setOnClickListener(onClickListener);
        portraitView.setOnClickListener(onClickListener);
        nickNameText.setOnClickListener(onClickListener);
        // 上传进度和上传结束的事件
        RxBus.getInstance().registerMain(14, rxUploadAction);
        RxBus.getInstance().registerMain(15, rxUploadEndAction);
    }

    @Override
    protected void initStatus() {
        // Status values outside 0 to 3 leave the views unchanged.
        switch (qqimBaseInfo.getSendStatus()) {
            case 1: // 显示正在加载GIF转圈(如果有进度,进度是多少)
                // Loading: the child shows a mask for the current upload, the retry text is
                // cleared, and neither include nor delete is offered.
                statusListener.showMask(uploadEntity);
                statusListener.setRetryTxt("");
                blockIncludeBtn.setVisibility(GONE);
                btnDelete.setVisibility(View.GONE);
                break;
            case 2: // 重试图片
                // Failed: delete is shown so the user can drop the upload.
                statusListener.showRetry(uploadEntity);
                blockIncludeBtn.setVisibility(GONE);
                btnDelete.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 0://已无进度状态
                // Finished: the include button follows the message's flag.
                statusListener.hideRetry();
                initIncludeBtn();
                btnDelete.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 竖屏和横屏的初始化
     */
    @Override
    protected void initPortraitAndLand() {
        // Both views are hidden first, then only the view matching the image's orientation is
        // shown.
        this.landView.setVisibility(GONE);
        this.portraitView.setVisibility(GONE);
        // The shown view then receives all status and progress calls.
        if (isPortrait()) {
            this.portraitView.setVisibility(VISIBLE);
            statusListener = portraitView;
        } else {
            this.landView.setVisibility(VISIBLE);
            statusListener = landView;
        }
        // The nickname width is fixed at 162 dp.
        nickNameText.getLayoutParams().width = ViewUtil.dipToPix(getContext(), 162);

        // The child gets the message and chatRoomMovieListener, through which its retry comes back
        // here.
        statusListener.setData((QQIMMovieInfo) qqimBaseInfo, chatRoomMovieListener);
    }

    @Override
    protected void uploadProgressView(int progress, boolean isInit) {
        // All progress drawing is delegated to the chosen child.
        statusListener.uploadProgressView(progress, isInit);
    }

    /**
     * 是否是竖屏（竖版图）
     */
    private boolean isPortrait() {
        if (qqimBaseInfo == null) return false;
        ImageEntity entity = ((QQIMMovieInfo) qqimBaseInfo).getMovieInfo().getImgSmallInfo();
        // Only a thumbnail strictly taller than wide is portrait; a square one such as 720 by 720
        // goes to the landscape view.
        return entity.getWidth() < entity.getHeight();
    }

    @Override
    protected int getProgress() {
        // Progress lives on the message, so it is read back after rebinding.
        return ((QQIMMovieInfo) qqimBaseInfo).getProgress();
    }

    @Override
    protected void setProgress(int progress) {
        ((QQIMMovieInfo) qqimBaseInfo).setProgress(progress);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks that isFastDoubleClick flags are dropped.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (view == blockIncludeBtn) {
                doIncludeAction();
            } else if (view == btnDelete) {
                doDeleteAction();
            } else if (view == landView) {
                // Either orientation view opens the album view, which does nothing until the
                // upload has finished.
                doJumpShowAction();
            } else if (view == portraitView) {
                doJumpShowAction();
            } else if (view == nickNameText) {
                // Tapping the name fetches and shows the sender's profile.
                openUserDialog();
            }
        }
    };

    private void doIncludeAction() {
        // Opens the include flow with the artist id, the constant 2, the sender name,
        // Constant.SHOPNAME, the thumbnail URL and the message and activity ids.
        ArtistViewManager.jumpToReleaseActivityForInclude((Activity) getContext(), BaseUtil.getArtistId(getContext()),
                2, qqimBaseInfo.getUsername(), Constant.SHOPNAME, ((QQIMMovieInfo) qqimBaseInfo).getMovieInfo()
                        .getImgSmallInfo().getUrl(), qqimBaseInfo.getMsgId(), qqimBaseInfo.getActivityid());
    }

    /************************************************************************/
    /********************               点击回调              *********************/
    /************************************************************************/

    private ChatRoomMovieListener chatRoomMovieListener = new ChatRoomMovieListener() {

        @Override
        public void onRetry() {
            // Retry only moves the row back to the loading state, so the mask shows again.
            qqimBaseInfo.setSendStatus(1);
            initStatus();
        }
    };
}
