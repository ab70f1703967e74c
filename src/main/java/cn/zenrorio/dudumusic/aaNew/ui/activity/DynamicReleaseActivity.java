/*
 * Builds the screen where a user writes and publishes a post. A post can hold text, several images
 * or one video, a location, a related show and a topic. Extras made by getBundleData can seed a
 * camera image or a video, and each later pick comes back through onActivityResult, which rebuilds
 * the thumbnails and updates the draft fields. mediaType (-1 no media, 0 images, 1 video) decides
 * what the publish button does: images or video are first uploaded with a token fetched from the
 * server, and the returned ids are kept in fields. releaseDynamic then reads those fields to build
 * the request body. initSeedStatus re-checks checkingSend after each change so that the publish
 * button is enabled only when the draft holds something.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.TopicAllAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.QiNiuToken;
import cn.zenrorio.dudumusic.aaNew.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReleaseDynamicBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ReleaseImgOrVideoDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.UpLoadVideoDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.PicturePreviewConfig;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.CallbackPermissionUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.QiNiuUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.requestPermissions.CheckPermissionUtils;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.baseView.REditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Acts as the click listener for every view wired in findViewById and setListener, so onClick
 * dispatches on view id; the fields below hold the draft state that the upload and publish steps
 * read.
 */
public class DynamicReleaseActivity extends BaseNewActivity implements View.OnClickListener {
    /**
     * Request codes for child screens, matched in onActivityResult; the media results instead use
     * the literal codes 10607 to 10609, of which 10607 is the one startImageSelector passes to the
     * picker.
     */
    public static final int ADDRESS_REQUEST_CODE = 100;
    public static final int SHOW_REQUEST_CODE = 101;
    public static final int VIDEO_PLAY = 102;
    /**
     * Side length in pixels of each square thumbnail and of the add button, computed once in
     * initData.
     */
    private int imgSize;
    private REditText dynamicReleaseContent;
    private FlowLayout selectImgLayout;
    private RelativeLayout artistDynamicReleaseAddImg;
    private RTextView dynamicReleaseAdds;
    private ImageView dynamicReleaseAddsIcon;
    private RTextView dynamicReleaseShow;
    private LoadingDialog loadingDialog;
    private ImageView dynamicReleaseShowIcon;
    private RTextView releaseDynamic;
    /**
     * Chosen video; non-null means the draft is a video post, which checkingSend counts and which
     * makes the success path pass the video path to the details page.
     */
    private LocalMedia videoInfo;
    /**
     * Chosen images; initImg rebuilds the thumbnails and uploadImgPath from this list, and its
     * size caps how many more the picker may return.
     */
    private List<LocalMedia> localMediaList;
    private ViewGroup.LayoutParams imgParams;
    /**
     * -1 no media, 0 images, 1 video; onClick on the publish button picks the upload path from
     * this value.
     */
    private int mediaType = -1;
    private LinearLayout dynamicReleaseShowLayout;
    private UpLoadVideoDialog upLoadVideoDialog;
    private PromptDialog promptDialog;
    private ReleaseImgOrVideoDialog releaseImgOrVideoDialog;
    /**
     * Topic id from the extras, preselected once the topic list has loaded in getTopicList.
     */
    private String topicId;
    /**
     * Location and show values returned by the child screens; an empty name resets the matching
     * label to its default text.
     */
    private String addressName;
    private String activityName;
    private String activityid;
    private RecyclerView topicRv;
    private TopicAllAdapter topicAdapter;
    private List<TopicEntity> allTopicList;
    /**
     * Filled by a successful video upload and copied into the request body by releaseDynamic.
     */
    private String resourceId;
    private String thumbnail;
    private String thumbnail_id;
    /**
     * Object ids returned by the image upload, in the order the upload callback lists them.
     */
    private List<String> resourceImgIds;
    /**
     * Every thumbnail view added to selectImgLayout, kept so the views can be removed before the
     * thumbnails are rebuilt; without the removal each rebuild would duplicate them.
     */
    private List<ImageView> imageViewSparseArray = new ArrayList<>();//存储图片布局控件
    /**
     * Paths taken from localMediaList by initImg; this is the list the image upload sends.
     */
    private List<String> uploadImgPath;
    private AppCompatImageView releaseDynamicTip;

