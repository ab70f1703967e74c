/*
 * Shared base for chat-room image and movie message rows: setData stores the current and previous
 * message plus the adapter, then initData fills the nickname, level, grouping, include button and
 * orientation view, and the subclass's initStatus applies the send status. Upload progress and
 * completion arrive as UploadFileEntity events, are filtered by message id and written back into
 * the message, so the adapter and later rebinding see them. Subclasses must assign the protected
 * views before setData and supply the orientation, status and progress hooks. The delete,
 * user-dialog and include actions cast the context to Activity.
 */
package cn.zenrorio.dudumusic.show.ChatRoomItemView;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMImageInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMMovieInfo;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.common.manager.AlbumManager;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.ShowDialogManager;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.adapter.ChatRoomAdapter;
import cn.zenrorio.dudumusic.show.entity.UploadEntity;
import cn.zenrorio.dudumusic.show.entity.UploadFileEntity;
import cn.zenrorio.dudumusic.show.iface.ChatRoomSetDataCallBack;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.view.UserLevelView;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.view.StartCustomTextView;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.functions.Action1;

/**
 * 描述:聊天室的基类图片/视频
 */
public abstract class ChatRoomMediaBaseItemView extends LinearLayout implements ViewInit, ChatRoomSetDataCallBack {

    //最外层的View
    protected View rootView;
    //信息栏背景
    protected RelativeLayout viewBg;
    //当前消息和上一条消息
    protected QQIMBaseInfo qqimBaseInfo, qqimPreInfo;
    /**
     * Adapter holding the message list; used to remove a cancelled message, report progress and
     * supply the show details for the album jump.
     */
    protected ChatRoomAdapter chatRoomAdapter;

    //昵称
    protected MyTextView nickNameText;

    //等级
    protected UserLevelView levelView;

    //收录
    protected View blockInclude;
    protected View blockIncludeBtn;
    protected ImageView btnInclude;

    //删除
    protected ImageView btnDelete;

    //收录出图按钮
    protected MyTextView btnOccupyScreen;

    //已收录出图的消息 ID
    protected List<String> msgIdList;

    //上传图片的 Entity
    protected UploadEntity uploadEntity;

    //重试
    protected View blockRetry;
    protected RelativeLayout imageRootView;

    /**
     * Chooses and shows the orientation-specific child view; initData calls it before the first
     * progress update, so subclasses can prepare whatever uploadProgressView draws on.
     */
    protected abstract void initPortraitAndLand();

    /**
     * Applies qqimBaseInfo's send status to the views; setData calls it after initData, and the
     * send result and retry handlers call it again whenever the status changes.
     */
    protected abstract void initStatus();

    /**
     * Returns the upload percentage stored on the message; a value of 100 makes the delete
     * confirmation treat the upload as finished.
     */
    protected abstract int getProgress();

    /**
     * Stores the percentage on the message itself, so the value stays with the message when the
     * row is rebound.
     */
    protected abstract void setProgress(int progress);

    /**
     * Only this constructor stores the listener handed to the user dialog; the AttributeSet
     * constructors leave dialogAtUserListener null.
     */
    public ChatRoomMediaBaseItemView(Context context, DialogAtUserListener dialogAtUserListener) {
        super(context);
        this.dialogAtUserListener = dialogAtUserListener;
    }

    public ChatRoomMediaBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomMediaBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChatRoomMediaBaseItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置数据
     */
    @Override
    public void setData(QQIMBaseInfo qqimBaseInfo, QQIMBaseInfo qqimPreInfo, ChatRoomAdapter adapter) {
        // The fields must be set before initData, which reads all three; msgIdList starts empty on
        // every bind, and initStatus runs last because it may rely on views chosen in
        // initPortraitAndLand.
        this.qqimBaseInfo = qqimBaseInfo;
        this.qqimPreInfo = qqimPreInfo;
        this.chatRoomAdapter = adapter;
        msgIdList = new ArrayList<>();
        initData();
        initStatus();
    }

