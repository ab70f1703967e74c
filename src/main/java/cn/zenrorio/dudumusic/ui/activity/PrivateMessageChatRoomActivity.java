/*
 * Shows a one-to-one private message conversation with the user whose token arrives in the
 * launching intent, and lets the signed-in user send text, images and recorded audio to them.
 * History is fetched page by page over HTTP and kept in one list shared by the adapter, the voice
 * player and the image viewer. Live messages arrive through a socket opened in setListener and are
 * appended on the main thread. Images and audio are first uploaded to QiNiu with a token from the
 * server, then the returned object ids are sent. initData must run before setListener, because
 * setListener uses the adapter, the media player and the loading dialog that initData creates.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.PrivateMessageContentAdapter;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.PrivateMessageContentEntity;
import cn.zenrorio.dudumusic.entity.QiNiuToken;
import cn.zenrorio.dudumusic.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.postBody.ClearLetterRecordBody;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.http.postBody.SendPrivateMessageBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.interfaces.SubmitStingNewInterFace;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.ui.view.editLayout.EditNewLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.QiNiuUtils;
import cn.zenrorio.dudumusic.util.SocketUtil;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles only the toolbar "more" button as a click listener; every other control is wired through
 * its own callback in setListener.
 */
public class PrivateMessageChatRoomActivity extends BaseActivity implements View.OnClickListener {
    private EditNewLinearLayout editLayout;
    private SmartRefreshLayout privateMessageSr;
    private RecyclerView privateMessageRv;
    /**
     * Created in initSocket and stays null if SocketUtil returns null, so onDestroy checks it
     * before leaving and disconnecting.
     */
    private Socket mSocket;
    /**
     * Token of the other user, read from the intent extras; it goes into the page request, the
     * socket query, the send and clear bodies, the report id and the socket "leave" event.
     */
    private String tousertoken;
    private String tousername;
    private PrivateMessageContentAdapter adapter;
    /**
     * Holds messages oldest at index 0 and newest at the end. Click handlers index it by adapter
     * position, so it must stay in the same order as the adapter's rows.
     */
    private List<PrivateMessageContentEntity> dataList;
    private AppCompatImageView toolbarMore;
    private ReportOrDeleteActionSheetDialog reportOrDeleteActionSheetDialog;
    private PromptDialog promptDialog;
    private LoadingDialog loadingDialog;
    private LinearLayout recordVoiceAnimatorLayout;
    private SVGAImageView recordVoiceAnimatorPlay;
    private MediaPlayer mediaPlayer;
    private LinearLayout privateMessageLayout;
    /**
     * True while the list cannot scroll further down, meaning the user is at the bottom. Image
     * load callbacks use it to decide whether to scroll down again.
     */
    private boolean isScroll;

    @Override
    protected int getLayout() {
        return R.layout.activity_private_message_chat_room;
    }

    /**
     * Page number sent to the server, starting at 1; a pull to refresh raises it by one to fetch
     * the next, older page.
     */
    private int pagecount = 1;
    /**
     * Page size of 15. A page shorter than this tells the refresh layout there is nothing more to
     * load.
     */
    private int pagesize = 15;
    /**
     * Adapter position of the voice message being prepared or played, or -1 when none is.
     */
    private int playVoicePosition = -1;

    @Override
    protected void findViewById() {
        editLayout = findViewById(R.id.edit_layout);
        privateMessageSr = findViewById(R.id.private_message_sr);
        privateMessageRv = findViewById(R.id.private_message_rv);
        toolbarMore = findViewById(R.id.toolbar_more);
        recordVoiceAnimatorLayout = findViewById(R.id.record_voice_animator_layout);
        recordVoiceAnimatorPlay = findViewById(R.id.record_voice_animator_play);
        privateMessageLayout = findViewById(R.id.private_message_layout);
    }

