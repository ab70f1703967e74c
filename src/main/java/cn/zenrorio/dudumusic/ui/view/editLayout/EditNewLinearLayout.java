/*
 * Builds a chat input bar with a text field, emoji panel, image attachments and hold-to-talk voice
 * recording, and hands the results to callbacks that the host sets. Typed text, the attached
 * LocalMedia list and the current reply token reach SubmitStingNewInterFace by three routes: the
 * send button, the IME send action or Enter key, and the emoji panel's send button. Pressing the
 * mic button starts MicRecorder writing to a cache file. Each reportTime answer decides whether
 * recording continues, and a finished take of at least one second is encoded to MP3 off the main
 * thread and handed to UploadFilePathInterface. EmotionInputDetector decides whether the keyboard
 * or the add-view panel is shown. setVoiceAnimator must be called before any recording starts,
 * because the mic touch handler and the recorder callbacks use those views directly.
 */
package cn.zenrorio.dudumusic.ui.view.editLayout;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.EditImgAdapter;
import cn.zenrorio.dudumusic.entity.EmojiEntity;
import cn.zenrorio.dudumusic.http.rxManager.RxView;
import cn.zenrorio.dudumusic.interfaces.OnKeyBoardHideListener;
import cn.zenrorio.dudumusic.interfaces.SubmitStingNewInterFace;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.view.EmojiView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.EmoJiUtils;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.InputManager;
import cn.zenrorio.dudumusic.util.MicRecorder;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.download.DownloadManager;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The context must be a BaseActivity, because init casts it to one. The image picker also casts it
 * to Activity.
 */
public class EditNewLinearLayout extends LinearLayout {


    /**
     * mFormatBuilder and mFormatter share one buffer, which getTimeFormatString empties before
     * each format. Overlapping calls would therefore mix their output.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    private AppCompatImageView voiceIv;
    private REditText inputText;
    private CheckBox emojiKeyboardSwitchIv;
    private AppCompatImageView imgIv;
    private RTextView send;
    private LinearLayout editAddView;
    private RTextView micRecorderTv;
    private EmojiView emojiView;
    private RecyclerView editImgRv;

    /**
     * Assigned in init, which the constructor runs after onInputTextListener. The touch handlers
     * that use it can only fire after construction, so it is set by then.
     */
    private EmotionInputDetector mDetector;

    private Context mContext;

    private OnKeyBoardHideListener onKeyBoardHideListener;

    private String textHint;


    private boolean voiceViewOpen = false;
    private boolean emojiViewOpen = false;

    private AddViewInterface addViewInterface;

    private SubmitStingNewInterFace stringInterface;

    public BaseFragment fragment;

    /**
     * A non-null value means reply mode. It is sent with every submission and set back to null by
     * hideAllView.
     */
    private String replytoken;
    private String subjectId;
    private boolean isPrivateMessage;

    /**
     * Created once in init and only changed in place after that (clear, addAll, remove). Every
     * emptiness check reads this one instance.
     */
    private List<LocalMedia> editImgList;
    private EditImgAdapter editImgAdapter;

    private UploadFilePathInterface uploadFilePathInterface;

    private StartRecordInterface startRecordInterface;

    /**
     * Both stay null until setVoiceAnimator is called. The mic touch handler and every MicRecorder
     * callback use them without a null check.
     */
    private LinearLayout voiceAnimatorLayout;
    private SVGAImageView voiceAnimatorPlay;
    private MicRecorder micRecorder;
    /**
     * The last elapsed time from reportTime, in milliseconds. It decides whether a finished take
     * is long enough and is passed along with the uploaded file.
     */
    private long totalMillis = 0;
    /**
     * Given in seconds. reportTime compares against limitLength * 1000, which is 59900 ms.
     */
    private final float limitLength = 59.9f;//限制最大录制时间

    //录制文件的文件名
    private String recordPath;
    private String encodePath;

    public EditNewLinearLayout(Context context) {
        this(context, null);
    }