    /**
     * Redraws the progress UI; isInit is true when called from initData and false for later
     * updates.
     */
    protected abstract void uploadProgressView(int progress, boolean isInit);

    @Override
    public void update(int progress) {
        // Progress pushed through ChatRoomSetDataCallBack goes straight to the view as a
        // non-initial update.
        uploadProgressView(progress, false);
    }

    /**
     * 初始化数据
     */
    public void initData(int vResId, int nameResId) {
        // Without a message nothing is bound and the views keep their previous content.
        if (qqimBaseInfo == null) {
            return;
        }

        if (btnOccupyScreen != null) {
            // The tag holds the message id so rxBtnOccupyScreenAction can tell whether an event
            // belongs to this row.
            btnOccupyScreen.setTag(qqimBaseInfo.getMsgId());
        }

        // Only image and movie messages carry an UploadEntity; for any other type the previous
        // value is kept.
        if (qqimBaseInfo instanceof QQIMImageInfo) {
            uploadEntity = ((QQIMImageInfo) qqimBaseInfo).getUploadEntity();
        } else if (qqimBaseInfo instanceof QQIMMovieInfo) {
            uploadEntity = ((QQIMMovieInfo) qqimBaseInfo).getUploadEntity();
        }

        SpannableStringBuilder nickName;
        // For roles where isVisibleV is true the name comes from vResId with an image span after
        // the username; otherwise nameResId is used as plain text.
        if (ShowManager.isVisibleV(qqimBaseInfo.getUserrole())) {
            int start = 4;
            ImageSpan span = new ImageSpan(getContext(), R.drawable.chatroom_group, ImageSpan.ALIGN_BASELINE);
            SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(vResId,
                    qqimBaseInfo.getUsername()));
            // The span covers one character at offset 4 plus the username length; a 3-character
            // name puts the icon over characters 7 to 8 (end exclusive) of the formatted string.
            builder.setSpan(span, start + qqimBaseInfo.getUsername().length(), start + qqimBaseInfo.getUsername
                    ().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nickName = builder;
        } else {
            nickName = new SpannableStringBuilder(getResources().getString(nameResId, qqimBaseInfo.getUsername()));
        }

        levelView.setData(qqimBaseInfo.levelRange, qqimBaseInfo.getUserlevel());
        int nameColor = ShowManager.getNameColor(getContext(), qqimBaseInfo.getUserrole());
        // LinkMovementMethod lets clickable spans inside the name receive touches.
        nickNameText.setMovementMethod(LinkMovementMethod.getInstance());
        if (nickNameText instanceof StartCustomTextView) {
            ((StartCustomTextView) nickNameText).setMText(nickName);
        } else {
            nickNameText.setText(nickName);
        }
        nickNameText.setTextColor(nameColor);

        // Order matters: grouping and include state first, then the orientation view, and only
        // then the initial progress, because subclasses draw progress on the view picked by
        // initPortraitAndLand.
        initPreInfo();
        initIncludeBtn();
        initPortraitAndLand();
        uploadProgressView(getProgress(), true);
    }

