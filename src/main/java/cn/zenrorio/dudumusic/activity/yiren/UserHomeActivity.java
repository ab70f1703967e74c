/*
 * Shows a user's home page: a profile header with a follow button and a private message button,
 * above a paged list of that user's activity entries. The user comes from the launching intent,
 * either a URI "id" query parameter or a "token" extra. Each onResume requests the profile first;
 * processNetData parses it into the header and only then requests the activity list, whose
 * responses fill userBeanlist through the adapter. Pulling up fetches the next page and appends
 * it, while isDownRefresh set to true makes the next response replace the list. Follow taps go
 * straight to the server when logged in; otherwise the follow is held in clcik_flag and sent on
 * the next onResume once a login exists.
 */
package cn.zenrorio.dudumusic.activity.yiren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.activity.EditUserInformationActivity;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.mine.views.TasksCompletedView;
import cn.zenrorio.dudumusic.adapter.UserDongTaiListAdapter;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.domain.UserLogBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.OnScrollYListener;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.manager.JumpManager;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.view.LevelTextView;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatPullDownManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabListView;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatZoomManager;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFloatListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 用户首页Activity
 */
@SuppressLint("NewApi")
public class UserHomeActivity extends BaseActivity {

    private ImageView cancleImage;
    private ImageView attentionBtnIcon;
    private TextView attentionBtnText;
    private LinearLayout sixinBtn;
    private LinearLayout guanZhuBtn;
    private PullToRefreshFloatListView userListView;
    private View topView;
    private RelativeLayout top_layout;
    private ImageView topViewBg;
    private TasksCompletedView experienceProgress;
    private TextView userNameText;
    private ImageView photoImage;
    /**
     * Backing list shared with userAdapter: it is filled in place, cleared or appended, never
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<UserLogBean> userBeanlist;
    /**
     * Replaced by each parsed list response, so getPagesize and getPagecount reflect the latest
     * reply rather than the values set by initPage.
     */
    private PageBean<UserLogBean> mPageBean;
    private MyTextView topBarTitleTv;
    private View topBarView;
    /**
     * Page number for pull-up requests: starts at 1, is incremented before each pull-up request
     * and reset to 1 in onResume.
     */
    private int pageCount = 1;
    private FloatTabListView listview;
    private TextView likeText;
    private TextView fensiText;
    private TextView jieShaoText;
    private View line;
    private UserHomeHeadView headview;
    /**
     * ID of the profile being shown; compared with the logged-in user's ID to decide whether the
     * follow and message controls appear.
     */
    private String token;
    private RelativeLayout guanzhuderen_layout;
    private RelativeLayout guanzhutaderen_layout;
    private RelativeLayout artisthome_layout;
    /**
     * Fraction from 0 to 1 turned into a whole percentage by myRunnable.
     */
    private double percent;
    private int displayWidth;
    private Display currDisplay;
    private Handler myHandler;
    private double mTotalProgress;
    private double mCurrentProgress;
    private RelativeLayout topHeadView;
    private ImageView user_headface_v;
    private TextView userId;
    private LevelTextView user_grad_text;
    private TextView user_tag_text;
    private ImageView user_grad_iv;
    private RelativeLayout user_cancle_rl;
    private LinearLayout user_guanzhu_ll;
    private ImageView user_edit_iv;
    /**
     * Stays null until the profile response is parsed; message and follow taps log and return
     * until then.
     */
    private UserBean user;
    private Intent intent;
    private UserDongTaiListAdapter userAdapter;//动态列表数据适配器
    /**
     * True makes the next list response clear userBeanlist before adding; false appends.
     */
    private boolean isDownRefresh;//判断是下拉还是上拉状态

    private LoadingPager mLoadingPager;
    private String WB = "*";
    private String QQ = "*";
    private String WX = "*";
    /**
     * Set to 1 when a follow tap needs a login first; onResume sends the follow and resets it to 0
     * once a login exists.
     */
    public int clcik_flag = 0;
    private LoadingErroView mErrorView;

