/*
 * Shows one chat-room message that carries an image: it inflates the image layout, sizes the
 * picture by its orientation, and switches the overlay controls to match the message's send
 * status. Taps on the image, include, delete, retry, nickname and occupy-screen controls all go to
 * one listener, which dispatches to an action for that control. Upload state moves through the
 * shared qqimBaseInfo, which every method here casts to QQIMImageInfo. uploadProgressView and
 * doRetryAction change its send status and then call initStatus to redraw. RxBus handlers for
 * codes 14, 15 and 36 are registered with the views, so progress events reach this view on the
 * main thread.
 */
package cn.zenrorio.dudumusic.show.ChatRoomItemView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.common.entity.QQIMImageInfo;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.manager.ShowUploadManager;
import cn.zenrorio.dudumusic.show.view.UserLevelView;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.FilletImageView;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.ui.widget.RoundProgressBar;

/**
 * 聊天室图片样式
 */

public class ChatRoomImagItemView extends ChatRoomMediaBaseItemView {

    /**
     * Visible only in send status 2, and doRetryAction checks that, so taps on the retry block do
     * nothing in any other state.
     */
    private View btnRetry;

    private FilletImageView ivBigImage;

    /**
     * Progress ring that is shown while the status is 1 and hidden once progress reaches 100 or an
     * upload fails.
     */
    private RoundProgressBar uploadProgress;
    /**
     * Overlay text that holds the click_retry string in status 2 and is cleared in statuses 0, 1
     * and 3.
     */
    private TextView ivMask ;


    /**
     * One listener serves all six controls and tells them apart by view identity, so each of those
     * views must already be assigned in initView before initListener attaches it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A second tap that comes too soon after the last one is dropped before any action
            // runs.
            if( ButtonClickUtils.isFastDoubleClick() ){
                return;
            }
            if( v == ivBigImage ){
                doJumpShowAction();
            }else if( v == blockIncludeBtn ){
                doIncludeAction();
            }else if( v == btnDelete ){
                doDeleteAction();
            }else if( v == blockRetry ){
                doRetryAction();
            }else if( v == nickNameText ){
                openUserDialog();
            }else if( v == btnOccupyScreen ){
                // Posts the whole message object under code 35 so another part of the app can act
                // on it.
                RxBus.getInstance().post(qqimBaseInfo,35);
            }
        }
    };

    public ChatRoomImagItemView(Context context, DialogAtUserListener dialogAtUserListener) {
        super(context,dialogAtUserListener);
        this.dialogAtUserListener = dialogAtUserListener ;
        init();
    }

    public ChatRoomImagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatRoomImagItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChatRoomImagItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * initView must run first, because initListener attaches handlers to the views it looks up.
     */
    @Override
    public void init() {
        initView();
        initListener();
    }

    @Override
    public void initView() {
        // Inflates with this view as the parent, so every findViewById below searches the layout
        // just added.
        LayoutInflater.from(getContext()).inflate(R.layout.view_chatroom_image, this);

        rootView = findViewById(R.id.chat_room_image_root) ;

        viewBg = (RelativeLayout) findViewById(R.id.chat_room_image_info_block);

        nickNameText = (MyTextView) findViewById(R.id.chat_room_image_name);

        levelView = (UserLevelView) findViewById(R.id.chat_room_image_leve_view);

        ivBigImage = (FilletImageView) findViewById(R.id.chat_room_image_image);

        btnInclude = (ImageView) findViewById(R.id.chat_room_image_include_btn);

        btnDelete = (ImageView) findViewById(R.id.chat_room_image_delete_btn);

        imageRootView = (RelativeLayout) findViewById(R.id.chat_room_image_info_root);

        ivMask = (TextView) findViewById(R.id.chat_room_image_mask);

        btnOccupyScreen = (MyTextView) findViewById(R.id.chat_room_image_xiu_btn);

        blockInclude = findViewById(R.id.chat_room_image_include_block);

        blockRetry = findViewById(R.id.chat_room_image_retry_block);

        btnRetry = findViewById(R.id.chat_room_image_retry);

        blockIncludeBtn = findViewById(R.id.chat_room_image_include_btn_block);

        uploadProgress = (RoundProgressBar) findViewById(R.id.chat_room_image_progress);
    }

    @Override
    public void initData() {
        // Hands the base class the two name-format string resources used to build the sender line.
        super.initData(R.string.chat_room_image_name_v,R.string.chat_room_image_name);

        // Rounds only the bottom corners of the picture, with a radius value of 9.
        ivBigImage.setCorner(FilletImageView.CORNER_BOTTOM,9);
    }

    @Override
    public void initListener() {
        ivBigImage.setOnClickListener(onClickListener);

        blockIncludeBtn.setOnClickListener(onClickListener);

        btnDelete.setOnClickListener(onClickListener);

        blockRetry.setOnClickListener(onClickListener);

        nickNameText.setOnClickListener(onClickListener);

        btnOccupyScreen.setOnClickListener(onClickListener);

        // Registers the upload-progress, upload-end and occupy-screen handlers from the base class
        // to run on the main thread.
        RxBus.getInstance().registerMain(14, rxUploadAction);
        RxBus.getInstance().registerMain(15, rxUploadEndAction);
        RxBus.getInstance().registerMain(36,rxBtnOccupyScreenAction);
    }

