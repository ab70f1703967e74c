/*
 * Composes and publishes a post made of text with inline emoji, an optional topic, an optional
 * related show, and either up to nine images or one video. initData reads the launch extras and
 * builds the screen, and onActivityResult folds each picker or preview result back into the same
 * state. That state is localMediaList, videoInfo, mediaType and the thumbnail views, and each
 * branch keeps the four in step. Tapping release asks for storage permission and then branches on
 * mediaType: it posts directly, or it first uploads images or the video to QiNiu. The upload
 * callbacks store the returned ids in fields that releaseDynamic then reads into the request body.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.TopicAllAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.EmojiEntity;
import cn.zenrorio.dudumusic.entity.QiNiuToken;
import cn.zenrorio.dudumusic.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ReleaseDynamicBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.ReleaseImgOrVideoDialog;
import cn.zenrorio.dudumusic.ui.dialog.UpLoadVideoDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.EmojiView;
import cn.zenrorio.dudumusic.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.ui.view.editLayout.EmotionInputDetector;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.PicturePreviewConfig;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.EmoJiUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.QiNiuUtils;
import cn.zenrorio.dudumusic.util.SoftKeyboardStateHelper;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 动态发布页
 */
public class DynamicReleaseActivity extends BaseActivity implements View.OnClickListener {

    private RTextView releaseDynamic;
    private RelativeLayout artistDynamicReleaseAddImg;
    private FlowLayout selectImgLayout;
    private PromptDialog promptDialog;
    private REditText dynamicReleaseContent;
    private LinearLayout dynamicReleaseShowLayout;
    private ImageView dynamicReleaseShowIcon;
    private RTextView dynamicReleaseShow;
    private RecyclerView topicRv;
    private TopicAllAdapter topicAdapter;
    /**
     * Shared by reference with topicAdapter, so getTopicList can append to it and notify the
     * adapter. The item decoration also reads its size to find the last item.
     */
    private List<TopicEntity> allTopicList;
    private AppCompatImageView releaseDynamicTip;
    private LinearLayout emojiKeyboardSwitchLayout;
    private CheckBox emojiKeyboardSwitchIv;
    private CustomTextView emojiKeyboardSwitchTv;
    private CustomTextView completeTv;
    private LinearLayout editLayoutAddView;
    private EmotionInputDetector mDetector;//表情键盘布局
    private EmojiView emojiView;
    /**
     * A single LayoutParams instance reused by every thumbnail and by the add-image button, so all
     * of them share the imgSize square.
     */
    private ViewGroup.LayoutParams imgParams;
    private int imgSize;//图片大小
    /**
     * Set from the show picker result; a non-empty activityName also counts as publishable content
     * in checkingSend.
     */
    private String activityid;
    private String activityName;
    /**
     * resourceId, thumbnail and thumbnail_id stay null until a video upload succeeds, and
     * releaseDynamic sends each one only when it is non-empty.
     */
    private String resourceId;
    private String thumbnail;
    /**
     * Read from the launch extras and used to preselect the matching topic once the topic list
     * arrives.
     */
    private String topicId;
    private String thumbnail_id;
    private String addressName;
    /**
     * Rebuilt by initImg in the same order as localMediaList and passed whole to the image upload.
     */
    private List<String> uploadImgPath;
    /**
     * Null until an image upload succeeds; it is then replaced with the uploaded object ids in the
     * order the upload returns them.
     */
    private List<String> resourceImgIds;
    private LocalMedia videoInfo;//视频信息
    /**
     * initImg sets 0 when images exist and -1 when none do, initVideo sets 1, and removing the
     * video resets it to -1. The release click branches on it.
     */
    private int mediaType = -1;//当前上传媒体类型 -1 纯文字发布 0 图片 1 视频
    /**
     * Holds the selected images only; selecting a video clears it.
     */
    private List<LocalMedia> localMediaList;
    /**
     * Every thumbnail view currently added to selectImgLayout. Each branch removes these views
     * from the layout and clears the list before initImg or initVideo re-adds views, so thumbnails
     * are never duplicated.
     */
    private List<ImageView> imageViewSparseArray = new ArrayList<>();//图片布局