    /**
     * Installed through NetUtils.setLoadingCallBack in initData, so network errors and completions
     * show or hide the loading pager on this screen.
     */
    private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {

        /**
         * 网络请求错误
         */
        @Override
        public void onErroLoading() {
            // On a request error the pager is made visible in its error state and the error view's
            // animation is stopped, leaving the retry tap available.
            if (mLoadingPager != null) {
                mLoadingPager.showSafePagerView(3);
                mLoadingPager.setVisibility(View.VISIBLE);
                mErrorView.stopAnima();
            }
        }

        @Override
        public void onCloseLoading() {
            if (mLoadingPager != null) {
                // Stopping the animation before hiding leaves the error view idle for the next
                // time it is shown.
                mErrorView.stopAnima();
                mLoadingPager.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Loading加载失败后点击重新加载页面
     */
    private LoadingErroClike mLoadingErroClike = new LoadingErroClike() {

        @Override
        public void onClike() {
            // The animation runs as feedback during the 500 ms before refreshActivity rebuilds the
            // list state and listeners.
            mErrorView.startAnima();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    refreshActivity();
                }
            }, 500);
        }
    };

    /**
     * 更新经验进度
     */
    private Runnable myRunnable = new Runnable() {

        @Override
        public void run() {
            // Truncates toward zero, e.g. percent 0.379 gives 37.9 and then 37.
            experienceProgress.setProgress((int) (percent * 100.0));
        }
    };

    /**
     * Binds views, measures screen width for the top bar fade and reads the profile ID from the
     * intent; must run before initData and setClickListener, which use these views.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_userhome);
        DNApplication.getInstance().addActivity(this);//保存Activity实例

        DisplayMetrics metric = new DisplayMetrics();
        WindowManager mWm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mWm.getDefaultDisplay().getMetrics(metric);
        // Stored in pixels; the top bar reaches full opacity after a scroll of one fifth of this
        // width.
        displayWidth = metric.widthPixels;

        userListView = (PullToRefreshFloatListView) findViewById(R.id.user_home_list);
        listview = (FloatTabListView) userListView.getRefreshableView();
        // Initial top padding of 270dp reserves room for the floating header; it is replaced by
        // the header's measured height after the profile loads.
        listview.setPadding(0, CommonUtil.dip2px(this, 270), 0, CommonUtil.dip2px(this, 49));
        listview.setClipChildren(false);
        listview.setClipToPadding(false);
        // Only pull-up-to-load-more is enabled; the list reloads from page 1 on each onResume
        // instead.
        userListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        cancleImage = (ImageView) findViewById(R.id.user_cancle_iv);
        user_edit_iv = (ImageView) findViewById(R.id.user_edit_iv);
        attentionBtnIcon = (ImageView) findViewById(R.id.user_guanzhu_icon);
        top_layout = (RelativeLayout) findViewById(R.id.userhome_top_layout);
        user_cancle_rl = (RelativeLayout) findViewById(R.id.user_cancle_rl);
        user_guanzhu_ll = (LinearLayout) findViewById(R.id.user_guanzhu_ll);
        topBarView = findViewById(R.id.userhome_topbar_bg);
        topBarTitleTv = (MyTextView) findViewById(R.id.set_topbar_tv);
        headview = (UserHomeHeadView) findViewById(R.id.user_home_headview);
        attentionBtnText = (TextView) findViewById(R.id.user_guanzhu_text);
        line = findViewById(R.id.artisthome_layout_left_line);
        guanZhuBtn = (LinearLayout) findViewById(R.id.user_guanzhu_btn);
        sixinBtn = (LinearLayout) findViewById(R.id.sixin_btn);
        mLoadingPager = (LoadingPager) findViewById(R.id.loading_view);
        mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
        mErrorView.stopAnima();
        mLoadingPager.setLoadingErroClike(mLoadingErroClike);
        // The loading pager starts hidden and becomes visible only when mLoadingCallBack reports
        // an error.
        mLoadingPager.setVisibility(View.GONE);
        mLoadingPager.recycleLoadingGif();
        // Fully transparent top bar at rest; onScrollY fades it in as the list scrolls.
        topBarView.setAlpha((float) 0);
        // A deep-link URI takes priority over the extra. Either source must supply a value,
        // because the ID check below calls a method on token.
        if (getIntent().getData() == null) {
            token = getIntent().getStringExtra("token");
        } else {
            token = getIntent().getData().getQueryParameter("id");
        }
        /**
         * token为当前登录用户自己的ID
         */
        if (token.equalsIgnoreCase(SPUtils.getUserInfo(this)[0])) {
            // Viewing one's own page, compared case-insensitively with the stored login ID at
            // index 0: follow, message and edit controls are hidden.
            guanZhuBtn.setVisibility(View.GONE);
            sixinBtn.setVisibility(View.GONE);
            user_edit_iv.setVisibility(View.GONE);
            user_guanzhu_ll.setVisibility(View.GONE);
        } else {
            // Another user's page shows follow and message; the edit icon is hidden in this branch
            // as well.
            guanZhuBtn.setVisibility(View.VISIBLE);
            sixinBtn.setVisibility(View.VISIBLE);
            user_guanzhu_ll.setVisibility(View.VISIBLE);
            user_edit_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Resets list state: a fresh page bean and list, a new adapter bound to the list view, and
     * down-refresh mode so the first response replaces content.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        NetUtils.setLoadingCallBack(mLoadingCallBack);
        currDisplay = this.getWindowManager().getDefaultDisplay();
        mPageBean = new PageBean<UserLogBean>();
        userBeanlist = new ArrayList<UserLogBean>();
        userAdapter = new UserDongTaiListAdapter(mContext, userBeanlist, this);
        listview.setAdapter(userAdapter);
        isDownRefresh = true;
        mPageBean.initPage();
        myHandler = new Handler();
    }

