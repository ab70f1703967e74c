/*
 * Drives the signed-in user's "mine" home page: it loads profile, task list and home info from the
 * server, renders them into a header, a wallet view and a task list, and fades in a top bar as the
 * page scrolls. Network replies all come back through onSuccess and onFailure, which route by
 * request URL. Changing the avatar is a chain: a photo dialog, then a crop activity, then a Base64
 * encode and an upload, then an RxBus upload-finished event, then a profile-update request. The
 * shared image field pauses profile reloads while that chain is in flight. Three singleton float
 * managers handle pinned-header scrolling, pull-down and zoom, and are cleared and re-registered
 * each time the page is shown.
 */
package cn.zenrorio.dudumusic.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.mine.iface.ArtistHomeListener;
import cn.zenrorio.dudumusic.activity.mine.util.UserGradUtils;
import cn.zenrorio.dudumusic.activity.mine.views.MyHomePageHeadView;
import cn.zenrorio.dudumusic.activity.mine.views.MyWalletView;
import cn.zenrorio.dudumusic.activity.mine.views.UserTaskView;
import cn.zenrorio.dudumusic.artist.SendUploadManager;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.NewUserBean;
import cn.zenrorio.dudumusic.domain.Tasts;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.MineCollectionClickListener;
import cn.zenrorio.dudumusic.iface.UploadAvatarListener;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.show.entity.UploadFileEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.FastBlur;
import cn.zenrorio.dudumusic.utils.ImageUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MIUIUtils;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.MyScrollView;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatPullDownManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatZoomManager;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

import rx.functions.Action1;

/**
 * Acts as its own click listener, scroll listener and network callback, so every request started
 * here with this as listener reports back into onSuccess, onFailure or onStartRequest.
 */
public class MyHomePageFragment extends BaseFragment implements View.OnClickListener, FastBlur.MyScrollViewListener, NetUtils.NetCallBackListener {

    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪图片请求码