    /**
     * 初始化已上传完成的状态
     */
    protected void initIncludeBtn() {
        if (qqimBaseInfo.isShouldShowInclude()) {
            blockIncludeBtn.setVisibility(View.VISIBLE);
        } else {
            blockIncludeBtn.setVisibility(View.GONE);
        }

        // The include block stays hidden until its top padding matches the info bar's height,
        // which is measured in a Runnable posted with a delay argument of 100.
        blockInclude.setVisibility(View.GONE);
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                // measure(0, 0) passes unspecified specs, so the bar reports its natural content
                // height even before layout.
                viewBg.measure(0, 0);
                blockInclude.setPadding(blockInclude.getPaddingLeft(), viewBg.getMeasuredHeight(), blockInclude
                        .getPaddingRight(), blockInclude.getPaddingBottom());
                blockInclude.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    private void initPreInfo() {
        // Default layout: info bar shown, 6 dp side padding and 4 dp top padding.
        viewBg.setVisibility(VISIBLE);
        int padding = ViewUtil.dipToPix(getContext(), 6);
        int margin = ViewUtil.dipToPix(getContext(), 4);
        rootView.setPadding(padding, margin, padding, 0);
        // A message that follows one of the same media type from the same user hides its info bar
        // and drops the top padding, so consecutive images or movies from one sender read as a
        // group; an image after a movie still shows the bar.
        if (qqimPreInfo != null &&
                (((qqimPreInfo instanceof QQIMImageInfo) && (qqimBaseInfo instanceof QQIMImageInfo)) ||
                        ((qqimPreInfo instanceof QQIMMovieInfo) && (qqimBaseInfo instanceof QQIMMovieInfo))) &&
                ShowManager.isSameUser(qqimBaseInfo, qqimPreInfo)) {
            viewBg.setVisibility(GONE);
            rootView.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * 图片是否已上传好
     */
    protected boolean hasUploaded() {
        // Statuses 3 and 0 count as finished; 1 (in progress) and 2 (failed) do not.
        return qqimBaseInfo.getSendStatus() == 3 || qqimBaseInfo.getSendStatus() == 0;
    }

    protected void doJumpShowAction() {
        // Rows still uploading or failed do not open the album view.
        if (!hasUploaded()) {
            return;
        }
        if (qqimBaseInfo instanceof QQIMImageInfo) {
            // The small image URL and the adapter's title, shop name, show time and artist names
            // are passed along with the fixed "live" string.
            AlbumManager.jumpAlbumShow(getContext(), qqimBaseInfo.getMsgId(), qqimBaseInfo.getActivityid(),
                    ((QQIMImageInfo) qqimBaseInfo).getImageInfo().getImgSmallInfo().getUrl(), chatRoomAdapter
                            .getMovieTitle(), chatRoomAdapter.getShopName(), qqimBaseInfo.isShouldShowInclude(),
                    "live", chatRoomAdapter.getShowTime(), chatRoomAdapter.getAllArtistName());
        } else if (qqimBaseInfo instanceof QQIMMovieInfo) {
            AlbumManager.jumpAlbumShow(getContext(), qqimBaseInfo.getMsgId(), qqimBaseInfo.getActivityid(),
                    ((QQIMMovieInfo) qqimBaseInfo).getMovieInfo().getImgSmallInfo().getUrl(), chatRoomAdapter
                            .getMovieTitle(), chatRoomAdapter.getShopName(), qqimBaseInfo.isShouldShowInclude(),
                    "live", chatRoomAdapter.getShowTime(), chatRoomAdapter.getAllArtistName());
        }
    }

    /**
     * 删除上传
     */
    protected void doDeleteAction() {
        // Delete is offered only for messages that have an upload entity; the user's answer lands
        // in yesOrNoCallBack.
        if (uploadEntity == null) {
            return;
        }
        BaseViewUtil.openCloseUploadTip((Activity) getContext(), yesOrNoCallBack);
    }

    protected DialogYesOrNoCallBack yesOrNoCallBack = new DialogYesOrNoCallBack() {
        @Override
        public void onYesClick() {
            // If the upload has reached 100 by the time the user confirms, the message stays, the
            // delete button is hidden and a toast reports success; otherwise the upload is flagged
            // cancelled and the message leaves the adapter.
            if (getProgress() == 100) {
                btnDelete.setVisibility(View.GONE);
                ViewUtil.showToast(getContext(), getResources().getString(R.string.upload_had_success));
            } else {
                if (uploadEntity != null) {
                    uploadEntity.setHasCancel(true);
                }
                chatRoomAdapter.removeData(qqimBaseInfo);
            }
        }

        @Override
        public void onNoClick() {
        }
    };

    /**
     * 直播重新上传时重新给 uploadEntity 赋值
     *
     * @param entity 从上传监听中获得
     */
    protected void reSetUploadEntity(UploadEntity entity) {
        // Both the field and the message get the entity, so a later setData, which reads it from
        // the message, sees the newest one.
        this.uploadEntity = entity;
        if (qqimBaseInfo instanceof QQIMImageInfo) {
            ((QQIMImageInfo) qqimBaseInfo).setUploadEntity(entity);
        }
        if (qqimBaseInfo instanceof QQIMMovieInfo) {
            ((QQIMMovieInfo) qqimBaseInfo).setUploadEntity(entity);
        }
    }

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String msg, String obj) {
            try {
                // Only a result of 1 opens the dialog; any other result, a request failure or a
                // JSON error shows nothing.
                int result = JSONParser.getResult(obj);
                if (result == 1) {
                    // The parsed user is kept in userData and shown with dialogAtUserListener,
                    // which is null for views built by the AttributeSet constructors.
                    userData = JSONParser.getData(obj, UserBean.class);
                    ShowDialogManager.getInstance().showUserDialog((Activity) getContext(), userData,
                            dialogAtUserListener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String msg, HttpException httpException, String errorMsg) {

        }
    };

    protected void openUserDialog() {
        // Requests the sender's profile by their user token, passing element 0 of the stored user
        // info; netCallBackListener handles the response.
        HttpImpls.getShowInfoV2((Activity) getContext(), getContext(), qqimBaseInfo.getUsertoken(), SPUtils
                .getUserInfo(getContext())[0], netCallBackListener);
    }

    protected DialogAtUserListener dialogAtUserListener;
    protected UserBean userData;

    /**
     * 更新进度条
     */
    protected void updateProgress(final int progress) {
        // Posted with a delay argument of 100; the progress is stored on the message before the
        // adapter is told, so the adapter reads the new value.
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                setProgress(progress);
                chatRoomAdapter.notifyItemProgress(qqimBaseInfo, progress);
            }
        }, 100);
    }

    /**
     * 上传监听
     */
    protected Action1<UploadFileEntity> rxUploadAction = new Action1<UploadFileEntity>() {
        @Override
        public void call(UploadFileEntity uploadFileEntity) {
            // Upload events for every message reach every row; each row acts only on its own
            // message id.
            if (!uploadFileEntity.getMsgId().equals(qqimBaseInfo.getMsgId())) {
                return;
            }
            // Progress arrives as a fraction and is truncated to a percentage: 0.425 becomes 42.
            updateProgress((int) (uploadFileEntity.getProgress() * 100.0));
            reSetUploadEntity(uploadFileEntity.getUploadEntity());
        }
    };
    protected Action1<UploadFileEntity> rxUploadEndAction = new Action1<UploadFileEntity>() {
        @Override
        public void call(UploadFileEntity uploadFileEntity) {
            if (!uploadFileEntity.getMsgId().equals(qqimBaseInfo.getMsgId())) {
                return;
            }

            // The entity is refreshed before the status changes, so initStatus works with the
            // current one.
            reSetUploadEntity(uploadFileEntity.getUploadEntity());

            //判断是否上传成功
            if (uploadFileEntity.isComplete()) {
                // On success the local id is replaced by getRealMsgId and the status becomes 3;
                // otherwise it becomes 2, the retry state.
                doSendSuccessAction(uploadFileEntity.getRealMsgId());
            } else {
                doSendErrorAction();
            }
        }
    };

    /**
     * After this hasUploaded returns true, and the album jump and include action use the new id.
     */
    protected void doSendSuccessAction(String msgId) {
        qqimBaseInfo.setMsgId(msgId);
        qqimBaseInfo.setSendStatus(3);
        initStatus();
    }

    protected void doSendErrorAction() {
        qqimBaseInfo.setSendStatus(2);
        initStatus();
    }

    /**
     * 重置显示收录出图按钮
     */
    protected Action1<String> rxBtnOccupyScreenAction = new Action1<String>() {
        @Override
        public void call(String msgId) {
            // Every id is recorded, and the button text changes only when the id equals the tag
            // that initData set for this row.
            msgIdList.add(msgId);
            if (btnOccupyScreen.getTag().equals(msgId)) {
                btnOccupyScreen.setText(getContext().getResources().getString(R.string.show_xiu_image_agin));
            }
        }
    };
}