    /**
     * 刷新Activity
     */
    @Override
    public void refreshActivity() {
        // Rebuilds list state and reattaches listeners; it sends no request itself, since the
        // profile and list requests are issued from onResume and processNetData.
        initData(null);
        setClickListener();
    }

    @Override
    public void setClickListener() {
        user_cancle_rl.setOnClickListener(this);
        guanZhuBtn.setOnClickListener(this);
        sixinBtn.setOnClickListener(this);
        user_edit_iv.setOnClickListener(this);

        // The scroll listener drives the top bar: fade-in first, then a solid bar with title and
        // back icon.
        listview.setOnScrollListener(new OnScrollYListener(listview) {

            @Override
            protected void onScrollY(int scrollY) {
                // Alpha grows linearly over one fifth of the screen width, e.g. width 1080 gives a
                // span of 216, so scrollY 108 yields alpha 0.5.
                float alpha = (float) scrollY / (float) (displayWidth / 5) * 1;
                // While still fading, title and back icon stay hidden so they appear only on a
                // solid bar.
                if (alpha <= 1) {
                    topBarView.setAlpha(alpha);
                    topBarTitleTv.setVisibility(View.GONE);
                    cancleImage.setVisibility(View.GONE);
                } else {
                    // Past the span the alpha is held at 1; the nickname is shown only once the
                    // profile is loaded and the nickname is not empty.
                    topBarView.setAlpha((float) 1);
                    if (user != null) {
                        if (!StringUtil.isEmpty(user.getNickname())) {
                            topBarTitleTv.setText(user.getNickname());
                        }
                    }
                    topBarTitleTv.setVisibility(View.VISIBLE);
                    cancleImage.setVisibility(View.VISIBLE);
                }

            }
        });

        // Pull-down and pull-up gestures from the refresh wrapper map to the two loaders below.
        userListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<FloatTabListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<FloatTabListView> refreshView) {
                PullDownRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<FloatTabListView> refreshView) {
                PullUpRefresh();
            }
        });

        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps arriving too fast after the previous one are ignored, so one tap cannot
                // open two pages.
                if (ButtonClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Positions past the data are ignored, e.g. with 3 entries position 3 returns,
                // because 3 + 1 exceeds the size.
                if (userBeanlist.size() < position + 1) {
                    return;
                }
                intent = new Intent();
                UserLogBean userLogBean = userBeanlist.get(position);
                // The target screen depends on the entry's type; entries with no mapped screen are
                // logged and nothing opens.
                Class targetClass = JumpManager.getDynamicJumpClass(userLogBean);
                if (targetClass == null) {
                    MyLogUtil.e("UserHomeActivity", "no jump class find by type.");
                    return;
                }
                intent.setClass(mContext, targetClass);
                JumpManager.setDynamicJumpParam(intent, targetClass, userLogBean);
                startActivity(intent);
            }
        });
    }

    /**
     * 上拉刷新
     */
    private void PullUpRefresh() {
        // Switching to append mode before the request keeps already loaded entries when the next
        // page arrives.
        isDownRefresh = false;
        pageCount++;
        HttpImpls.getUserDongTaiLieBiao(this, getApplicationContext(), token, mPageBean.getPagesize(), pageCount, this);
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    private void PullDownRefresh(PullToRefreshBase<FloatTabListView> refreshView) {
        // Stamps the pull header with the current date and time in abbreviated form as the
        // last-updated label.
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Leaves isDownRefresh and pageCount unchanged and asks for the page number held by the
        // current mPageBean.
        HttpImpls.getUserDongTaiLieBiao(this, getApplicationContext(), token, mPageBean.getPagesize(), mPageBean.getPagecount(), this);
    }

    @Override
    public void processNetData(String url, String json) {
        // The request URL is passed through BaseUtil.getGetUrl before comparison, so responses are
        // matched by endpoint.
        String u = BaseUtil.getGetUrl(url);
        if (ApiConstant.USERDONGTAILIEBIAO_URL.equals(u)) {
            try {
                int result = JSONParser.getResult(json);
                // Result 1 parses the page; -1 means no data, and is handled differently for the
                // first page and for later pages.
                if (result == 1) {
                    Paser_InitDongTaiLieBiaoData(json);
                } else if (result == -1) {
                    // An empty later page marks the list as having no more items; an empty first
                    // page turns off pulling altogether.
                    if (pageCount > 1) {
                        userListView.setListEmpty(true);
                    } else {
                        userListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else if (result == 4001) {
                    // The codes 4001 and 4002 disable pulling and show one of two no-permission
                    // messages in the adapter instead of entries.
                    userListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    userAdapter.setNoPermissionStatus(getString(R.string.no_permission));
                    userAdapter.notifyDataSetChanged();
                } else if (result == 4002) {
                    userListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    userAdapter.setNoPermissionStatus(getString(R.string.no_friend_no_permission));
                    userAdapter.notifyDataSetChanged();
                }
                // Ends the pull animation for every result code; it is skipped only when reading
                // the result throws.
                userListView.onRefreshComplete();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Profile reply: on success the header is filled and only then is the activity list
        // requested, so list loading always follows a loaded profile.
        if (ApiConstant.MINE_USER_INFO.equals(u)) {
            try {
                int result = JSONParser.getResult(json);
                if (result == 1) {
                    Paser_InitUserXinXiData(json);
                    HttpImpls.getUserDongTaiLieBiao(this, getApplicationContext(), token, mPageBean.getPagesize(), mPageBean.getPagecount(), this);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the profile into user, fills the header, sets the follow button state and then
     * resizes the list padding to the header.
     */
    private void Paser_InitUserXinXiData(String json) {
        try {
            System.out.println("json_resss" + json);
            user = JSONParser.getData(json, UserBean.class);
            headview.setData(user);
            // Logged in with getCannice "-1" shows the follow state with icon; any other value
            // shows the followed state without icon; logged out always shows follow.
            if (SPUtils.isLogin(mContext)) {
                //已经登录
                if (user.getCannice().equals("-1")) {
                    //能关注
                    attentionBtnIcon.setVisibility(View.VISIBLE);
                    attentionBtnText.setText(getResources().getString(R.string.guanzhu_btn_text));
                } else {
                    //已经关注或不用关注
                    attentionBtnIcon.setVisibility(View.GONE);
                    attentionBtnText.setText(getResources().getString(R.string.guanzhued_btn_text));
                }
            } else {
                //没有登录
                attentionBtnIcon.setVisibility(View.VISIBLE);
                attentionBtnText.setText(getResources().getString(R.string.guanzhu_btn_text));
            }
            // Header height is read 500 ms later on the main thread, after the header has been
            // given the new data; it sets the maximum floating scroll and the list's top padding,
            // with 48dp at the bottom.
            PostManager.getInstance().postMain(new Runnable() {

                @Override
                public void run() {
                    FloatTabViewManager.getInstance().setHeadMaxScrollHeight(headview.getHeight());
                    listview.setPadding(0, headview.getHeight(), 0, CommonUtil.dip2px(UserHomeActivity.this, 48));
                }
            }, 500);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析动态列表数据
     *
     * @param json
     */
    private void Paser_InitDongTaiLieBiaoData(String json) {
        try {
            // Parses the paged reply with an explicit generic type so getData returns UserLogBean
            // elements.
            mPageBean = JSONParser.getPageBean(json, new TypeToken<PageBean<UserLogBean>>() {
            }.getType());
            if (mPageBean.getResult() == 1) {
                // Page-end detection runs before the null check, so it sees the raw page data even
                // when that data is null.
                BaseUtil.judgeLastPage2(mPageBean.getData(), userBeanlist, isDownRefresh, mPageBean.getPagesize(), userListView);
                if (mPageBean.getData() == null) {
                    return;
                }
                List<UserLogBean> list = mPageBean.getData();
                // In down mode the list is cleared first, so a reload from page 1 replaces
                // content; in up mode a page of 4 after 10 entries leaves 14.
                if (isDownRefresh) {
                    userBeanlist.clear();
                }
                userBeanlist.addAll(list);
                userAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles taps on this screen's controls; the cases that do not return early finish by
        // passing the view to BaseActivity.onClick.
        switch (v.getId()) {
            case R.id.dongtai_layout:
                // Rebinds the activity adapter, refreshes it and restores pull-up mode, undoing a
                // DISABLED mode set by an empty or no-permission reply.
                listview.setAdapter(userAdapter);
                userAdapter.notifyDataSetChanged();
                userListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                break;

            case R.id.sixin_btn:
                // Messaging needs the loaded profile for the nickname; a logged-out user is sent
                // to the login page instead.
                if (user != null) {
                    if (SPUtils.isLogin(mContext)) {
                        intent = new Intent();
                        intent.putExtra("tousertoken", token);
                        intent.putExtra("tousername", user.getNickname().toString());
                        intent.setClass(mContext, SiXinContentActivity.class);
                        startActivity(intent);
                    } else {
                        JumpScrubManager.jumpLoginRegistPage(this, false);
                    }
                } else {
                    MyLogUtil.e("UserHomeActivity", "user is null.");
                    return;
                }
                break;
            case R.id.user_cancle_rl:
                // The loading animation is released before the screen closes; onKeyDown does the
                // same for the back key.
                mLoadingPager.recycleLoadingGif();
                finish();
                break;
            case R.id.user_guanzhu_btn:
                if (user != null) {
                    // The follow call sends the target's usertoken, the code "6", the logged-in ID
                    // at index 0, the target nickname and the stored value at index 3.
                    if (SPUtils.isLogin(mContext)) {
                        //关注此人
                        HttpImpls.getUserNice(this, mContext, user.getUsertoken(), "6", SPUtils.getUserInfo(mContext)[0],
                                user.getNickname().toString(), SPUtils.getUserInfo(mContext)[3], new NetUtils.NetCallBackListener() {

                                    @Override
                                    public void onStartRequest() {
                                    }

                                    @Override
                                    public void onSuccess(String url, String json) {
                                        try {
                                            // Result 1 means the follow took effect; -1 sends an
                                            // unfollow request, so the same button toggles between
                                            // follow and unfollow.
                                            int result = JSONParser.getResult(json);
                                            if (result == 1) {
                                                attentionBtnIcon.setVisibility(View.GONE);
                                                attentionBtnText.setText(getResources().getString(R.string.guanzhued_btn_text));
                                                // The shown count is computed before the stored one
                                                // is updated, e.g. 12 displays 13 and then 13 is
                                                // saved, keeping the two in step.
                                                headview.getFansiNums().setText((user.getNicecount() + 1) + "");
                                                user.setNicecount(user.getNicecount() + 1);
                                            } else if (result == -1) {
                                                //取消关注
                                                HttpImpls.cancleUserNice(UserHomeActivity.this, mContext, user.getUsertoken(), "6",
                                                        SPUtils.getUserInfo(mContext)[0], new NetUtils.NetCallBackListener() {

                                                            @Override
                                                            public void onStartRequest() {
                                                            }

                                                            @Override
                                                            public void onSuccess(String url, String json) {
                                                                try {
                                                                    int result = JSONParser.getResult(json);
                                                                    if (result == 1) {
                                                                        attentionBtnIcon.setVisibility(View.VISIBLE);
                                                                        attentionBtnText.setText(getResources().getString(R.string.guanzhu_btn_text));
                                                                        // After a successful unfollow the count drops by
                                                                        // one, e.g. 13 becomes 12, and the follow icon
                                                                        // returns.
                                                                        headview.getFansiNums().setText((user.getNicecount() - 1) + "");
                                                                        user.setNicecount(user.getNicecount() - 1);
                                                                    }
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }

                                                            }

                                                            @Override
                                                            public void onFailure(String url, HttpException error, String json) {
                                                            }
                                                        });
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onFailure(String url, HttpException error, String json) {
                                    }

                                });
                    } else {
                        // The follow is remembered so that onResume can send it after the user
                        // logs in on the login page.
                        clcik_flag = 1;
                        JumpScrubManager.jumpLoginRegistPage(this, false);
                    }
                } else {
                    MyLogUtil.e("UserHomeActivity", "user is null.");
                    return;
                }
                break;
            case R.id.user_edit_iv:
                // Opens the profile editor; the edit icon that triggers this is hidden by both
                // branches of initView.
                Intent intent = new Intent();
                intent.setClass(mContext, EditUserInformationActivity.class);
                startActivity(intent);
                break;
        }
        super.onClick(v);
    }

    /**
     * Runs on first show and after returning from any other screen, such as the login page,
     * reloading the profile and list from page 1.
     */
    @Override
    public void onResume() {
        // Down mode with pageCount 1 makes the coming list response replace current entries
        // instead of appending.
        isDownRefresh = true;
        pageCount = 1;
        // Logged-in viewers send their own ID along with the profile request; logged-out viewers
        // send an empty string.
        if (SPUtils.isLogin(this)) {
            HttpImpls.getMineUserInfo(this, mContext, token, SPUtils.getUserInfo(this)[0], this);
        } else {
            HttpImpls.getMineUserInfo(this, mContext, token, "", this);
        }

        // Completes a follow deferred by a login; the flag is cleared first so the request goes
        // out only once.
        if (clcik_flag == 1 && SPUtils.isLogin(getApplicationContext())) {
            clcik_flag = 0;
            //登录后对此人进行关注操作
            HttpImpls.getUserInfoByToken(this, getApplicationContext(), token, new NetUtils.NetCallBackListener() {

                @Override
                public void onStartRequest() {
                }

                @Override
                public void onSuccess(String url, String json) {
                    // The follow uses the user field from the earlier profile load; the JSON of
                    // getUserInfoByToken is not read.
                    HttpImpls.getUserNice(UserHomeActivity.this, mContext, user.getUsertoken(), "6",
                            SPUtils.getUserInfo(mContext)[0], user.getNickname().toString(), SPUtils.getUserInfo(mContext)[3],
                            new NetUtils.NetCallBackListener() {

                                @Override
                                public void onStartRequest() {
                                }

                                @Override
                                public void onSuccess(String url, String json) {
                                    try {
                                        int result = JSONParser.getResult(json);
                                        // Result 1 adds one to the fan count; any other result
                                        // still shows the followed state but keeps the count
                                        // unchanged.
                                        if (result == 1) {
                                            attentionBtnIcon.setVisibility(View.GONE);
                                            attentionBtnText.setText(getResources().getString(R.string.guanzhued_btn_text));
                                            headview.getFansiNums().setText((user.getNicecount() + 1) + "");
                                            user.setNicecount(user.getNicecount() + 1);
                                        } else {
                                            attentionBtnIcon.setVisibility(View.GONE);
                                            attentionBtnText.setText(getResources().getString(R.string.guanzhued_btn_text));
                                            headview.getFansiNums().setText(user.getNicecount() + "");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(String url, HttpException error, String json) {
                                }
                            });

                }

                @Override
                public void onFailure(String url, HttpException error, String json) {
                }
            });

        }

        // Managers are reset and rebound on every resume, after the requests above have been sent.
        initSwitch();
        super.onResume();
    }

    /**
     * Wires the floating header: the list as scroll source, the header as the floating view, and
     * pull-down distance as header zoom.
     */
    private void initSwitch() {
        // The three managers are shared singletons, so state left by another screen is cleared
        // before this screen's views are registered.
        FloatZoomManager.getInstance().clear();
        FloatPullDownManager.getInstance().clear();
        FloatTabViewManager.getInstance().clear();

        FloatTabViewManager.getInstance().setScrollView(listview);
        FloatTabViewManager.getInstance().registHeaderView(headview, null);

        // Posting to the top head view delays the zoom and pull-down setup until that view has
        // been through a layout pass.
        headview.getTopHeadView().post(new Runnable() {
            @Override
            public void run() {
                FloatPullDownManager.getInstance().setListenerView(UserHomeActivity.this, listview);
                FloatZoomManager.getInstance().setZoomView(headview.getTopHeadView());
                FloatPullDownManager.getInstance().setPullDownListener(pullDownListener);
            }
        });
    }

    private FloatPullDownManager.PullDownListener pullDownListener = new FloatPullDownManager.PullDownListener() {
        @Override
        public void onPullDown(float distance) {
            Log.e("devtag", distance + "");
            // Each pull-down distance is logged and forwarded to the zoom manager, which changes
            // the header height to match.
            FloatZoomManager.getInstance().onHeightChange(distance);
        }
    };

    /**
     * 返回事件接口
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press releases the loading animation and finishes, consuming the event;
        // repeats and other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mLoadingPager.recycleLoadingGif();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