    //通用加载页面
    private LoadingPager mLoadingPager;
    private LoadingErroView mErrorView;
    /**
     * Callback handed to NetUtils in initData. It shows the error state of the loading pager on
     * failure and hides the pager once loading ends.
     */
    private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {
        @Override
        public void onErroLoading() {
            if (mLoadingPager != null)
                mLoadingPager.showSafePagerView(3);
        }

        @Override
        public void onCloseLoading() {
            // Recycles the loading GIF first, then sets the pager to GONE 200 ms later on a new
            // main-thread Handler. The delayed runnable reads mLoadingPager again at that point.
            if (mLoadingPager != null) {
                mLoadingPager.recycleLoadingGif();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingPager.setVisibility(View.GONE);
                    }
                }, 200);
            }
        }
    };

    /**
     * Forwards each pull-down distance reported by FloatPullDownManager to FloatZoomManager so
     * that the zoom view registered in initSwitch scales with the pull.
     */
    private FloatPullDownManager.PullDownListener pullDownListener = new FloatPullDownManager.PullDownListener() {
        @Override
        public void onPullDown(float height) {
            FloatZoomManager.getInstance().onHeightChange(height);
        }
    };

    private View view;
    private MyScrollView myScrollView;
    private View topBarBg, topBarLine;
    private RoundImageView topBarHeadFace, userHeadFace;
    private MyTextView personalTitleTv;
    private Drawable setBlack;
    private Drawable setWhite;
    private Drawable msgBlack;
    private Drawable msgWhite;
    private ImageView personalSetImg;
    private RelativeLayout personalSetRl;
    private GifImageView personalVip;
    private GifDrawable userVDrawable;
    private RelativeLayout personalTopBarRl;
    private Intent intent;
    /**
     * Last profile parsed in doSetUserData. It stays null until the first successful user-info
     * reply, and the scroll handler and rxSendEnd read it.
     */
    private UserBean user;
    private MyHomePageHeadView myHomePageHeadView;
    private MyWalletView myWalletView;
    private LinearLayout userTaskContainer;
    /**
     * Placeholder view from the layout. setTaskViewData re-adds it to the task container when no
     * task is shown.
     */
    private MyTextView userTaskPrompt;
    private List<Tasts> taskListData;
    /**
     * Screen width in pixels, read once in initView. A quarter of it is the scroll distance over
     * which the top bar fades in.
     */
    private int displayWidth;
    /**
     * Base64 of the avatar being uploaded. A non-empty value makes refresh skip its requests, and
     * every end of the upload chain sets it back to "".
     */
    private String image;
    /**
     * File path returned by the photo dialog. Request code 11 crops this file, and its parent
     * directory also holds the crop output.
     */
    private File cameraFile;
    /**
     * Crop output file created in startPhotoZoom. setPicToView does nothing while it is null.
     */
    private File zoomFile;
    private String imagePath;
    private ImageView gradIcon;
    private View personalTopView;

    private MineCollectionClickListener myMineCollectionClickListener;
    private ArtistHomeListener artistHomeListener;
    private ImageView uplodJumpArtistPageBtn;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so its root layout params are not resolved against
        // a container.
        view = inflater.inflate(R.layout.fragment_myhomepage_layout, null);
        // Order matters: initData and initListenter use views that initView has just looked up.
        initView();
        initData();
        initListenter();
        return view;
    }

    /**
     * Reads the default display's width into displayWidth, looks up every child view used later,
     * and grabs the pager's error view so that it can be clicked for a reload.
     */
    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        displayWidth = dm.widthPixels;

        personalTopBarRl = (RelativeLayout) view.findViewById(R.id.myhomepage_topbar_rl);
        topBarLine = view.findViewById(R.id.myhomepage_topbar_line);
        personalSetRl = (RelativeLayout) view.findViewById(R.id.myhomepage_set_rl);
        userTaskContainer = (LinearLayout) view.findViewById(R.id.myhomepage_task_container);
        personalSetImg = (ImageView) view.findViewById(R.id.myhomepage_set_iv);
        personalVip = (GifImageView) view.findViewById(R.id.myhomepage_vip);
        uplodJumpArtistPageBtn = (ImageView) view.findViewById(R.id.mine_singer_upload_iv);
        gradIcon = (ImageView) view.findViewById(R.id.mine_grad_icon);
        personalTitleTv = (MyTextView) view.findViewById(R.id.myhomepage_title_tv);
        userTaskPrompt = (MyTextView) view.findViewById(R.id.myhomepage_task_prompt);
        topBarBg = view.findViewById(R.id.myhomepage_bg_view);
        myHomePageHeadView = (MyHomePageHeadView) view.findViewById(R.id.myhomepage_head_view);
        myWalletView = (MyWalletView) view.findViewById(R.id.myhomepage_wallet_view);
        myScrollView = (MyScrollView) view.findViewById(R.id.myhomepage_scrollview);
        topBarHeadFace = (RoundImageView) view.findViewById(R.id.myhomepage_title_headface);
        mLoadingPager = (LoadingPager) view.findViewById(R.id.loading_view);

        mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
        //停止错误页的加载动画
        mErrorView.stopAnima();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the reload here. onHiddenChanged does the same work when the
        // fragment is shown again.
        if (isHidden())
            return;
        MyLogUtil.e("HongLi", "in mine resume.");
        refresh();
        initSwitch();
        // The reply goes to doMineHomeInfoCallBack, which may pop up a notice. Only this resume
        // path requests it; unhiding calls kickOutUser instead.
        HttpImpls.getMineHomeV3(getActivity(), SPUtils.getUserToken(getContext()), this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible repeats the resume work, except that it checks the kick-out state in
        // place of fetching home info.
        if (!hidden) {
            refresh();
            initSwitch();
            HttpImpls.kickOutUser(getActivity(), BaseUtil.getUserToken(getContext()), this);
        } else {
            // When the fragment is hidden, the header's handler is stopped and the header is taken
            // out of FloatTabViewManager so that the shared manager stops driving it.
            if (myHomePageHeadView != null)
                myHomePageHeadView.closeHandler();
            //移除头部时通知管理器
            FloatTabViewManager.getInstance().unregistHeaderView(myHomePageHeadView);
        }
    }


    public void refresh() {
        // While image holds an encoded avatar from handleImg, resume and unhide skip reloading the
        // profile and tasks. It is reset to "" once the upload or the profile-update request
        // finishes.
        if (StringUtil.isEmpty(image)) {
            // Both requests run only while the fragment is attached. Their replies arrive in
            // onSuccess and go to doSetUserData and doTaskListCallBack.
            if (getActivity() != null) {
                HttpImpls.getMineUserInfo(getActivity(), getActivity(), SPUtils.getUserInfo(getActivity())[0], "", MyHomePageFragment.this);
                HttpImpls.getMineTaskList(getActivity(), SPUtils.getUserInfo(getContext())[0], MyHomePageFragment.this);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Must be called before the artist button is tapped or the header data is set, since onClick
     * and doSetUserData pass artistHomeListener on without a null check.
     */
    public void setListener(MineCollectionClickListener myMineCollectionClickListener,ArtistHomeListener artistHomeListener) {
        this.myMineCollectionClickListener = myMineCollectionClickListener;
        this.artistHomeListener = artistHomeListener;

    }

    @Override
    public void initData() {
        // Registers mLoadingCallBack with NetUtils so that the loading pager here follows
        // NetUtils's loading state.
        NetUtils.setLoadingCallBack(mLoadingCallBack);
        intent = new Intent();
        // The top bar starts fully transparent with the settings button hidden and disabled;
        // onScrollChanged reveals both once the page has scrolled far enough.
        topBarBg.setAlpha(0f);
        personalSetRl.setVisibility(View.GONE);
        personalSetRl.setEnabled(false);
        uplodJumpArtistPageBtn.setEnabled(false);
        setBlack = InmemoryCache.getInstance().getDrawable(getActivity(), R.drawable.mine_headview_set_icon);
        setWhite = InmemoryCache.getInstance().getDrawable(getActivity(), R.drawable.myhomepage_set_white_icon);
        msgBlack = InmemoryCache.getInstance().getDrawable(getActivity(), R.drawable.myhomepage_message_icon);
        msgWhite = InmemoryCache.getInstance().getDrawable(getActivity(), R.drawable.myhomepage_message_white_icon);
        // Subscribes to RxBus events 7 and 24 on the main thread. Event 24 is the same action type
        // that handleImg gives to the upload, so rxSendEnd gets its result. onDestroy removes both
        // subscriptions.
        RxBus.getInstance().registerMain(7, rxRefreshAction);
        RxBus.getInstance().registerMain(24, rxSendEnd);
    }

    private void initListenter() {
        personalSetRl.setOnClickListener(this);
        uplodJumpArtistPageBtn.setOnClickListener(this);
        mErrorView.setOnClickListener(mOnClickListener);
        myScrollView.setScrollViewListener(this);
    }

    private void initSwitch() {
        //切换界面时先把数据清空
        FloatZoomManager.getInstance().clear();
        FloatPullDownManager.getInstance().clear();
        FloatTabViewManager.getInstance().clear();

        //开始控制scrollView滚动和固定头部
        FloatTabViewManager.getInstance().setScrollView(myScrollView);
        FloatTabViewManager.getInstance().registHeaderView(myHomePageHeadView, null);
        // The header's height may still be 0 before its first layout. doSetUserData sets it again
        // after layout once data arrives.
        FloatTabViewManager.getInstance().setHeadMaxScrollHeight(myHomePageHeadView.getHeight());
        // Posting to the header's queue defers the pull-down and zoom setup until after pending
        // layout, so the zoom view is measured when it is registered.
        myHomePageHeadView.post(new Runnable() {
            @Override
            public void run() {
                //开始控制下拉
                FloatPullDownManager.getInstance().setListenerView(getContext(), myScrollView);
                FloatZoomManager.getInstance().setZoomView(myHomePageHeadView.getHeadTopView());
                FloatPullDownManager.getInstance().setPullDownListener(pullDownListener);
            }
        });

    }

    //=================================点击响应事件（System）==========================

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The reload swaps the error view for the loading view, then after 500 ms runs all
            // three init steps again, which also registers the RxBus actions and the loading
            // callback again.
            if (view == mErrorView) {//重新加载点击
                mErrorView.setVisibility(View.GONE);
                mLoadingPager.getmLoadingView().setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initView();
                        initData();
                        initListenter();
                    }
                }, 500);
            }
        }
    };

    /**
     * Called when the header's avatar is tapped. It remembers which image view to update and keeps
     * the path returned by the photo dialog as cameraFile for the crop step.
     */
    private UploadAvatarListener myUploadAvatarListener = new UploadAvatarListener() {
        @Override
        public void onClickListener(RoundImageView iv) {
            userHeadFace = iv;
            String path = DialogManager.showPhoneDialog(getActivity());
            cameraFile = new File(path);
        }
    };

    @Override
    public void onClick(View view) {
        // Taps that ButtonClickUtils reports as a fast double click are dropped, so a double tap
        // cannot start two activities.
        if (ButtonClickUtils.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.myhomepage_set_rl:
                doSetAction();
                break;
            case R.id.mine_singer_upload_iv:
                String user_r = "ARTIST";
                // Passes the role string "ARTIST" to the listener supplied through setListener.
                artistHomeListener.onClick(user_r);
                break;


        }
    }

    /**
     * Reuses the intent field created in initData, so earlier extras stay on it and "type" is
     * overwritten. Users who are not logged in get the login page instead.
     */
    private void doMessageAction(int type, Intent intent) {
        if (SPUtils.isLogin(getActivity())) {
            intent.putExtra("type", type);
            intent.setClass(getActivity(), MineManagerActivity.class);
            startActivity(intent);
        } else {
            jumpLogin();
        }
    }

    public void doSetAction() {
        doMessageAction(0, intent);
    }

    private void jumpLogin() {
        JumpScrubManager.jumpLoginRegistPage(getActivity(), false);
    }

    private void checkPopupNotice(NewUserBean data) {
        // The notice dialog appears only when the reply carries notice info whose enabled flag is
        // true.
        if (data.getNoticeInfo() != null && data.getNoticeInfo().isEnable()) {
            cn.zenrorio.dudumusic.common.utils.DialogUtil.showNoticeDu2TCoin(
                    getActivity(),
                    data.getNoticeInfo().getTitle(),
                    data.getNoticeInfo().getBody(),
                    data.getNoticeInfo().getPopupId());
        }
    }

    @Override
    public void onStartRequest() {

    }

    @Override
    public void onSuccess(String url, String value) {
        // Routes by endpoint: UPDATEPASSWORD_URL is compared with the raw url, while every other
        // constant is compared with the url after BaseUtil.getGetUrl.
        String newGetUrl = BaseUtil.getGetUrl(url);
        if (ApiConstant.MINE_USER_INFO.equals(newGetUrl)) {
            doSetUserData(value);
        } else if (ApiConstant.UPDATEPASSWORD_URL.equals(url)) {
            updataUserInfo(value);
        } else if (ApiConstant.TASK_LIST.equals(newGetUrl)) {
            doTaskListCallBack(value);
        } else if (ApiConstant.KICK_OUT_USER.equals(newGetUrl)) {
            BaseUtil.doKickOutUserCallBack(getActivity(), value);
        } else if (ApiConstant.MINE_HOME_V3.equals(newGetUrl)) {
            doMineHomeInfoCallBack(value);
        }
    }

    private void doMineHomeInfoCallBack(String value) {
        try {
            // Only a result code of 1 is parsed; other codes and JSON errors are ignored beyond a
            // stack trace.
            if (JSONParser.getResult(value) == 1) {
                NewUserBean data = JSONParser.getData(value, NewUserBean.class);
                checkPopupNotice(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doTaskListCallBack(String value) {
        try {
            if (JSONParser.getResult(value) == 1) {
                // A result of 1 replaces taskListData with the parsed list and rebuilds the task
                // views.
                taskListData = JSONParser.getDataList(value, new TypeToken<List<Tasts>>() {
                }.getType());
                setTaskViewData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(String url, HttpException e, String value) {
        // On a failed update request the pending avatar marker is cleared so that refresh can
        // reload the profile again.
        if (ApiConstant.UPDATEPASSWORD_URL.equals(url)) {
            image = "";
        }
    }

    private void updataUserInfo(String value) {
        int result = 0;
        // image is cleared before parsing, so the avatar chain ends even if the JSON cannot be
        // read.
        image = "";
        try {
            result = JSONParser.getResult(value);
            // Result 1 re-fetches the profile so that the new avatar shows. Result -1 toasts the
            // server's error text. Any other result does nothing.
            if (result == 1) {
                HttpImpls.getMineUserInfo(getActivity(), getActivity(), SPUtils.getUserInfo(getActivity())[0], "", MyHomePageFragment.this);
            }
            if (result == -1) {
                String error = JSONParser.getError(value);
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doSetUserData(String value) {

        try {
            if (JSONParser.getResult(value) == 1) {
                user = JSONParser.getData(value, UserBean.class);
                // The image URL is kept as a tag so that the 25 dp avatar is reloaded only when
                // the first image URL changes. A placeholder is shown while the new image loads.
                if (topBarHeadFace.getTag() == null || !topBarHeadFace.getTag().toString().equals(user.getImage().get(0))) {
                    topBarHeadFace.setImageResource(R.drawable.test);
                    topBarHeadFace.setTag(user.getImage().get(0));
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(user.getImage().get(0), topBarHeadFace, CommonUtil.dip2px(getContext(), 25), CommonUtil.dip2px(getContext(), 25), 2, 0);
                }

                // The header also gets taskListData as it stands now, which may still be null if
                // the task list reply has not arrived.
                myHomePageHeadView.setData(this, user, taskListData, myUploadAvatarListener,artistHomeListener);
                myWalletView.setData(user);
                UserGradUtils.setUserGradColor(user, getContext(), null, gradIcon);
                // Once the header has been laid out with the new data, the wallet's top padding is
                // set to the header's height so that the wallet starts below it. The pinned-header
                // limit is updated to the same height.
                myWalletView.post(new Runnable() {
                    @Override
                    public void run() {
                        myWalletView.setPadding(myWalletView.getPaddingLeft(), myHomePageHeadView.getHeight(), myWalletView.getPaddingRight(), myWalletView.getPaddingBottom());
                        FloatTabViewManager.getInstance().setHeadMaxScrollHeight(myHomePageHeadView.getHeight());
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setTaskViewData() {
        // Rebuilds the task list from scratch. If taskListData is null the container is left
        // empty, without the prompt.
        userTaskContainer.removeAllViews();
        if (taskListData != null) {
            UserTaskView taskView;
            int displayTime = 0;
            for (int i = 0; i < taskListData.size(); i++) {
                // Only tasks flagged isShow count, and at most six are added. displayTime is both
                // the count and the index given to each view. Example: with 8 tasks where the 2nd
                // is hidden, tasks 1, 3, 4, 5, 6 and 7 get indexes 0 to 5 and task 8 is skipped.
                if (displayTime < 6 && taskListData.get(i).isShow()) {
                    taskView = new UserTaskView(getContext());
                    taskView.setData(this, taskListData.get(i), displayTime++);
                    userTaskContainer.addView(taskView);

                }
            }
            // When no task qualifies, the prompt view is added as a placeholder.
            if (displayTime == 0) {
                userTaskContainer.addView(userTaskPrompt);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Code 10 crops the URI returned in the result, code
        // 11 crops the file at cameraFile, and PHOTO_REQUEST_CUT (3) reads the crop output.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    if (data != null) {
                        if (data.getData() == null) {
                            return;
                        }

                        startPhotoZoom(data.getData(), CommonUtil.dip2px(getActivity(), 100), CommonUtil.dip2px(getActivity(), 100), 1, 1);
                    }
                    break;
                case 11:
                    startPhotoZoom(Uri.fromFile(cameraFile), CommonUtil.dip2px(getActivity(), 100), CommonUtil.dip2px(getActivity(), 100), 1, 1);
                    break;
                case 3:
                    // Any exception while reading the cropped image is caught and printed here, so
                    // a failed crop leaves the page unchanged.
                    try {
                        setPicToView(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the system crop activity for a square (aspect 1:1) image of outputX by outputY pixels.
     * The callers pass 100 dp converted to pixels, for example 300 px at density 3. It relies on
     * cameraFile being set, since the output is written next to it.
     */
    private void startPhotoZoom(Uri uri, int outputX, int outputY, int indexX, int indexY) {
        if (uri == null) {
            return;
        }
        /*裁剪输出文件*/
        zoomFile = new File(cameraFile.getParent(), ImageUtils.getPhotoFileName());
        // imagePath keeps the crop output path for the Base64 encode and for the upload entity in
        // handleImg.
        imagePath = zoomFile.getPath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", indexX);
        intent.putExtra("aspectY", indexY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("output", Uri.fromFile(zoomFile));
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // Asks for the bitmap inline as well as in the output file, except on MIUI, where
        // setPicToView falls back to decoding zoomFile.
        if (!MIUIUtils.getSystem().equals("sys_miui")) {
            intent.putExtra("return-data", true);
        }
        startActivityForResult(intent, PHOTO_REQUEST_CUT);


    }

    @SuppressLint("SdCardPath")
    private void setPicToView(Intent picdata) {
        if (zoomFile == null) {
            return;
        }
        Bundle extras = picdata.getExtras();
        // The inline "data" bitmap is used when present; otherwise the bitmap is decoded from the
        // crop output file.
        if (extras != null && extras.getParcelable("data") != null) {
            Bitmap photo = extras.getParcelable("data");
            handleImg(photo);
        } else {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(zoomFile);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                // A null preferred config lets the decoder choose the bitmap format.
                options.inPreferredConfig = null;
                options.inPurgeable = true;
                options.inInputShareable = true;
                Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
                handleImg(bitmap);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally so that it is released even when decoding does
                // not succeed.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void handleImg(Bitmap photo) {
        @SuppressWarnings("deprecation")
        BitmapDrawable drawabletemp = new BitmapDrawable(photo);

        // A null Base64 result means nothing is uploaded and no loading dialog is shown. A
        // non-null result also pauses refresh until the chain ends.
        image = FastBlur.imgToBase64(imagePath, photo);

        if (image != null) {
            DialogUtil.getInstance().showLoadingDialog(getActivity(), getResources().getString(R.string.uploading_image));
            ImageEntity imageEntity = new ImageEntity();
            imageEntity.setTempUrl("");
            // The upload entity carries the local crop path, the pixel size and action type 24,
            // which matches the RxBus id that rxSendEnd listens on.
            imageEntity.setType(2);
            imageEntity.setCategoryType("user");
            imageEntity.setUrl(imagePath);
            imageEntity.setWidth(photo.getWidth());
            imageEntity.setHeight(photo.getHeight());
            imageEntity.setRxActionType(24);
            SendUploadManager.getInstance().uploadFile(imageEntity);
        }
    }

    @Override
    public void onScrollChanged(MyScrollView myScrollView, int x, int y, int oldX, int oldY) {
        // The ratio is the scroll offset over a quarter of the screen width and becomes the
        // top-bar alpha. Example: at width 1080 the divisor is 270, so scrollY 135 gives alpha
        // 0.5, and 270 or more counts as fully scrolled.
        float scaleRatio = ((float) y / (displayWidth / 4)) * 1.0f;
        if (scaleRatio < 1) {
            topBarBg.setAlpha(scaleRatio);

            personalVip.setVisibility(View.GONE);
            // The title text works as a flag: the reset below the threshold runs only while a
            // title is set, and it clears the title.
            if (!StringUtil.isEmpty(personalTitleTv.getText().toString())) {
                personalTitleTv.setTextColor(getResources().getColor(R.color.black));
                personalTitleTv.setText("");
                personalSetImg.setVisibility(View.GONE);
                topBarHeadFace.setVisibility(View.GONE);
                personalSetImg.setImageDrawable(setBlack);
                personalSetRl.setVisibility(View.GONE);
                personalSetRl.setEnabled(false);
                uplodJumpArtistPageBtn.setVisibility(View.GONE);
                uplodJumpArtistPageBtn.setEnabled(false);
                topBarLine.setVisibility(View.GONE);
            }
        } else {
            // The reveal runs only once per crossing, while the alpha is not yet 1.
            if (topBarBg.getAlpha() != 1) {
                topBarBg.setAlpha(1);

                if (user != null && user.getUserrole() != null) {
                    // NORMAL, INSHOP and SHOP_STAFF hide the badge. INTERNAL and SINGER show
                    // user_v, and IRONFANS shows user_ironfans. A loop count of 0 makes the GIF
                    // repeat without end. Any other role leaves the badge hidden.
                    if ("NORMAL".equals(user.getUserrole()) || "INSHOP".equals(user.getUserrole()) || "SHOP_STAFF".equals(user.getUserrole())) {
                        personalVip.setVisibility(View.GONE);
                    } else if ("INTERNAL".equals(user.getUserrole())) {
                        personalVip.setVisibility(View.VISIBLE);
                        personalVip.setImageResource(R.drawable.user_v);
                        userVDrawable = (GifDrawable) personalVip.getDrawable();
                        userVDrawable.setLoopCount(0);
                        userVDrawable.start();
                    } else if ("SINGER".equals(user.getUserrole())) {
                        personalVip.setVisibility(View.VISIBLE);
                        personalVip.setImageResource(R.drawable.user_v);
                        userVDrawable = (GifDrawable) personalVip.getDrawable();
                        userVDrawable.setLoopCount(0);
                        userVDrawable.start();
                    } else if ("IRONFANS".equals(user.getUserrole())) {
                        personalVip.setVisibility(View.VISIBLE);
                        personalVip.setImageResource(R.drawable.user_ironfans);
                        userVDrawable = (GifDrawable) personalVip.getDrawable();
                        userVDrawable.setLoopCount(0);
                        userVDrawable.start();
                    }
                }
                // The title, settings button, divider and small avatar are shown only when the
                // nickname differs from the title text, which avoids redoing the views on every
                // scroll event.
                if (user != null && user.getNickname() != null && !personalTitleTv.getText().toString().equals(user.getNickname())) {
                    personalTitleTv.setTextColor(getResources().getColor(R.color.black));
                    personalTitleTv.setText(user.getNickname());
                    personalSetImg.setVisibility(View.VISIBLE);
                    personalSetImg.setImageDrawable(setBlack);
                    personalSetRl.setVisibility(View.VISIBLE);
                    personalSetRl.setEnabled(true);
                    // The artist-upload button is visible only when entry 7 of the stored user
                    // info is non-empty, but it is enabled either way.
                    if (!StringUtil.isEmpty(SPUtils.getUserInfo(getContext())[7])) {
                        uplodJumpArtistPageBtn.setVisibility(View.VISIBLE);
                    } else {
                        uplodJumpArtistPageBtn.setVisibility(View.GONE);
                    }
                    uplodJumpArtistPageBtn.setEnabled(true);
                    topBarLine.setVisibility(View.VISIBLE);
                    topBarHeadFace.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both RxBus actions registered in initData and clears the shared float managers
        // so that they no longer hold this fragment's views.
        RxBus.getInstance().unregisterMain(rxRefreshAction);
        RxBus.getInstance().unregisterMain(rxSendEnd);

        FloatPullDownManager.getInstance().clear();
        FloatZoomManager.getInstance().clear();
        FloatTabViewManager.getInstance().clear();
    }


    private Action1<Boolean> rxRefreshAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean isRefresh) {
            // When the page is scrolled, it is scrolled up by the current offset plus 10000 px,
            // aiming past the top. At offset 0 it only logs.
            if (myScrollView.getScrollY() != 0) {
                MyLogUtil.e("HongLi", "new scroll y:" + myScrollView.getScrollY());
                myScrollView.smoothScrollBy(0, -myScrollView.getScrollY() - 10000);
            } else {
                MyLogUtil.e("HongLi", "执行刷新操作");
            }
        }
    };

    private Action1<UploadFileEntity> rxSendEnd = new Action1<UploadFileEntity>() {
        @Override
        public void call(UploadFileEntity uploadFileEntity) {
            // The uploading dialog from handleImg is dismissed first, whatever the outcome. A null
            // entity or an incomplete upload clears image so that refresh works again.
            DialogUtil.getInstance().dismissLoadingDialog();
            if (uploadFileEntity == null) {
                image = "";
                return;
            }
            MyLogUtil.d("HongLi", "uploadFileEntity result:" + uploadFileEntity.isComplete());
            if (uploadFileEntity.isComplete()) {
                // On success the new avatar URL is saved locally, then a profile update is sent
                // that reuses the loaded user's other fields, so user must already be set. Its
                // reply comes back to onSuccess or onFailure here.
                SPUtils.setUserInfo(getActivity(), user,uploadFileEntity.getNetUrl());
                HttpImpls.upDateUserInfo(getActivity(), getActivity(), SPUtils.getUserInfo(getActivity())[0], user.getSex() + "", user.getNickname(), uploadFileEntity.getNetUrl(), user.getSign(), StringUtil.isEmpty(user.getBirthday()) ? "" : user.getBirthday(), user.getWB(), user.getQQ(), user.getWX(), MyHomePageFragment.this);
            } else {
                image = "";
                ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
            }
        }
    };

}