    @Override
    protected String getTCAgentName() {
        return "私信对话页";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getExtras() must not be null, so the launching intent has to carry a bundle with
        // "tousertoken" and "tousername".
        tousertoken = getIntent().getExtras().getString("tousertoken");
        tousername = getIntent().getExtras().getString("tousername");
        setToolBarTitle(tousername);
        dataList = new ArrayList<>();
        adapter = new PrivateMessageContentAdapter(dataList);
        // Pulling down loads the next older page (isMore true) rather than reloading the first
        // one.
        privateMessageSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPrivateMessageData(true);
            }
        });

        // One player is reused for every voice message; it is reset before each new source and
        // released in onDestroy.
        mediaPlayer = new MediaPlayer();
        loadingDialog = new LoadingDialog(mContext);

        SVGAParser parser = new SVGAParser(mContext);
        // Parsing runs asynchronously. The view is checked for null before use, and a parse error
        // leaves the animation view empty without any other action.
        parser.decodeFromAssets("voice_animator.svga", new SVGAParser.ParseCompletion() {
            @RequiresApi(api = 28)
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                if (recordVoiceAnimatorPlay != null) {
                    recordVoiceAnimatorPlay.setVideoItem(videoItem);
                    // Showing the first frame gives the record indicator a still image until the
                    // edit layout starts it.
                    recordVoiceAnimatorPlay.stepToFrame(0, false);//停在第一帧，不自动播放
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected void loadingErrorClick() {
        // Retrying after a load error reloads from page 1, replacing the list.
        getPrivateMessageData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the request code and non-null data are checked; resultCode is not. Each selected
        // media path is collected for one batched upload.
        if (requestCode == 10610 && data != null) {
            List<LocalMedia> selectList = data.getParcelableArrayListExtra("ResultSelect");
            List<String> uploadImgPath = new ArrayList<>();
            // A result without the "ResultSelect" extra gives a null list here and the loop would
            // throw, so callers must always return it.
            for (LocalMedia media : selectList) {
                uploadImgPath.add(media.getPath());
            }

            // Gets an upload token for the "letter" space, then uploads all picked images in one
            // call. Failure of either the token request or the upload shows the same toast.
            HttpRetrofit.getPrefixServer()
                    .getQiniuUpToken("letter", null)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<QiNiuToken>() {
                        @Override
                        public void accept(QiNiuToken qiNiuToken) {
                            QiNiuUtils.putImgs(qiNiuToken.getToken(), uploadImgPath,
                                    new SimpleQiNiuUploadCallBack() {
                                        @Override
                                        public void onError(String error) {
                                            BaseUtils.toastSuccessShow(mContext, "图片发送失败");
                                        }

                                        @Override
                                        public void onSuccess(List<QiNiuUploadFileEntity> files) {
                                            List<String> uploadIds = new ArrayList<>();
                                            for (QiNiuUploadFileEntity obj : files) {
                                                uploadIds.add(obj.getObj_id());
                                            }
                                            // Images are sent with empty text and resource type 1.
                                            // Each uploaded file contributes one object id.
                                            doSendAction("", 1, uploadIds);
                                        }
                                    });
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            BaseUtils.toastSuccessShow(mContext, "图片发送失败");
                        }
                    });
        }
        // The super call comes after the local handling, so the base class still sees every
        // result, including the image picker's.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_more:
                // Reporting and clearing history need a signed-in user; otherwise the login screen
                // opens instead.
                if (UserInfoUtils.isLogin()) {
                    ReportPostBody reportPostBody = new ReportPostBody();
                    reportPostBody.setId(tousertoken);
                    reportPostBody.setContent("私信");
                    reportPostBody.setUsertoken(UserInfoUtils.getUserToken());
                    reportPostBody.setType(ReportCommentType.私信.toString());
                    // The action sheet is built once and reused, so its item listener keeps the
                    // report body captured on the first click.
                    if (reportOrDeleteActionSheetDialog == null) {
                        reportOrDeleteActionSheetDialog = new ReportOrDeleteActionSheetDialog(mContext, new String[]{"举报", "清空聊天记录"});
                        reportOrDeleteActionSheetDialog.setOnOpenItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        // Item 0 reports this conversation as type 私信, using the
                                        // other user's token as the reported id.
                                        reportOrDeleteActionSheetDialog.report(reportPostBody);
                                        break;
                                    case 1:
                                        // The confirmation dialog is also built only once. Its
                                        // click handlers are attached here and then reused on
                                        // later shows.
                                        if (promptDialog == null) {
                                            promptDialog = new PromptDialog(mContext);
                                            promptDialog.setMessage("删除的聊天记录不可恢复，是否继续？");
                                            promptDialog.setButtonText("取消", "确定");
                                            // The positive click only closes the prompt without
                                            // clearing anything.
                                            promptDialog.setPositiveClick(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    promptDialog.dismiss();
                                                }
                                            });
                                            // The negative click sends the clear request for the
                                            // current user and the other user's token.
                                            promptDialog.setNegativeClick(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    HttpRetrofit.getPrefixServer().postClearLetterRecord(new ClearLetterRecordBody(UserInfoUtils.getUserToken(), tousertoken))
                                                            .compose(RxSchedulers.io_main())
                                                            .subscribe(new Consumer<BaseEntity>() {
                                                                @Override
                                                                public void accept(BaseEntity baseEntity) throws Throwable {
                                                                    // A result of 1 means success, and the screen
                                                                    // closes. Any other value shows the server's error
                                                                    // text and keeps the screen open.
                                                                    if (baseEntity.getResult() == 1) {
                                                                        onBackPressed();
                                                                    } else {
                                                                        BaseUtils.toastSuccessShow(mContext, baseEntity.getError());
                                                                    }
                                                                }
                                                            }, new Consumer<Throwable>() {
                                                                @Override
                                                                public void accept(Throwable throwable) throws Throwable {
                                                                    BaseUtils.toastErrorShow(mContext, "清空聊天记录失败");

                                                                }
                                                            });
                                                }
                                            });
                                        }
                                        promptDialog.show();
                                        break;
                                }
                                // Runs after either item, so the sheet always closes once a choice
                                // is made, before or while the prompt shows.
                                reportOrDeleteActionSheetDialog.dismiss();
                            }
                        });
                    }
                    reportOrDeleteActionSheetDialog.show();
                } else {
                    // homePageUser is set to false in the bundle passed to the login screen.
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("homePageUser", false);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mSocket != null) {
            // Announces leaving with the other user's token before off() drops every listener and
            // disconnect() closes the connection. This order lets the "leave" event go out while
            // the socket is still open.
            mSocket.emit("leave", tousertoken);
            mSocket.off();
            mSocket.disconnect();
        }
        if (mediaPlayer != null) {
            // stop() is called before release() so any clip still playing is ended before the
            // player's resources are freed.
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }


    @Override
    protected void processLogic() {
        getPrivateMessageData(false);
    }

    /**
     * 获取私信数据
     */
    private void getPrivateMessageData(boolean isMore) {
        // The page number changes before the request is made, so the request below always uses the
        // new value.
        if (isMore) {
            pagecount++;
        } else {
            pagecount = 1;
        }

        // Added to rxManager so the subscription is tracked with the activity's other requests.
        rxManager.add(HttpRetrofit.getPrefixServer().getUserPrivateMessageContent(UserInfoUtils.getUserToken(), tousertoken, pagesize, pagecount)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<PrivateMessageContentEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<PrivateMessageContentEntity>> entity) throws Throwable {
                        // For older pages the pull-to-refresh spinner is closed and load-more is
                        // marked finished or exhausted. With pagesize 15, a page of 15 keeps
                        // loading open and a page of 9 marks no more data.
                        if (isMore) {
                            privateMessageSr.finishRefresh();
                            if (entity.getData().size() >= pagesize) {
                                privateMessageSr.finishLoadMore();
                            } else {
                                privateMessageSr.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // On a first load a full page clears any earlier no-more-data flag, so
                            // pulling again is allowed; a short page closes refresh with no more
                            // data.
                            if (entity.getData().size() >= pagesize) {
                                privateMessageSr.finishRefresh();
                                privateMessageSr.setNoMoreData(false);
                            } else {
                                privateMessageSr.finishRefreshWithNoMoreData();
                            }
                            // On a first load the list is replaced with the page. On later pages
                            // the page is inserted at index 0. Either way, each page is reversed
                            // to oldest-first and older items go above existing ones.
                            dataList.clear();
                        }
                        // Reverses the server's page in place and prepends it. For example, with
                        // the list at [d, e] and a page of [c, b, a], it becomes [a, b, c] and
                        // then [a, b, c, d, e].
                        Collections.reverse(entity.getData());
                        dataList.addAll(0, entity.getData());
                        adapter.notifyDataSetChanged();
                        // Jumps to the newest message after every successful load, including loads
                        // of older pages.
                        scrollToBottom(privateMessageRv);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // The loading error view appears for both first loads and older pages.
                        // Retrying from it always reloads page 1.
                        showLoadingError();
                        if (isMore) {
                            privateMessageSr.finishRefresh();
                            privateMessageSr.finishLoadMore();
                        } else {
                            privateMessageSr.finishRefresh();
                        }
                    }
                }));
    }

    private static final String TAG = "initSocket";

    /**
     * 监听私信消息内容
     */
    private void initSocket() {
        // The socket query carries both the user's token and the other user's token, so the server
        // can route this pair's messages.
        mSocket = SocketUtil.initSocket(ServerTypeConstant.SOCKET_LETTER_URL, "usertoken=" + UserInfoUtils.getUserToken() + "&friend_token=" + tousertoken);
        if (mSocket != null) {
            mSocket.connect();
            // Listeners run on the socket's own thread, so nothing in this callback touches views
            // directly.
            mSocket.on("message", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    if (args != null && args.length > 0) {
                        for (int i = 0; i < args.length; i++) {
                            // Each argument is expected to be a JSONObject with a "data" string
                            // field. A missing field throws JSONException, which is printed, and
                            // the loop goes on to the next argument.
                            JSONObject json = (JSONObject) args[i];
                            try {
                                String data = json.getString("data");
                                // Gson parses the payload on the socket thread; only the delivery
                                // to the consumer below is moved to the main thread.
                                Observable.just(BaseUtils.createGson().fromJson(data, PrivateMessageContentEntity.class))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<PrivateMessageContentEntity>() {
                                            @Override
                                            public void accept(PrivateMessageContentEntity entity) throws Throwable {
                                                // Appends the message at the end, the newest
                                                // position, then scrolls so it is visible.
                                                adapter.addData(entity);
                                                scrollToBottom(privateMessageRv);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Throwable {

                                            }
                                        });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void setListener() {
        // The layout manager must be a LinearLayoutManager, since scrollToBottom and isVisBottom
        // cast to it.
        privateMessageRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(privateMessageRv);
        // When the adapter reports that an image has loaded, rows can grow. The list is re-pinned
        // to the bottom only if the user was already there.
        adapter.setImgLoad(new PrivateMessageContentAdapter.ImgLoad() {
            @Override
            public void loadEnd() {
                if (isScroll) {
                    scrollToBottom(privateMessageRv);
                }
            }
        });
        privateMessageRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the last row's bottom is reached, so
                // isScroll tracks "at bottom" after every scroll.
                if (!recyclerView.canScrollVertically(1)) {
                    isScroll = true;
                } else {
                    isScroll = false;
                }
            }
        });
        toolbarMore.setOnClickListener(this);
        editLayout.setPrivateMessage(true);
        // Text sends show the loading dialog first; the picked images and event id passed here are
        // not used on this path.
        editLayout.setStringInterface(new SubmitStingNewInterFace() {
            @Override
            public void getString(String content, List<LocalMedia> imgPaths, String statisticsEventId) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // Text is sent with resource type 0 and no ids. doSendAction then rejects empty
                // text.
                doSendAction(content, 0, null);
            }

        });
        // The socket is opened only after the adapter is bound, because incoming messages are
        // added to it.
        initSocket();
        editLayout.setVoiceAnimator(recordVoiceAnimatorLayout, recordVoiceAnimatorPlay);
        // Recorded audio uses the same token-then-upload flow as images, uploaded as a one-element
        // list. The recorded time is not sent.
        editLayout.setUploadFilePathInterface(new EditNewLinearLayout.UploadFilePathInterface() {
            @Override
            public void uploadAudio(String filePath, long time) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                HttpRetrofit.getPrefixServer()
                        .getQiniuUpToken("letter", null)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new Consumer<QiNiuToken>() {
                            @Override
                            public void accept(QiNiuToken qiNiuToken) throws Throwable {
                                List<String> uploadImgPath = new ArrayList<>();
                                uploadImgPath.add(filePath);
                                // The loading dialog shown above is dismissed on either failure
                                // here, or later by doSendAction once the send finishes.
                                QiNiuUtils.putImgs(qiNiuToken.getToken(), uploadImgPath,
                                        new SimpleQiNiuUploadCallBack() {
                                            @Override
                                            public void onError(String error) {
                                                loadingDialog.dismiss();
                                                BaseUtils.toastSuccessShow(mContext, "录音上传失败");
                                            }

                                            @Override
                                            public void onSuccess(List<QiNiuUploadFileEntity> files) {
                                                List<String> uploadIds = new ArrayList<>();
                                                for (QiNiuUploadFileEntity obj : files) {
                                                    uploadIds.add(obj.getObj_id());
                                                }
                                                // Audio is sent as resource type 2, with the fixed
                                                // text "音频" as its content.
                                                doSendAction("音频", 2, uploadIds);
                                            }
                                        });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                loadingDialog.dismiss();
                                BaseUtils.toastErrorShow(mContext, "录音上传失败");
                            }
                        });
            }
        });
        // At the end of a clip, the playing flag on its row is cleared, the row is redrawn, and
        // the player is reset so the next click can set a new source.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (playVoicePosition != -1) {
                    dataList.get(playVoicePosition).setPlay(false);
                    adapter.notifyItemChanged(playVoicePosition);
                    playVoicePosition = -1;
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
            }
        });
        // The row is marked as playing only once preparation finishes and playback starts, not
        // when it is clicked.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                if (playVoicePosition != -1) {
                    dataList.get(playVoicePosition).setPlay(true);
                    adapter.notifyItemChanged(playVoicePosition);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.private_message_left_voice_layout:
                    case R.id.private_message_right_voice_layout:
                        try {
                            // setDataSource is only accepted on a reset player. So a clip in
                            // progress is stopped first, and its item loses the playing flag.
                            if (mediaPlayer.isPlaying()) {
                                if (playVoicePosition != -1) {
                                    dataList.get(playVoicePosition).setPlay(false);
                                    adapter.notifyItemChanged(playVoicePosition);
                                }
                                mediaPlayer.stop();
                            }
                            mediaPlayer.reset();
                            playVoicePosition = position;
                            // Plays the resource URL of the clicked message, indexed in dataList
                            // by adapter position.
                            mediaPlayer.setDataSource(dataList.get(position).getResource_value().getUrl());
                            // Preparation is asynchronous, and the onPrepared listener starts
                            // playback.
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            // A data source that cannot be opened is logged and nothing plays.
                            playVoicePosition = -1;
                            e.printStackTrace();
                        }
                        break;
                    // Both image views open the viewer with a single-image list, starting at index
                    // 0.
                    case R.id.private_message_left_iv:
                    case R.id.private_message_right_img_iv:
                        List<String> imgs = new ArrayList<>();
                        imgs.add(dataList.get(position).getResource_value().getUrl());
                        ViewUtil.OpenBigImg(mContext, imgs, 0, true, 0);
                        break;
                }
            }
        });
    }

    /**
     * 发送私信内容
     */
    private void doSendAction(String content, int resource_type, List<String> uploadIds) {
        // A message is rejected only when the text is empty and there are no uploaded ids. Image
        // sends pass "" with ids, so they get through.
        if (TextUtils.isEmpty(content) && (uploadIds == null || uploadIds.size() == 0)) {
            BaseUtils.toastErrorShow(mContext, "私信的内容不能为空哦！");
        } else {
            SendPrivateMessageBody sendPrivateMessageBody = new SendPrivateMessageBody();
            sendPrivateMessageBody.setUsertoken(UserInfoUtils.getUserToken());
            sendPrivateMessageBody.setTousertoken(tousertoken);
            sendPrivateMessageBody.setContent(content);
            // The resource type and ids are set only when ids exist, so text sends carry neither.
            if (uploadIds != null) {
                sendPrivateMessageBody.setResource_type(resource_type);
                sendPrivateMessageBody.setResource_ids(uploadIds);
            }
            // The sent message is not added to the list here. New rows reach dataList only through
            // the socket listener or a reload.
            rxManager.add(HttpRetrofit.getPrefixServer().postSendPrivateMessage(sendPrivateMessageBody)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) throws Throwable {
                            loadingDialog.dismiss();
                            if (baseEntity.getResult() != 1) {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            } else {
                                // On success the edit layout is reset. On a non-1 result the input
                                // is kept and the server's error is shown.
                                editLayout.reset();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            loadingDialog.dismiss();
                            BaseUtils.toastErrorShow(mContext, "私信发送失败");

                        }
                    }));
        }
    }

    //*************************************RecyclerView滚动相关*********************************************
    //判断是否滑动到了最底部
    public static boolean isVisBottom(RecyclerView recyclerView) {
        //屏幕中最后一个可见子项的position
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Counts only as bottom when at least one child is laid out and the last visible position
        // is the last item. With 20 items, position 19 must be visible.
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();//这个是当前手机屏幕中显示item的数量
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = recyclerView.getScrollState();
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1) {
            //recyclerView已经滑到最底部
            return true;
        }
        return false;
    }


    private void scrollToBottom(RecyclerView recyclerView) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The position of the last row. With 30 messages it is 29.
        final int lastItemPosition = recyclerView.getAdapter().getItemCount() - 1;
        // The first pass brings the last row to the top of the list, so that its view gets laid
        // out and can be measured.
        layoutManager.scrollToPositionWithOffset(lastItemPosition, 0);
        // After layout, the row is re-offset by the list height minus the row height, which aligns
        // its bottom with the list's bottom. For a 1000px list and a 200px row the offset is 800.
        // If the row's view is still not laid out, no second scroll happens.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                //获取最后一项的view
                View targetView = layoutManager.findViewByPosition(lastItemPosition);
                if (targetView == null) {
                    return;
                }
                //RecyclerView高度减去该项高度 = 偏移量
                int px = recyclerView.getMeasuredHeight() - targetView.getMeasuredHeight();
                //最后一个item设置偏移量
                layoutManager.scrollToPositionWithOffset(lastItemPosition, px);
            }
        });
    }
}