    @Override
    protected void initStatus() {
        // Statuses 0 and 3 give the finished layout, 1 the uploading layout and 2 the failed
        // layout with retry and delete controls. Any other value leaves the views as they were.
        switch (qqimBaseInfo.getSendStatus()){
            case 0:
                blockRetry.setVisibility(View.GONE);
                btnRetry.setVisibility(View.GONE);
                ivMask.setText("");

                // The base class decides whether the include control is shown here.
                initIncludeBtn();

                btnDelete.setVisibility(View.GONE);

                break;
            case 1:
                blockRetry.setVisibility(View.VISIBLE);
                btnRetry.setVisibility(View.GONE);
                ivMask.setText("");

                blockIncludeBtn.setVisibility(View.GONE);

                btnDelete.setVisibility(View.GONE);

                // Statuses 0 and 3 never hide this ring; uploadProgressView hides it before it
                // switches the status to 3.
                uploadProgress.setVisibility(View.VISIBLE);

                break;
            case 2:
                blockRetry.setVisibility(View.VISIBLE);
                btnRetry.setVisibility(View.VISIBLE);
                ivMask.setText( getResources().getString(R.string.click_retry));

                uploadProgress.setVisibility(View.GONE);

                blockIncludeBtn.setVisibility(View.GONE);

                btnDelete.setVisibility(View.VISIBLE);
                break;
            case 3:

                blockRetry.setVisibility(View.GONE);
                btnRetry.setVisibility(View.GONE);
                ivMask.setText("");
                initIncludeBtn();
                btnDelete.setVisibility(View.GONE);

                break;
            default:
                break;

        }
    }

    @Override
    protected void initPortraitAndLand() {
        QQIMImageInfo info = (QQIMImageInfo) qqimBaseInfo ;
        ImageView xiuIcon;

        // A picture that is taller than it is wide goes in a 124×166 dp box, and any other picture
        // in a 166×124 dp box. The retry block is sized together with the image.
        if( isPortrait() ){
            BaseUtil.initImageInfoBySize(ivBigImage,blockRetry,info.getImageInfo().getImgSmallInfo().getUrl(),info.getImageInfo().getImgSmallInfo().getWidth(),info.getImageInfo().getImgSmallInfo().getHeight()
                    , ViewUtil.dipToPix(getContext(),124),ViewUtil.dipToPix(getContext(),166)
                    , ViewUtil.dipToPix(getContext(),82));

            nickNameText.getLayoutParams().width = ViewUtil.dipToPix(getContext(),120);

            xiuIcon = new ImageView(getContext());
            xiuIcon.setImageResource(R.drawable.show_image_xiu_icon);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewUtil.dipToPix(getContext(),33), ViewUtil.dipToPix(getContext(),29));
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageParams.leftMargin = ViewUtil.dipToPix(getContext(),102);
            xiuIcon.setLayoutParams(imageParams);

            // Removes the child at index 1 before adding the new icon, so binding the same view
            // again replaces that child instead of adding another.
            if( imageRootView.getChildCount() > 1 ){
                imageRootView.removeViewAt(1);
            }
            imageRootView.addView(xiuIcon);

        }else{
            BaseUtil.initImageInfoBySize(ivBigImage,blockRetry,info.getImageInfo().getImgSmallInfo().getUrl(),info.getImageInfo().getImgSmallInfo().getWidth(),info.getImageInfo().getImgSmallInfo().getHeight()
                    , ViewUtil.dipToPix(getContext(),166),ViewUtil.dipToPix(getContext(),124)
                    , ViewUtil.dipToPix(getContext(),62));

            nickNameText.getLayoutParams().width = ViewUtil.dipToPix(getContext(),162);

            xiuIcon = new ImageView(getContext());
            xiuIcon.setImageResource(R.drawable.show_image_xiu_icon);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewUtil.dipToPix(getContext(),33), ViewUtil.dipToPix(getContext(),29));
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageParams.leftMargin = ViewUtil.dipToPix(getContext(),146);
            xiuIcon.setLayoutParams(imageParams);