    /**
     * Builds the extras that initData reads; a non-empty image URL wins there, and the video is
     * only read when the URL is empty.
     */
    public static Bundle getBundleData(String imgUri, LocalMedia videoInfo, String topicId) {
        Bundle bundle = new Bundle();
        bundle.putString("cameraImgUrl", imgUri);
        bundle.putParcelable("videoInfo", videoInfo);
        bundle.putString("topicId", topicId);
        return bundle;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_release_dynamic;
    }

    @Override
    protected void findViewById() {
        findViewById(R.id.dynamic_release_adds_layout).setOnClickListener(this);
        dynamicReleaseShowLayout = findViewById(R.id.dynamic_release_show_layout);
        findViewById(R.id.toolbar_back_image).setOnClickListener(this);
        releaseDynamic = findViewById(R.id.release_dynamic);
        dynamicReleaseContent = findViewById(R.id.dynamic_release_content);
        selectImgLayout = findViewById(R.id.select_img_layout);
        artistDynamicReleaseAddImg = findViewById(R.id.artist_dynamic_release_add_img);

        dynamicReleaseAddsIcon = findViewById(R.id.dynamic_release_adds_icon);
        dynamicReleaseAdds = findViewById(R.id.dynamic_release_adds);
        dynamicReleaseShowIcon = findViewById(R.id.dynamic_release_show_icon);
        dynamicReleaseShow = findViewById(R.id.dynamic_release_show);
        topicRv = findViewById(R.id.topic_rv);
        releaseDynamicTip = findViewById(R.id.release_dynamic_tip);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("");
        localMediaList = new ArrayList<>();
        uploadImgPath = new ArrayList<>();
        allTopicList = new ArrayList<>();
        // Three equal columns after 36dp of margins; e.g. a 1080px-wide screen at density 3 gives
        // (1080 - 108) / 3 = 324px, with integer division dropping any remainder.
        imgSize = (BaseUtils.getScreenWidth(mContext) - BaseUtils.dp2px(mContext, 36)) / 3;
        // One shared LayoutParams instance sizes every thumbnail and the add button, so they line
        // up in the flow layout.
        imgParams = new ViewGroup.LayoutParams(imgSize, imgSize);
        if (getIntent().getExtras() != null) {
            // Camera image and video are exclusive here: the image branch sets mediaType 0 through
            // initImg, and the video branch sets it to 1 through initVideo.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("cameraImgUrl"))) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(getIntent().getExtras().getString("cameraImgUrl"));
                localMediaList.add(localMedia);
                initImg();
            } else if (getIntent().getExtras().getParcelable("videoInfo") != null) {
                videoInfo = getIntent().getExtras().getParcelable("videoInfo");
                initVideo(videoInfo);
            }
            // Read whether or not media was passed; it can only be matched after the topic request
            // returns.
            topicId = getIntent().getExtras().getString("topicId");
        }
        // Sets the button state for a draft that may already hold seeded media.
        initSeedStatus();
        loadingDialog = new LoadingDialog(mContext);
        // Users whose role equals UserRoleType.铁粉 never see the show row, so activityName and
        // activityid stay unset for them.
        if (UserInfoUtils.getUserRole(mContext).equals(UserRoleType.铁粉.toString())) {
            dynamicReleaseShowLayout.setVisibility(View.GONE);
        } else {
            dynamicReleaseShowLayout.setVisibility(View.VISIBLE);

        }
        // The adapter is bound to the still-empty list now, and getTopicList fills that same list
        // later and notifies the adapter.
        topicAdapter = new TopicAllAdapter(allTopicList);
        topicRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
        topicAdapter.bindToRecyclerView(topicRv);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                // The exit prompt is built once and reused on later back taps.
                if (promptDialog == null) {
                    promptDialog = new PromptDialog(mContext);
                    promptDialog.setmTitle("退出编辑");
                    promptDialog.setMessage("是否放弃已经编辑的动态内容?");
                    promptDialog.setButtonText("取消", "确定");
                    // The positive button only closes the prompt so editing continues; the
                    // negative button leaves the screen.
                    promptDialog.setPositiveClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DynamicReleaseActivity.this.onBackPressed();
                        }
                    });
                }
                // Only a draft that checkingSend reports as non-empty asks for confirmation; an
                // empty one leaves at once.
                if (checkingSend()) {
                    promptDialog.show();
                } else {
                    DynamicReleaseActivity.this.onBackPressed();
                }
                break;
            case R.id.release_dynamic:
                // The loading dialog is shown before any branch runs and is dismissed later in the
                // upload or publish callbacks.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // Uploads run first and call releaseDynamic on success, so the post is only sent
                // once the resource ids it needs are stored.
                switch (mediaType) {
                    case -1:
                        releaseDynamic();
                        break;
                    case 0:
                        uploadImg();
                        break;
                    case 1:
                        upLoadVideo();
                        break;
                }
                break;
            case R.id.artist_dynamic_release_add_img:
                // With images already chosen, a tap goes straight to the image picker to add more;
                // otherwise a dialog lets the user choose between image and video.
                if (localMediaList.size() > 0) {
                    onImgBtnClick();
                } else {
                    if (releaseImgOrVideoDialog == null) {
                        releaseImgOrVideoDialog = new ReleaseImgOrVideoDialog(mContext);
                    }
                    releaseImgOrVideoDialog.show();
                }
                break;
            case R.id.dynamic_release_adds_layout:
                startActivityForResult(DynamicReleaseAddressActivity.class, ADDRESS_REQUEST_CODE);
                break;
            case R.id.dynamic_release_show_layout:
                startActivityForResult(DynamicReleaseShowActivity.class, SHOW_REQUEST_CODE);
                break;
        }
    }

    /**
     * If the permission call returns true the picker opens at once; otherwise the answer arrives
     * in onRequestPermissionsResult with code 0, which opens the picker only if every permission
     * was granted.
     */
    private void onImgBtnClick() {
        if (CallbackPermissionUtils.getInstance().requestNeedPermission(DynamicReleaseActivity.this, PermissionGroupConstants.PERMS_READ_AND_WRITE, 0)) {
            startImageSelector();
        }
    }

    /**
     * The picker returns with request code 10607, which onActivityResult treats as images to
     * append; the limit is nine minus those already chosen, e.g. 4 chosen leaves 5.
     */
    private void startImageSelector() {
        new PickConfig.Builder((Activity) mContext, "cn.zenrorio.dudumusic")
                .mediaType(0)
                .isneedcamera(false)
                .specialRequestCode(10607)
                .spanCount(3)
                .maxPickSize(9 - localMediaList.size())
                .pickMode(2).build();
    }


    @Override
    protected void setListener() {
        releaseDynamic.setOnClickListener(this);
        artistDynamicReleaseAddImg.setOnClickListener(this);
        dynamicReleaseShowLayout.setOnClickListener(this);
        // Gives the add button the same square size as the thumbnails.
        artistDynamicReleaseAddImg.setLayoutParams(imgParams);
        dynamicReleaseContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-checks whether the draft can be published.
                initSeedStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a topic hides the hint that prompts the user to pick one.
                topicAdapter.changeSelectTopic(position);
                releaseDynamicTip.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void processLogic() {
        // Loads the topics once the views and listeners are in place.
        getTopicList();
    }

    /**
     * Fetches all topics, appends them to the list the adapter already shows, preselects the topic
     * from the extras and sets the row spacing; the subscription is held by rxManager.
     */
    private void getTopicList() {
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getAllTopic()
                .compose(RxSchedulers.io_main())
                .subscribe(new Action1<BaseEntity<List<TopicEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<TopicEntity>> listBaseEntity) {
                        allTopicList.addAll(listBaseEntity.getData());
                        topicAdapter.notifyDataSetChanged();
                        for (int i = 0; i < allTopicList.size(); i++) {
                            TopicEntity topic = allTopicList.get(i);
                            // Without a topicId nothing is preselected; otherwise the first topic
                            // with a matching id is selected and the search stops.
                            if (!TextUtils.isEmpty(topicId) && topic.get_id().equals(topicId)) {
                                topicAdapter.changeSelectTopic(i);
                                releaseDynamicTip.setVisibility(View.GONE);
                                break;
                            }
                        }
                        // First item gets 16dp on the left and the others 12dp, and the last one
                        // also gets 16dp on the right; e.g. with three topics the offsets are 16,
                        // 12 and 12 on the left, plus 16 on the right of the third.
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
                }, new Action1<Throwable>() {
                    // A failed request is ignored, so the topic row stays empty and no topic can
                    // be attached.
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Request code 0 is the one onImgBtnClick uses for the storage permissions.
                if (CheckPermissionUtils.checkPermissionAllGranted(mContext, PermissionGroupConstants.PERMS_READ_AND_WRITE)) {
                    startImageSelector();
                } else {
                    BaseUtils.toastErrorShow(mContext, "获取权限失败");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Newly picked images are appended to the ones already chosen, and any video is
            // dropped; all thumbnails are then removed and rebuilt from the full list.
            case 10607:
                if (data != null) {
                    videoInfo = null;
                    localMediaList.addAll(data.getParcelableArrayListExtra("ResultSelect"));
                    for (ImageView imageView : imageViewSparseArray) {
                        selectImgLayout.removeView(imageView);
                    }
                    imageViewSparseArray.clear();
                    initImg();
                }
                // Each media case returns early, so the shared initSeedStatus at the end runs only
                // for the other request codes.
                initSeedStatus();
                return;
            // A video result discards all images and takes the first selected item as the video;
            // an empty selection leaves the draft unchanged.
            case 10608:
                if (data != null) {
                    localMediaList.clear();
                    List<LocalMedia> selectList = data.getParcelableArrayListExtra("ResultSelect");
                    if (!selectList.isEmpty()) {
                        for (ImageView imageView : imageViewSparseArray) {
                            selectImgLayout.removeView(imageView);
                        }
                        imageViewSparseArray.clear();
                        videoInfo = selectList.get(0);
                        initVideo(videoInfo);
                    }
                }
                initSeedStatus();
                return;
            // Unlike 10607, this result replaces the image list outright instead of appending to
            // it.
            case 10609:
                if (data != null) {
                    localMediaList.clear();
                    localMediaList.addAll(data.getParcelableArrayListExtra("ResultSelect"));
                    for (ImageView imageView : imageViewSparseArray) {
                        selectImgLayout.removeView(imageView);
                    }
                    imageViewSparseArray.clear();
                    initImg();
                }
                initSeedStatus();
                return;
            // The label and icon follow the returned name; an empty name restores the default
            // label and the unselected icon.
            case ADDRESS_REQUEST_CODE:
                if (data != null) {
                    addressName = data.getStringExtra("addressName");
                    if (TextUtils.isEmpty(addressName)) {
                        dynamicReleaseAddsIcon.setImageResource(R.drawable.icon_dynamic_release_adds);
                        dynamicReleaseAdds.setSelected(false);
                        dynamicReleaseAdds.setText("所在位置");
                    } else {
                        dynamicReleaseAddsIcon.setImageResource(R.drawable.icon_dynamic_release_adds_select);
                        dynamicReleaseAdds.setSelected(true);
                        dynamicReleaseAdds.setText(addressName);
                    }

                }
                break;
            // The show id is sent with the post, while the show name drives the label and counts
            // toward checkingSend.
            case SHOW_REQUEST_CODE:
                if (data != null) {
                    activityid = data.getStringExtra("showId");
                    activityName = data.getStringExtra("showName");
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
            case VIDEO_PLAY:
                // Result code 1 from the player removes the video, sets the draft back to no media
                // and shows the add button again.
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
        // Refreshes the publish button after address, show and video changes.
        initSeedStatus();
    }

    /**
     * Rebuilds the image thumbnails from localMediaList; callers must first remove the old views,
     * since this only adds. An empty list sets mediaType to -1, so publishing then sends text
     * only.
     */
    private void initImg() {
        if (localMediaList.size() == 0) {
            mediaType = -1;
        } else {
            mediaType = 0;
        }
        // In image mode the add button stays visible so more images can be picked.
        artistDynamicReleaseAddImg.setVisibility(View.VISIBLE);
        uploadImgPath.clear();
        for (int i = 0; i < localMediaList.size(); i++) {
            LocalMedia localMedia = localMediaList.get(i);
            uploadImgPath.add(localMedia.getPath());
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(imgParams);
            GlideConfig.with(mContext).load(localMedia.getPath()).into(imageView);
            // Inserting at index i keeps the thumbnails in list order at the front of the layout.
            selectImgLayout.addView(imageView, i);
            imageViewSparseArray.add(imageView);
            // Captures the index so a tap opens the preview at that image.
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PicturePreviewConfig.Builder((BaseNewActivity) mContext)
                            .setPosition(finalI)
                            .setPreViewImageList(localMediaList)
                            .setMode(1)
                            .build();
                }
            });
        }
    }

    /**
     * Puts the draft in video mode: the add button is hidden so no second item can be added, and
     * the cover image is shown at the front of the layout.
     */
    private void initVideo(final LocalMedia localMedia) {
        mediaType = 1;
        artistDynamicReleaseAddImg.setVisibility(View.GONE);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(imgParams);
        GlideConfig.with(mContext).load(localMedia.getCoverImagePath()).into(imageView);
        selectImgLayout.addView(imageView, 0);
        imageViewSparseArray.add(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("videoPath", localMedia.getPath());
                // The player reports with VIDEO_PLAY, and onActivityResult removes the video when
                // the result code is 1.
                startActivityForResult(DynamicReleaseVideoActivity.class, bundle, VIDEO_PLAY);
            }
        });

    }

    /**
     * Enabled and selected are set together so the button looks active exactly when it can be
     * tapped.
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
     * True when any of text, show name, address, images or video is present; a selected topic
     * alone does not count. Both the publish button and the exit prompt depend on this.
     */
    private boolean checkingSend() {//发布条件检查
        if (!TextUtils.isEmpty(dynamicReleaseContent.getText())
                || !TextUtils.isEmpty(activityName)
                || !TextUtils.isEmpty(addressName)
                || localMediaList.size() > 0
                || videoInfo != null
                ) {
            return true;
        }
        return false;
    }

    /**
     * 多图上传至七牛
     */
    private void uploadImg() {
        // Fetches an upload token, sends every path in uploadImgPath through QiNiuUtils.putImgs,
        // collects the returned object ids and then publishes. resourceImgIds is recreated on each
        // success, so a repeated attempt does not add ids twice.
        HttpRetrofit.getPrefixServer()
                .getQiniuUpToken("dynamic", null)
                .compose(RxSchedulers.io_main())
                .subscribe(new Action1<QiNiuToken>() {
                    @Override
                    public void call(QiNiuToken baseEntity) {
                        //逻辑: 1、七牛上传资源 2、获取上传的资源ID 3、创建动态
                        QiNiuUtils.putImgs(baseEntity.getToken(), uploadImgPath, new SimpleQiNiuUploadCallBack() {
                            @Override
                            public void onSuccess(List<QiNiuUploadFileEntity> qiNiuUploadFileEntity) {
                                resourceImgIds = new ArrayList<>();
                                for (QiNiuUploadFileEntity fileEntity : qiNiuUploadFileEntity) {
                                    resourceImgIds.add(fileEntity.getObj_id());
                                }
                                releaseDynamic();
                            }

                            @Override
                            public void onError(String msg) {
                                loadingDialog.dismiss();
                                BaseUtils.toastErrorShow(mContext, "图片上传失败");
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed token request dismisses the loading dialog and shows the same
                        // message as a failed upload.
                        loadingDialog.dismiss();
                        BaseUtils.toastErrorShow(mContext, "图片上传失败");
                    }
                });
    }

    /**
     * 视频上传至七牛
     */
    private void upLoadVideo() {
        // A new progress dialog is made for each attempt and handed, together with loadingDialog,
        // to QiNiuUtils.uploadVideo.
        upLoadVideoDialog = new UpLoadVideoDialog(mContext);
        HttpRetrofit.getPrefixServer()
                .getQiniuUpToken("dynamic", null)
                .compose(RxSchedulers.io_main())
                .subscribe(new Action1<QiNiuToken>() {
                    @Override
                    public void call(final QiNiuToken qiniuToken) {
                        QiNiuUtils.uploadVideo(mContext, qiniuToken.getToken(), videoInfo, new SimpleQiNiuUploadCallBack() {
                            @Override
                            public void onSuccess(QiNiuUploadFileEntity fileEntity) {
                                // Keeps the resource id, thumbnail and thumbnail id for the
                                // request body that releaseDynamic builds next.
                                resourceId = fileEntity.getObj_id();
                                thumbnail = fileEntity.getThumbnail();
                                thumbnail_id = fileEntity.getThumbnail_id();
                                releaseDynamic();
                            }

                            @Override
                            public void onError(String msg) {
                                BaseUtils.toastSuccessShow(mContext, msg);
                            }
                        }, upLoadVideoDialog, loadingDialog);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingDialog.dismiss();
                        BaseUtils.toastSuccessShow(mContext, throwable.getMessage());
                    }
                });
    }

    /**
     * 创建动态
     */
    private void releaseDynamic() {
        // Sets only the fields that have values, and trims the text, while the artist id and user
        // token are always set. The same method serves text-only posts and the success callbacks
        // of both uploads.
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
        // Image ids are attached only when the image upload produced at least one.
        if (resourceImgIds != null && resourceImgIds.size() > 0) {
            releaseDynamicBody.setResource_ids(resourceImgIds);
        }
        if (!TextUtils.isEmpty(resourceId)) {
            releaseDynamicBody.setResource_id(resourceId);
        }
        releaseDynamicBody.setArtistid(UserInfoUtils.getArtistId(mContext));
        releaseDynamicBody.setUsertoken(UserInfoUtils.getUserToken(mContext));
        // The topic comes from the adapter's current selection, which may be the one preselected
        // from the extras.
        if (topicAdapter.getSelectTopic() != null) {
            releaseDynamicBody.setTopic_id(topicAdapter.getSelectTopic().get_id());
            releaseDynamicBody.setTopic_name(topicAdapter.getSelectTopic().getTitle());
        }
        if (!TextUtils.isEmpty(addressName)) {
            releaseDynamicBody.setAddress(addressName);
        }
        Observable<BaseEntity<String>> releaseDynamicObs;
        // A non-empty artist id sends the post as type "ARTIST" to postReleaseDynamic; otherwise
        // it goes as "IRONFANS" to the fan endpoint.
        if (!TextUtils.isEmpty(UserInfoUtils.getArtistId(mContext))) {
            releaseDynamicBody.setType("ARTIST");
            releaseDynamicObs = HttpRetrofit.getPrefixServer().postReleaseDynamic(releaseDynamicBody);
        } else {
            releaseDynamicBody.setType("IRONFANS");
            releaseDynamicObs = HttpRetrofit.getPrefixServer().postFansReleaseDynamic(releaseDynamicBody);
        }
        rxManager.add(releaseDynamicObs
                .compose(RxSchedulers.io_main())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> stringBaseEntity) {
                        loadingDialog.dismiss();
                        // A result of 1 means success: the returned data is passed as the post id
                        // to the details page, along with the video path for video posts, and the
                        // editor then finishes.
                        if (stringBaseEntity.getResult() == 1) {
                            if (videoInfo != null) {
                                JumpPageManager.jumpDynamicDetails(mContext, stringBaseEntity.getData(), videoInfo.getPath());
                            } else {
                                JumpPageManager.jumpDynamicDetails(mContext, stringBaseEntity.getData());
                            }
                            finish();
                        } else {
                            // On any other result the server's error text is shown and the draft
                            // stays open for another try.
                            showErrorToast(stringBaseEntity.getError());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network failure closes the loading dialog and shows the exception
                        // message, keeping the draft as it is.
                        loadingDialog.dismiss();
                        Log.i("VideoProcessor", "postDynamicError: ");
                        showErrorToast(throwable.getMessage());
                    }
                }));

    }

    @Override
    protected String getTCAgentName() {
        return "动态发布编辑";
    }

}