    private LoadingDialog loadingDialog;
    private ReleaseImgOrVideoDialog releaseImgOrVideoDialog;//选择图片或视频底部弹窗
    private UpLoadVideoDialog upLoadVideoDialog;//视频上传dialog

    /**
     * Request code for the related-show page; its result carries showId and showName.
     */
    public final static int SHOW_REQUEST_CODE = 0b1100101;//关联演出请求码
    /**
     * Request code for the video preview page; a result code of 1 from it removes the selected
     * video.
     */
    public final static int VIDEO_PLAY = 0b01100110;


    @Override
    protected int getLayout() {
        return R.layout.activity_release_dynamic;
    }

    @Override
    protected void findViewById() {
        // Only the toolbar back button gets its listener here; the other clickable views are wired
        // in setListener.
        dynamicReleaseShowLayout = findViewById(R.id.dynamic_release_show_layout);
        findViewById(R.id.toolbar_back_image).setOnClickListener(this);
        releaseDynamic = findViewById(R.id.release_dynamic);
        dynamicReleaseContent = findViewById(R.id.dynamic_release_content);
        selectImgLayout = findViewById(R.id.select_img_layout);
        artistDynamicReleaseAddImg = findViewById(R.id.artist_dynamic_release_add_img);
        dynamicReleaseShowIcon = findViewById(R.id.dynamic_release_show_icon);
        dynamicReleaseShow = findViewById(R.id.dynamic_release_show);
        topicRv = findViewById(R.id.topic_rv);
        releaseDynamicTip = findViewById(R.id.release_dynamic_tip);
        emojiKeyboardSwitchLayout = findViewById(R.id.emoji_keyboard_switch_layout);
        emojiKeyboardSwitchIv = findViewById(R.id.emoji_keyboard_switch_iv);
        emojiKeyboardSwitchTv = findViewById(R.id.emoji_keyboard_switch_tv);
        completeTv = findViewById(R.id.complete_tv);
        editLayoutAddView = findViewById(R.id.edit_layout_add_view);
        emojiView = findViewById(R.id.emoji_view);
    }