    public EditNewLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here. The file paths must exist before initRecorder, and the views must be
     * found before onInputTextListener and init attach listeners to them.
     */
    public EditNewLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        recordPath = DownloadManager.getCacheFile() + "record.r";
        encodePath = DownloadManager.getCacheFile() + "encode.mp3";

        // Inflated with no parent, so the layout params come from the addView call below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_edit_linear_layout_new, null);
        voiceIv = view.findViewById(R.id.voice_iv);
        inputText = view.findViewById(R.id.edit_layout_input_text);
        emojiKeyboardSwitchIv = view.findViewById(R.id.emoji_keyboard_switch_iv);
        imgIv = view.findViewById(R.id.img_iv);

        send = view.findViewById(R.id.send);
        editAddView = view.findViewById(R.id.edit_layout_add_view);
        micRecorderTv = view.findViewById(R.id.mic_recorder_tv);
        emojiView = view.findViewById(R.id.emoji_view);

        editImgRv = view.findViewById(R.id.edit_img_rv);

        textHint = "说些什么吧...";

        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        onInputTextListener();
        init(view);
        initRecorder();
    }


    /**
     * Removes both the raw file and the encoded file, so a new take never reuses or appends to
     * earlier output.
     */
    private void deleteFile() {
        FileUtils.deleteFile(recordPath);
        FileUtils.deleteFile(encodePath);
    }

    /**
     * Runs pcm2Mp3 on a computation thread and delivers encodePath to onSuccess on the main
     * thread. An IOException goes to onError instead. Only one item is ever emitted, so the
     * backpressure mode has no effect on delivery.
     */
    private void encodePCM2MP3(Action1<String> onSuccess, Action1<Throwable> onError) {
        Observable.create(new Action1<Emitter<String>>() {
                    @Override
                    public void call(Emitter<String> stringEmitter) {
                        try {
                            micRecorder.pcm2Mp3(recordPath, encodePath);
                            stringEmitter.onNext(encodePath);//将产生的Event发射出去
                            stringEmitter.onCompleted();//该流结束的标志
                        } catch (IOException e) {
                            stringEmitter.onError(e);
                        }
                    }
                }, Emitter.BackpressureMode.BUFFER)//选择背压策略
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * Builds a minutes:seconds string, with seconds padded to two digits, from a time in
     * milliseconds.
     */
    private String getTimeFormatString(long totalTime) {
        // For example, 75400 ms gives floor(75400 / 60000) = 1 and round(15400 / 1000.0) = 15,
        // which formats as "1:15".
        int minutes = (int) Math.floor(totalTime / 60000.0f);
        int seconds = Math.round((totalTime - minutes * 60000) / 1000.0f);

        mFormatBuilder.setLength(0);
        return mFormatter.format("%d:%02d", minutes, seconds).toString();
    }


    /**
     * TODO 初始化
     */
    private void init(View view) {
        // voiceIv, the edit text, the add-view container and the emoji/mic pair are handed to the
        // detector. It then toggles their keyboard and panel states.
        mDetector = EmotionInputDetector.with((BaseActivity) mContext)
                .bindSendButton(voiceIv)
                .bindToEditText(inputText)
                .setEmotionView(editAddView)
                .bindToEmotionButton(emojiKeyboardSwitchIv,
                        micRecorderTv
                );

        // Uses the same check as the other two send routes. An empty trimmed text with no images
        // shows an error toast; anything else is submitted. No route clears the field or the
        // images; reset() does that.
        emojiView.setSendClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = inputText.getText().toString().trim();
                if (trim.isEmpty() && editImgList != null && editImgList.isEmpty()) {
                    BaseUtils.toastErrorShow(mContext, "请输入内容");
                } else {
                    if (stringInterface != null) {
                        stringInterface.getString(trim, editImgList, replytoken);
                    }
                }
            }
        });

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the send button whenever there is text or at least one attached image. For
                // example, deleting the last character with no images attached gives count 0 and
                // length 0, so the button is hidden.
                if (count > 0 || s.length() > 0 || (editImgList != null && !editImgList.isEmpty())) {
                    send.setVisibility(VISIBLE);
                    emojiView.setSendSelected(true);
                } else {
                    send.setVisibility(GONE);
                    emojiView.setSendSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        emojiView.setDeleteClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EmoJiUtils.deleteContent(inputText);
            }
        });

        // The emoji entity's key is inserted at the cursor by showEmoJi.
        emojiView.setItemClickListener(new EmojiView.EmojiItemClickListener() {
            @Override
            public void onItemClick(EmojiEntity entity) {
                showEmoJi(entity.getKey());
            }
        });

        imgIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onImgBtnClick();
            }
        });

        // The list is created after the click listeners above are registered. Those listeners only
        // run on later user events, so they always see it.
        editImgList = new ArrayList<>();
        editImgRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        editImgAdapter = new EditImgAdapter(editImgList);
        editImgAdapter.bindToRecyclerView(editImgRv);

        editImgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ViewUtil.LookBigImg(mContext, editImgList, position, 0);
            }
        });

        // Child clicks remove the tapped image. When the last one is gone, the strip is hidden,
        // and so is the send button if the text field is also empty.
        editImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                editImgList.remove(position);
                editImgAdapter.notifyDataSetChanged();
                if (editImgList.isEmpty()) {
                    editImgRv.setVisibility(GONE);

                    if (inputText.getText().toString().length() <= 0 && editImgList != null && editImgList.isEmpty()) {
                        send.setVisibility(GONE);
                    }
                }
            }
        });
    }


    /**
     * TODO 初始化编辑框间的录音
     */
    private void initRecorder() {
        // exceptionMessage stops the animation, resets the whole bar and shows the recorder's
        // message as an error toast.
        micRecorder = MicRecorder.record(new MicRecorder.ReportMessageListener() {

            @Override
            public void exceptionMessage(String exception) {
                if (voiceAnimatorPlay.isAnimating()) {
                    voiceAnimatorPlay.stopAnimation();
                    voiceAnimatorLayout.setVisibility(GONE);
                }
                reset();
                BaseUtils.toastErrorShow(mContext, exception);
            }

            @Override
            public void reportResult(boolean isComplete) {
                if (voiceAnimatorPlay.isAnimating()) {
                    voiceAnimatorPlay.stopAnimation();
                    voiceAnimatorLayout.setVisibility(GONE);
                }
                // A completed take of 4300 ms is encoded and uploaded. An 800 ms take is discarded
                // with a "too short" toast. An incomplete take of 5000 ms is reset without any
                // toast.
                if (isComplete && totalMillis >= 1000) {
                    if (uploadFilePathInterface != null) {
                        encodePCM2MP3(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                // This runs on the main thread after encoding. The reset then
                                // clears text, images and reply state.
                                uploadFilePathInterface.uploadAudio(s, totalMillis);
                                reset();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                reset();
                                BaseUtils.toastErrorShow(mContext, "抱歉,未能正常录音");
                            }
                        });
                    }
                } else {
                    reset();
                    if (totalMillis < 1000) {
                        BaseUtils.toastErrorShow(mContext, "录制时间太短");
                    }
                }
            }

            @Override
            public boolean reportTime(long time) {
                // The reported time is in milliseconds: 1000 is one second and 59900 is the cap.
                totalMillis = time;
                Observable.just(time)
                        .onBackpressureDrop()
                        .map(new Func1<Long, String>() {
                            @Override
                            public String call(Long aLong) {
                                return getTimeFormatString(aLong);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
                // Tells the recorder whether to keep going. It returns true only while the take is
                // under 59900 ms and the animation is still running. Lifting the finger stops the
                // animation, so the next report returns false and the recording ends. At 60000 ms
                // it returns false even if the finger is still down.
                return totalMillis < limitLength * 1000 && voiceAnimatorPlay.isAnimating() ? true : false;
            }
        });
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    //TODO 上传图片
    private void onImgBtnClick() {
        // The selector opens only when every requested permission is granted. A partial grant does
        // nothing.
        PermissionManager.requestPermissions(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (all) {
                    startImageSelector();
                }
            }
        }, PermissionGroupConstants.PERMS_READ_AND_WRITE, mContext, getResources().getString(R.string.permission_dynamic_tip));
    }

    //TODO 文本
    private void onInputTextListener() {
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the IME send action or a hardware Enter key press. The event is consumed
                // in both the valid and the empty case, and other actions return false so the
                // default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    String trim = inputText.getText().toString().trim();
                    if (trim.isEmpty() && editImgList != null && editImgList.isEmpty()) {
                        BaseUtils.toastErrorShow(mContext, "请输入内容");
                    } else {
                        if (stringInterface != null) {
                            stringInterface.getString(trim, editImgList, replytoken);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = inputText.getText().toString().trim();
                if (trim.isEmpty() && editImgList != null && editImgList.isEmpty()) {
                    BaseUtils.toastErrorShow(mContext, "请输入内容");
                } else {
                    if (stringInterface != null) {
                        stringInterface.getString(trim, editImgList, replytoken);
                    }
                }
            }
        });

        // The selected state follows only whether there is text, and it ignores images. Visibility
        // is handled separately by the TextWatcher in init.
        RxView.onTextChanges(inputText).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Throwable {
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    send.setSelected(true);
                } else {
                    send.setSelected(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
            }
        });

        // A touch forces focus, shows the send button through setEditFocus, and asks the detector
        // to hide the emotion layout.
        RxView.onTouch(inputText).subscribe(new Consumer<View>() {
            @Override
            public void accept(View view) {
                inputText.requestFocus();
                setEditFocus(true);
                mDetector.hideEmotionLayout(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });

        // On ACTION_DOWN with permission, the animation and recording start together. Without
        // permission, the handler only asks for it, so the user must press again after granting.
        // Up and cancel events do not stop the recorder directly; stopping the animation makes the
        // next reportTime return false.
        RxView.onTouchEvent(micRecorderTv).subscribe(new Consumer<MotionEvent>() {
            @Override
            public void accept(MotionEvent motionEvent) throws Throwable {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (PermissionManager.checkPermission(mContext, Manifest.permission.RECORD_AUDIO)) {
                            voiceAnimatorLayout.setVisibility(VISIBLE);
                            voiceAnimatorPlay.startAnimation();
                            micRecorderTv.setSelected(true);
                            micRecorderTv.setText("松开  结束");
                            startRecord();
                        } else {
                            PermissionManager.requestPermissions(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {

                                }
                            }, Manifest.permission.RECORD_AUDIO, mContext);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (voiceAnimatorPlay.isAnimating()) {
                            voiceAnimatorLayout.setVisibility(GONE);
                            voiceAnimatorPlay.stopAnimation();
                        }
                        micRecorderTv.setSelected(false);
                        micRecorderTv.setText("按住  说话");
                        break;
                    default:
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            // Restores the same idle button state as ACTION_UP if the touch stream fails.
            @Override
            public void accept(Throwable throwable) throws Throwable {
                if (voiceAnimatorPlay.isAnimating()) {
                    voiceAnimatorLayout.setVisibility(GONE);
                    voiceAnimatorPlay.stopAnimation();
                }
                micRecorderTv.setSelected(false);
                micRecorderTv.setText("按住  说话");
            }
        });

        // Switches between voice mode and text mode on each tap.
        voiceIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceViewOpen = !voiceViewOpen;
                showView();
            }
        });

        if (onKeyBoardHideListener != null) {
            inputText.setOnKeyBoardHideListener(onKeyBoardHideListener);
        }
    }

    /**
     * Inserts the key at the selection start, re-parses the whole text into emoji spans, then puts
     * the cursor after the key. For example, with "ab", the cursor at 1 and a 7-character key, the
     * text becomes a + key + b and the cursor moves to 8.
     */
    private void showEmoJi(String key) {
        int index = inputText.getSelectionStart();
        Editable editable = inputText.getText();
        StringBuilder stringBuilder = new StringBuilder(editable.toString());
        stringBuilder.insert(index, key);
        inputText.setText(EmoJiUtils.parseEmoJi(mContext, stringBuilder.toString()));
        inputText.setSelection(index + key.length());
    }

    /**
     * Always hides the keyboard first. Voice mode hides the text field and shows the mic button
     * with its idle label; text mode does the reverse. The icon shows the mode a tap would switch
     * to.
     */
    private void showView() {
        InputManager.hideSoftInput(inputText);
        voiceIv.setImageResource(voiceViewOpen ? R.drawable.icon_edit_layout_keyboard : R.drawable.icon_edit_layout_voice);
        if (voiceViewOpen) {
            inputText.setVisibility(GONE);
            micRecorderTv.setText("按住  说话");
            micRecorderTv.setVisibility(VISIBLE);
            hideInput();
            mDetector.hideEmotionLayout(false);
        } else {
            micRecorderTv.setVisibility(GONE);
            inputText.setVisibility(VISIBLE);
        }
        if (emojiViewOpen) {
            addViewInterface.addEmojiView(editAddView);
        }
    }


    /**
     * Private messages allow up to 9 picks; everything else allows 1. When a fragment is set, it
     * is given to the picker. The host passes the chosen media back through setOnActivityResult.
     */
    private void startImageSelector() {
        int mediaType = isPrivateMessage ? 2 : 1;
        int maxPickSize = isPrivateMessage ? 9 : 1;

        if (fragment != null) {
            new PickConfig.Builder((Activity) mContext, mContext.getPackageName())
                    .mediaType(0)
                    .fragment(fragment)
                    .specialRequestCode(10610)
                    .isneedcamera(true)
                    .spanCount(3)//每行多少个条目
                    .maxPickSize(maxPickSize)//能选几个
                    .pickMode(mediaType)
                    .build();
        } else {
            new PickConfig.Builder((Activity) mContext, mContext.getPackageName())
                    .mediaType(0)
                    .specialRequestCode(10610)
                    .spanCount(3)//每行多少个条目
                    .isneedcamera(true)
                    .maxPickSize(maxPickSize)//能选几个
                    .pickMode(mediaType)
                    .build();
        }
    }


    //TODO 开始录音
    private void startRecord() {
        // Old files are deleted before capture starts, so the encoder only ever reads this take.
        deleteFile();
        micRecorder.startRecord(recordPath);
        if (startRecordInterface != null) {
            startRecordInterface.startRecord();
        }
    }

    /**
     * Works as a toggle. If a reply token is already set, it leaves reply mode: hideAllView clears
     * the token, and the default hint and the image button come back. Otherwise it drops any
     * attached images, clears the text, shows a reply hint with the name, stores the token and
     * focuses the field.
     */
    public void addReplyUser(String name, String token) {
        if (replytoken != null) {
            hideAllView();
            setEditTextHint(textHint);
            imgIv.setVisibility(VISIBLE);
            inputText.setFocusable(false);
        } else {
            hideEditImg();
            // hideEditImg clears the list without notifying the adapter, so the notification is
            // sent here.
            editImgAdapter.notifyDataSetChanged();
            clearEditText();
            setEditTextHint("回复 " + name);
            replytoken = token;
            setEditFocus(true);
        }
    }


    /**
     * TODO 清除输入框内容
     */
    public void clearEditText() {
        inputText.setText("");
    }

    /**
     * TODO 获取输入框内容
     */
    public EditText getEditText() {
        return inputText;
    }


    /**
     * TODO 关闭所有控件
     */
    public void hideAllView() {
        // The send button is hidden only when there is no text and no image. Clearing replytoken
        // and subjectId means any later submission carries a null token.
        if (inputText.getText().toString().length() <= 0 && editImgList != null && editImgList.isEmpty()) {
            send.setVisibility(GONE);
        }
        mDetector.hideAll();
        replytoken = null;
        subjectId = null;
    }

    /**
     * Hides the image button and drops every attachment. The adapter is not notified here.
     */
    public void hideEditImg() {
        imgIv.setVisibility(GONE);
        editImgList.clear();
        editImgRv.setVisibility(GONE);
    }

    /**
     * TODO 隐藏键盘
     */
    public void hideInput() {
        InputManager.hideSoftInput(inputText);
    }

    /**
     * TODO 点击返回键时先隐藏表情布局
     */
    public boolean onBackPressed() {
        // Returns true when the detector did not consume the back press, so the caller should go
        // ahead with its default back handling.
        return !mDetector.interceptBackPress();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes the panels and clears reply state before the view leaves the window.
        hideAllView();
        super.onDetachedFromWindow();
    }

    /**
     * Puts back the built-in hint, which discards any value from setTextHint. It then clears text
     * and images, so hideAllView finds both empty and hides the send button.
     */
    public void reset() {
        textHint = "说些什么吧...";
        clearEditText();
        setEditTextHint(textHint);
        editImgList.clear();
        editImgRv.setVisibility(GONE);
        hideAllView();
    }

    /**
     * Shows the send button even when the field is empty. Both focusable flags are set because
     * addReplyUser can leave the field non-focusable.
     */
    public void setEditFocus(boolean isOpen) {
        send.setVisibility(VISIBLE);
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        inputText.requestFocus();
        inputText.findFocus();
        if (isOpen) {
            mDetector.hideEmotionLayout(true);
        }
    }

    public void setEditTextHint(String con) {
        inputText.setHint(con);
    }


    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * TODO 设置最长输入文字字数
     */
    public void setMaxLength(int maxLength) {
        // Replaces every existing input filter with a single length limit.
        inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * A null list is ignored. Any other list replaces all current attachments, and even an empty
     * one makes the strip and the send button visible.
     */
    public void setOnActivityResult(List<LocalMedia> resultData) {
        if (resultData != null) {
            editImgList.clear();
            editImgList.addAll(resultData);
            editImgAdapter.notifyDataSetChanged();
            editImgRv.setVisibility(VISIBLE);
            send.setVisibility(VISIBLE);
        }
    }


    /**
     * Also attaches the listener to the edit text right away, since the constructor ran before any
     * listener could be set.
     */
    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
        inputText.setOnKeyBoardHideListener(onKeyBoardHideListener);
    }

    /**
     * The flag changes the picker's mode and pick limit. The voice button is shown whatever value
     * is passed.
     */
    public void setPrivateMessage(boolean isPrivateMessage) {
        this.isPrivateMessage = isPrivateMessage;
        voiceIv.setVisibility(VISIBLE);
    }

    public void setSendText(String con) {
        send.setText(con);
    }


    public void setStartRecordInterface(StartRecordInterface startRecordInterface) {
        this.startRecordInterface = startRecordInterface;
    }

    public void setStringInterface(SubmitStingNewInterFace stringInterface) {
        this.stringInterface = stringInterface;
    }


    /**
     * Sets the hint that reset() and addReplyUser fall back to. reset() then puts back the
     * built-in default.
     */
    public void setTextHint(String hint) {
        textHint = hint;
        setEditTextHint(hint);
    }

    public void setUploadFilePathInterface(UploadFilePathInterface uploadFilePathInterface) {
        this.uploadFilePathInterface = uploadFilePathInterface;
    }

    /**
     * Must be called before the first mic press, because the touch handler and the recorder
     * callbacks use both views.
     */
    public void setVoiceAnimator(LinearLayout voiceAnimatorLayout, SVGAImageView voiceAnimatorPlay) {
        this.voiceAnimatorLayout = voiceAnimatorLayout;
        this.voiceAnimatorPlay = voiceAnimatorPlay;
    }

    public void showEditImg() {
        imgIv.setVisibility(VISIBLE);
    }


    /**
     * Called right after a new recording starts, once the old files are deleted.
     */
    public interface StartRecordInterface {
        void startRecord();
    }

    /**
     * Receives the add-view container when showView runs with emojiViewOpen set.
     */
    public interface AddViewInterface {
        void addEmojiView(LinearLayout addView);
    }

    /**
     * Receives the MP3 path and the take length in milliseconds, on the main thread after encoding
     * succeeds.
     */
    public interface UploadFilePathInterface {
        void uploadAudio(String filePath, long time);
    }
}