            if( imageRootView.getChildCount() > 1 ){
                imageRootView.removeViewAt(1);
            }
            imageRootView.addView(xiuIcon);
        }

        // When the flag is 1, the icon appears only for messages whose IsComWal is 1. The button
        // text depends on whether the current user's token matches the sender's token.
        if( Constant.IS_SUP_COM_WAL == 1 ){
            xiuIcon.setVisibility(info.getIsComWal() == 1? View.VISIBLE:View.GONE);
            if( info.getUsertoken().equals(BaseUtil.getUserToken(getContext())) ){
                if( info.getIsComWal() == 1 ){
                    btnOccupyScreen.setText(getContext().getResources().getString(R.string.show_xiu_image_agin));
                }else{
                    btnOccupyScreen.setText(getContext().getResources().getString(R.string.show_xiu_image));
                }
            }else{
                btnOccupyScreen.setText(getContext().getResources().getString(R.string.show_xiu_other_image));
            }

            // If the button's tag equals any id in msgIdList, the text becomes the "again" string,
            // whatever was set above.
            for(String s : msgIdList){
                if( btnOccupyScreen.getTag().equals(s) ){
                    btnOccupyScreen.setText(getContext().getResources().getString(R.string.show_xiu_image_agin));
                }
            }
        }else{
            // With the flag off, both the icon and the occupy-screen button are hidden.
            xiuIcon.setVisibility(View.GONE);
            btnOccupyScreen.setVisibility(View.GONE);
        }

    }

    /**
     * For progress 40, the ring is shown, the status is set to 1, the uploading layout is drawn
     * and the ring shows 40. At 100 the ring is hidden and the status is set to 3. This happens at
     * once when isVaule is true, or 200 ms later through PostManager when it is false.
     */
    @Override
    protected void uploadProgressView(int progress,boolean isVaule) {
        if( progress == 100 ){
            if( isVaule ){
                uploadProgress.setVisibility(View.GONE);
                qqimBaseInfo.setSendStatus(3);
                initStatus();
            }else{
                PostManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        uploadProgress.setVisibility(View.GONE);
                        qqimBaseInfo.setSendStatus(3);
                        initStatus();

                        qqimBaseInfo.setSendStatus(3);
                    }
                },200L);
            }

        }else{
            uploadProgress.setVisibility(View.VISIBLE);
            qqimBaseInfo.setSendStatus(1);
            initStatus();
            qqimBaseInfo.setSendStatus( 2 == qqimBaseInfo.getSendStatus() ? qqimBaseInfo.getSendStatus():1 );
        }
        // Runs in every branch, so with the delayed path the ring first shows 100 and is hidden
        // after the delay.
        uploadProgress.setProgress(progress);
    }

    /**
     * The context is cast to Activity, so this view must be hosted by an Activity when the include
     * control is tapped.
     */
    private void doIncludeAction(){
        QQIMImageInfo info = (QQIMImageInfo) qqimBaseInfo ;
        // A URL without "http" counts as local. In that case the object stored in Constant.OBJ_MAP
        // under the upload's net file path is passed; otherwise the message id is passed.
        if (info.getImageInfo().getImgSmallInfo().getUrl().indexOf("http") == -1) {
            ArtistViewManager.jumpToReleaseActivityForInclude((Activity) getContext(),
                    BaseUtil.getArtistId(getContext()), 1,
                    qqimBaseInfo.getUsername(), Constant.SHOPNAME,
                    info.getImageInfo().getImgSmallInfo().getUrl(), Constant.OBJ_MAP.get(info.getUploadEntity().getUploadCompleteInfo().getNetFilePath()),qqimBaseInfo.getActivityid());
        } else {
            ArtistViewManager.jumpToReleaseActivityForInclude((Activity) getContext(),
                    BaseUtil.getArtistId(getContext()), 1,
                    qqimBaseInfo.getUsername(), Constant.SHOPNAME,
                    info.getImageInfo().getImgSmallInfo().getUrl(), qqimBaseInfo.getMsgId(),qqimBaseInfo.getActivityid());
        }

    }

    /**
     * Progress is read from the message object rather than the view, so it stays with the message
     * when the view is bound to different data.
     */
    @Override
    protected int getProgress() {
        QQIMImageInfo info = (QQIMImageInfo) qqimBaseInfo ;
        return info.getProgress();
    }

    @Override
    protected void setProgress(int progress) {
        QQIMImageInfo info = (QQIMImageInfo) qqimBaseInfo ;
        info.setProgress(progress);
    }

    /**
     * A null message returns false, which selects the landscape sizing.
     */
    private boolean isPortrait(){
        if( qqimBaseInfo == null){
            return false;
        }

        ImageEntity entity = ((QQIMImageInfo)qqimBaseInfo).getImageInfo().getImgSmallInfo() ;

        // The comparison is strict, so a square image, for example 200×200, counts as landscape.
        return entity.getWidth() < entity.getHeight() ? true:false ;

    }
    /**
     * The upload is restarted only when an upload entity exists and the retry icon is showing,
     * which happens only in status 2.
     */
    private void doRetryAction(){
        if ( uploadEntity == null || btnRetry.getVisibility() == View.GONE ) {
            return;
        }

        uploadEntity.getImageEntity().setRetry(true);
        // The status is set to 1 and the view redrawn before the upload starts, so the uploading
        // layout replaces the retry controls at once.
        qqimBaseInfo.setSendStatus(1);
        initStatus();

        ShowUploadManager.getInstance().uploadFile(uploadEntity);

    }
}