    @Override
    protected String getTCAgentName() {
        return "动态发布编辑";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("");
        localMediaList = new ArrayList<>();
        uploadImgPath = new ArrayList<>();
        allTopicList = new ArrayList<>();
        // Three square thumbnails per row after 36dp of total padding. For example, a 1080px-wide
        // screen at density 3 gives (1080 - 108) / 3 = 324px per side.
        imgSize = (BaseUtils.getScreenWidth(mContext) - BaseUtils.dp2px(mContext, 36)) / 3;
        imgParams = new ViewGroup.LayoutParams(imgSize, imgSize);
        // A camera image URL takes precedence over a video when both extras are present, and
        // topicId is read in every case.
        if (getIntent().getExtras() != null) {
            //图片发布
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("cameraImgUrl"))) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(getIntent().getExtras().getString("cameraImgUrl"));
                localMediaList.add(localMedia);
                initImg();
            }
            //视频发布
            else if (getIntent().getExtras().getParcelable("videoInfo") != null) {
                videoInfo = getIntent().getExtras().getParcelable("videoInfo");
                initVideo(videoInfo);
            }
            //话题参数
            topicId = getIntent().getExtras().getString("topicId");
        }
        // Enables the release button at once when the launch extras already supplied an image or
        // video.
        initSeedStatus();
        loadingDialog = new LoadingDialog(mContext);
        // Users with the 铁粉 role cannot link a show, so the show row is hidden for them.
        if (UserInfoUtils.getUserRole().equals(UserRoleType.铁粉.toString())) {
            dynamicReleaseShowLayout.setVisibility(View.GONE);
        } else {
            dynamicReleaseShowLayout.setVisibility(View.VISIBLE);
        }
        topicAdapter = new TopicAllAdapter(allTopicList);
        topicRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The list starts empty; it is filled asynchronously by getTopicList, which processLogic
        // calls.
        topicAdapter.bindToRecyclerView(topicRv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch ignores a null Intent. resultCode is checked only in the VIDEO_PLAY branch.
        switch (requestCode) {
            //关联演出页
            case SHOW_REQUEST_CODE:
                if (null != data) {
                    activityid = data.getStringExtra("showId");
                    activityName = data.getStringExtra("showName");
                    // Returning an empty show name clears the link and restores the default icon,
                    // unselected state and label.
                    if (TextUtils.isEmpty(activityName)) {
                        dynamicReleaseShowIcon.setImageResource(R.drawable.icon_dynamic_release_show);
                        dynamicReleaseShow.setSelected(false);
                        dynamicReleaseShow.setText("相关演出");
                    } else {
                        dynamicReleaseShowIcon.setImageResource(R.drawable.icon_dynamic_release_show_select);
                        dynamicReleaseShow.setSelected(true);
                        dynamicReleaseShow.setText(activityName);
                    }
                }
                break;
            //相册多选本地图片
            case 10607:
                if (null != data) {
                    videoInfo = null;
                    localMediaList.addAll(data.getParcelableArrayListExtra("ResultSelect"));
                    for (ImageView imageView : imageViewSparseArray) {
                        selectImgLayout.removeView(imageView);
                    }
                    imageViewSparseArray.clear();
                    initImg();
                }
                break;
            //相册单选本地视频
            case 10608:
                if (null != data) {
                    localMediaList.clear();
                    ArrayList<LocalMedia> media = data.getParcelableArrayListExtra("ResultSelect");
                    if (!media.isEmpty()) {
                        for (ImageView imageView : imageViewSparseArray) {
                            selectImgLayout.removeView(imageView);
                        }
                        imageViewSparseArray.clear();
                        videoInfo = media.get(0);
                        initVideo(videoInfo);
                    }
                }
                break;
            //图片拍照
            case 10609:
                if (null != data) {
                    localMediaList.clear();
                    localMediaList.addAll(data.getParcelableArrayListExtra("ResultSelect"));
                    for (ImageView imageView : imageViewSparseArray) {
                        selectImgLayout.removeView(imageView);
                    }
                    imageViewSparseArray.clear();
                    initImg();
                }
                break;
            case VIDEO_PLAY:
                // The preview page signals with result code 1 that the video was removed. The
                // screen then returns to text-only mode and shows the add button again.
                if (resultCode == 1) {
                    videoInfo = null;
                    mediaType = -1;
                    for (ImageView imageView : imageViewSparseArray) {
                        selectImgLayout.removeView(imageView);
                    }
                    imageViewSparseArray.clear();
                    artistDynamicReleaseAddImg.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Re-evaluates the release button after every result, including cancelled ones.
        initSeedStatus();
    }

    /**
     * 是否有可发布的内容
     */
    private boolean checkingSend() {
        // True when any one of text, show name, address, images or video is present. The raw text
        // is checked, so whitespace-only text enables release here even though releaseDynamic
        // trims it and then omits the content.
        return !TextUtils.isEmpty(dynamicReleaseContent.getText()) || !TextUtils.isEmpty(activityName) ||
                !TextUtils.isEmpty(addressName) || localMediaList.size() > 0 || videoInfo != null;
    }

    /**
     * Keeps the enabled and selected states of the release button identical, so its look always
     * matches whether it can be tapped.
     */
    private void initSeedStatus() {
        if (checkingSend()) {
            releaseDynamic.setEnabled(true);
            releaseDynamic.setSelected(true);
        } else {
            releaseDynamic.setEnabled(false);
            releaseDynamic.setSelected(false);
        }
    }

    /**
     * 初始化多张照片发布参数
     */
    private void initImg() {
        // An empty list falls back to text-only mode, so the release click skips the upload.
        if (localMediaList.size() == 0) {
            mediaType = -1;
        } else {
            mediaType = 0;
        }
        // Stays visible in image mode so more images can be added until the picker limit is
        // reached.
        artistDynamicReleaseAddImg.setVisibility(View.VISIBLE);
        // Cleared first so the upload path list mirrors localMediaList exactly, one path per image
        // in the same order.
        uploadImgPath.clear();
        for (int i = 0; i < localMediaList.size(); i++) {
            LocalMedia localMedia = localMediaList.get(i);
            uploadImgPath.add(localMedia.getPath());
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(imgParams);
            GlideConfig.with(mContext).load(localMedia.getPath()).into(imageView);
            // Inserting at index i keeps the thumbnails in list order ahead of any child the
            // layout already holds.
            selectImgLayout.addView(imageView, i);
            imageViewSparseArray.add(imageView);
            // Copies the loop index into a variable the click listener can capture, so each
            // thumbnail opens the preview at its own image.
            int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the preview of the whole selected list, starting at the tapped image.
                    new PicturePreviewConfig.Builder((BaseActivity) mContext)
                            .setPosition(position)
                            .setPreViewImageList(localMediaList)
                            .setMode(1).build();
                }
            });
        }
    }

    /**
     * 初始化视频发布参数
     */
    private void initVideo(LocalMedia localMedia) {
        // Hides the add button because a video post carries exactly one video and no images.
        this.mediaType = 1;
        artistDynamicReleaseAddImg.setVisibility(View.GONE);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(imgParams);
        GlideConfig.with(mContext).load(localMedia.getCoverImagePath()).into(imageView);
        // Shows the video cover as a thumbnail, and tapping it opens the video preview page for a
        // VIDEO_PLAY result.
        selectImgLayout.addView(imageView, 0);
        imageViewSparseArray.add(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("videoPath", localMedia.getPath());
                startActivityForResult(DynamicReleaseVideoActivity.class, bundle, VIDEO_PLAY);
            }
        });
    }

    /**
     * 图片、视频选择 Bundle
     */
    public static Bundle getBundleData(String cameraImgUrl, LocalMedia localMedia, String topicId) {
        // Keys must match those read in initData. With a null cameraImgUrl and a non-null video
        // the screen opens in video mode, and with both null it opens in text-only mode.
        Bundle bundle = new Bundle();
        bundle.putString("cameraImgUrl", cameraImgUrl);
        bundle.putParcelable("videoInfo", localMedia);
        bundle.putString("topicId", topicId);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                // The exit dialog is built once and reused on later back taps.
                if (promptDialog == null) {
                    promptDialog = new PromptDialog(mContext);
                    promptDialog.setmTitle("退出编辑");
                    promptDialog.setMessage("是否放弃已经编辑的动态内容?");
                    promptDialog.setButtonText("取消", "确定");
                    // The positive click only closes the dialog and keeps the user editing, while
                    // the negative click leaves the page.
                    promptDialog.setPositiveClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
                // Asks for confirmation only when checkingSend finds content that would be lost;
                // otherwise the page closes at once.
                if (checkingSend()) {
                    promptDialog.show();
                } else {
                    onBackPressed();
                }
                break;
            //发布动态
            case R.id.release_dynamic:
                // Publishing continues only when every requested permission is granted; a partial
                // grant does nothing.
                PermissionManager.requestPermissions(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (all) {
                            // The loading dialog stays up across the token request and upload, and
                            // it is closed by the upload error handlers or by releaseDynamic's
                            // callbacks.
                            if (!loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }
                            switch (mediaType) {
                                //纯文字发布
                                case -1:
                                    releaseDynamic();
                                    break;
                                //图片发布
                                case 0:
                                    uploadImg();
                                    break;
                                //视频发布
                                case 1:
                                    upLoadVideo();
                                    break;
                            }
                        }
                    }

                }, PermissionGroupConstants.PERMS_READ_AND_WRITE, mContext, getResources().getString(R.string.permission_dynamic_tip));
                break;
            //选择附带图片
            case R.id.artist_dynamic_release_add_img:
                // Once images exist, the add button goes straight to the image picker. Otherwise a
                // dialog offers a choice between image and video.
                if (localMediaList.size() > 0) {
                    onImgBtnClick();
                } else {
                    if (releaseImgOrVideoDialog == null) {
                        releaseImgOrVideoDialog = new ReleaseImgOrVideoDialog(mContext);
                    }
                    releaseImgOrVideoDialog.show();
                }
                break;
            //关联演出交互
            case R.id.dynamic_release_show_layout:
                startActivityForResult(DynamicReleaseShowActivity.class, SHOW_REQUEST_CODE);
                break;
        }
    }

    /**
     * 获取所有话题
     */
    private void getTopicList() {
        // Appends the server topics to the shared list. It then preselects the first topic whose
        // id equals topicId and hides the topic tip. A failed request is ignored, which leaves the
        // topic row empty and no topic selected.
        rxManager.add(HttpRetrofit.getPrefixServer().getAllTopic()
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<TopicEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<TopicEntity>> listBaseEntity) {
                        allTopicList.addAll(listBaseEntity.getData());
                        topicAdapter.notifyDataSetChanged();
                        for (int i = 0; i < allTopicList.size(); i++) {
                            TopicEntity topicEntity = allTopicList.get(i);
                            if (!TextUtils.isEmpty(topicId) && topicEntity.get_id().equals(topicId)) {
                                topicAdapter.changeSelectTopic(i);
                                releaseDynamicTip.setVisibility(View.GONE);
                                break;
                            }
                        }
                        // Horizontal insets: 16dp before the first topic, 12dp between topics, and
                        // 16dp after the last, a single topic included.
                        topicRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                if (parent.getChildAdapterPosition(view) == 0) {
                                    outRect.left = BaseUtils.dp2px(mContext, 16);
                                } else {
                                    outRect.left = BaseUtils.dp2px(mContext, 12);
                                }
                                if (parent.getChildAdapterPosition(view) == allTopicList.size() - 1) {
                                    outRect.right = BaseUtils.dp2px(mContext, 16);
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    /**
     * 发布动态
     */
    private void releaseDynamic() {
        // Sends only the non-empty fields, with the text trimmed. Artist id and user token are
        // always set. The topic, image ids, video ids and show id depend on what was chosen or
        // uploaded earlier.
        ReleaseDynamicBody releaseDynamicBody = new ReleaseDynamicBody();
        if (!TextUtils.isEmpty(dynamicReleaseContent.getText().toString().trim())) {
            releaseDynamicBody.setContent(dynamicReleaseContent.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(thumbnail)) {
            releaseDynamicBody.setThumbnail(thumbnail);
        }
        if (!TextUtils.isEmpty(thumbnail_id)) {
            releaseDynamicBody.setThumbnail_id(thumbnail_id);
        }
        if (!TextUtils.isEmpty(activityid)) {
            releaseDynamicBody.setActivityid(activityid);
        }
        if (resourceImgIds != null && resourceImgIds.size() > 0) {
            releaseDynamicBody.setResource_ids(resourceImgIds);
        }
        if (!TextUtils.isEmpty(resourceId)) {
            releaseDynamicBody.setResource_id(resourceId);
        }
        releaseDynamicBody.setArtistid(UserInfoUtils.getArtistId());
        releaseDynamicBody.setUsertoken(UserInfoUtils.getUserToken());
        if (topicAdapter.getSelectTopic() != null) {
            releaseDynamicBody.setTopic_id(topicAdapter.getSelectTopic().get_id());
            releaseDynamicBody.setTopic_name(topicAdapter.getSelectTopic().getTitle());
        }
        if (!TextUtils.isEmpty(addressName)) {
            releaseDynamicBody.setAddress(addressName);
        }
        Observable<BaseEntity<String>> observable;
        // A non-empty artist id posts as ARTIST through the artist endpoint; any other user posts
        // as IRONFANS through the fans endpoint.
        if (!TextUtils.isEmpty(UserInfoUtils.getArtistId())) {
            releaseDynamicBody.setType("ARTIST");
            observable = HttpRetrofit.getPrefixServer().postReleaseDynamic(releaseDynamicBody);
        } else {
            releaseDynamicBody.setType("IRONFANS");
            observable = HttpRetrofit.getPrefixServer().postFansReleaseDynamic(releaseDynamicBody);
        }
        rxManager.add(observable.compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<String>>() {
                    @Override
                    public void accept(BaseEntity<String> baseEntity) {
                        loadingDialog.dismiss();
                        // A result of 1 counts as success. The returned data string goes to the
                        // details page, together with the local video path when a video was
                        // posted, and the editor then closes. Any other result shows the server
                        // error and leaves the editor open.
                        if (baseEntity.getResult() == 1) {
                            if (null != videoInfo) {
                                JumpPageManager.jumpDynamicDetails(mContext, baseEntity.getData(), videoInfo.getPath());
                            } else {
                                JumpPageManager.jumpDynamicDetails(mContext, baseEntity.getData());
                            }
                            finish();
                        } else {
                            showErrorToast(baseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingDialog.dismiss();
                        Log.i("VideoProcessor", "postDynamicError: ");
                        showErrorToast(throwable.getMessage());
                    }
                }));
    }

    @Override
    protected void setListener() {
        releaseDynamic.setOnClickListener(this);
        artistDynamicReleaseAddImg.setOnClickListener(this);
        dynamicReleaseShowLayout.setOnClickListener(this);
        // Makes the add button the same square size as the thumbnails.
        artistDynamicReleaseAddImg.setLayoutParams(imgParams);
        dynamicReleaseContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Re-evaluates the release button on every edit, so clearing the text disables it
                // when nothing else is attached.
                initSeedStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting any topic marks it in the adapter and hides the topic prompt.
                topicAdapter.changeSelectTopic(position);
                releaseDynamicTip.setVisibility(View.GONE);
            }
        });
        new SoftKeyboardStateHelper(dynamicReleaseContent).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }

            @Override
            public void onSoftKeyboardClosed() {

            }
        });
        // Shows the emoji switch bar while the keyboard is open. When the keyboard closes, the bar
        // stays visible only if the emoji panel is showing.
        new SoftKeyboardStateHelper(findViewById(R.id.main_layout)).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                emojiKeyboardSwitchLayout.setVisibility(View.VISIBLE);
                emojiKeyboardSwitchTv.setText("表情");
            }

            @Override
            public void onSoftKeyboardClosed() {
                // mDetector is assigned further down in this method; the listener reads it only
                // when a keyboard event fires.
                if (!mDetector.emoJiViewIsShow()) {
                    emojiKeyboardSwitchLayout.setVisibility(View.GONE);
                }
            }
        });
        // Ties the text field, the emoji panel container and the switch checkbox together, so the
        // checkbox toggles between the soft keyboard and the emoji panel.
        mDetector = EmotionInputDetector.with(((BaseActivity) mContext))
                .bindToEditText(dynamicReleaseContent)
                .setEmotionView(editLayoutAddView)
                .bindToEmotionButton(emojiKeyboardSwitchIv);
        mDetector.setEmotionText(emojiKeyboardSwitchTv);

        completeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes both the keyboard and the emoji panel, then hides the switch bar.
                mDetector.hideAll();
                emojiKeyboardSwitchLayout.setVisibility(View.GONE);
            }
        });
        emojiView.isShowEmojiMask(View.GONE);
        emojiView.setItemClickListener(new EmojiView.EmojiItemClickListener() {
            @Override
            public void onItemClick(EmojiEntity emojiEntity) {
                //显示相应的 表情
                showEmoJi(emojiEntity.getKey());
            }
        });
    }

    /**
     * 在光标处插入表情
     **/
    private void showEmoJi(String key) {
        // Inserts the emoji key at the cursor and re-parses the whole text, so every key renders
        // as an emoji. The cursor then moves past the inserted key. For example, a 4-character key
        // inserted at position 1 of "ab" leaves the cursor at 5.
        int start = dynamicReleaseContent.getSelectionStart();
        String old = dynamicReleaseContent.getText().toString();
        StringBuilder sb = new StringBuilder(old);
        sb.insert(start, key);
        dynamicReleaseContent.setText(EmoJiUtils.parseEmoJi(mContext, sb.toString()));
        dynamicReleaseContent.setSelection(start + key.length());
    }

    @Override
    protected void processLogic() {
        //获取所有话题
        getTopicList();
    }

    /**
     * 本地图片
     */
    private void onImgBtnClick() {
        // Opens the picker only when all storage permissions are granted.
        PermissionManager.requestPermissions(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (all) {
                    startImageSelector();
                }
            }

        }, PermissionGroupConstants.PERMS_READ_AND_WRITE, mContext, getResources().getString(R.string.permission_dynamic_tip));
    }

    /**
     * 选择图片
     */
    private void startImageSelector() {
        // Limits the picker to the slots left out of nine; for example, 4 selected images allow 5
        // more. The result returns with code 10607, which appends to the list.
        new PickConfig.Builder((Activity) mContext, mContext.getPackageName())
                .mediaType(0)
                .isneedcamera(false)
                .specialRequestCode(10607)
                .spanCount(3)
                .maxPickSize(9 - localMediaList.size())
                .pickMode(2)
                .build();
    }

    /**
     * Url入参
     */
    private final static String QI_NIU_PARAM_DYNAMIC_DETAIL = "dynamic";

    /**
     * 上传视频
     */
    private void upLoadVideo() {
        // A new progress dialog is made for each attempt and passed to the upload together with
        // the loading dialog. On success the returned object id and thumbnail fields are stored,
        // and releaseDynamic sends them. A failed token request closes the loading dialog and
        // shows the error message.
        upLoadVideoDialog = new UpLoadVideoDialog(mContext);
        rxManager.add(HttpRetrofit.getPrefixServer().getQiniuUpToken(QI_NIU_PARAM_DYNAMIC_DETAIL, null).compose(RxSchedulers.io_main()).
                subscribe(new Consumer<QiNiuToken>() {
                    @Override
                    public void accept(QiNiuToken qiNiuToken) {
                        QiNiuUtils.uploadVideo(mContext, qiNiuToken.getToken(), videoInfo, new SimpleQiNiuUploadCallBack() {
                            @Override
                            public void onError(String msg) {
                                // Shows the upload error message; this callback does not close the
                                // loading dialog itself.
                                BaseUtils.toastSuccessShow(mContext, msg);
                            }

                            @Override
                            public void onSuccess(QiNiuUploadFileEntity data) {
                                resourceId = data.getObj_id();
                                thumbnail = data.getThumbnail();
                                thumbnail_id = data.getThumbnail_id();
                                releaseDynamic();
                            }
                        }, upLoadVideoDialog, loadingDialog);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingDialog.dismiss();
                        BaseUtils.toastSuccessShow(mContext, throwable.getMessage());
                    }
                }));
    }

    /**
     * 上传本地图片
     */
    private void uploadImg() {
        // Fetches an upload token and then uploads every path in uploadImgPath in one call. Either
        // a token failure or an upload failure closes the loading dialog and shows the same error
        // toast, without posting.
        rxManager.add(HttpRetrofit.getPrefixServer().getQiniuUpToken(QI_NIU_PARAM_DYNAMIC_DETAIL, null).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<QiNiuToken>() {
                    @Override
                    public void accept(QiNiuToken qiNiuToken) {
                        QiNiuUtils.putImgs(qiNiuToken.getToken(), uploadImgPath, new SimpleQiNiuUploadCallBack() {
                            @Override
                            public void onError(String msg) {
                                loadingDialog.dismiss();
                                BaseUtils.toastErrorShow(mContext, "图片上传失败");
                            }

                            @Override
                            public void onSuccess(List<QiNiuUploadFileEntity> data) {
                                // A fresh list on each success keeps ids from an earlier attempt
                                // out of the request.
                                resourceImgIds = new ArrayList<>();
                                for (QiNiuUploadFileEntity qiNiuUploadFileEntity : data) {
                                    resourceImgIds.add(qiNiuUploadFileEntity.getObj_id());
                                }
                                releaseDynamic();
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingDialog.dismiss();
                        BaseUtils.toastErrorShow(mContext, "图片上传失败");
                    }
                }));

    }
}
