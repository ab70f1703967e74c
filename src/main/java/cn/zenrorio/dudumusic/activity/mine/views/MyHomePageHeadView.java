/*
 * Builds the header of the user's home page and fills it from a UserBean. The two-argument
 * constructor inflates the layout, binds the child views and wires the clicks. setData must run
 * next, because no field shows data until then. setData stores the listeners, builds a Handler and
 * calls initData, which sets the avatar, the background, the text fields, the role badge and the
 * level. One second later it posts the experience ratio to the progress ring. closeHandler cancels
 * that pending update.
 */
package cn.zenrorio.dudumusic.activity.mine.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.HomeFrameActivity;
import cn.zenrorio.dudumusic.activity.mine.MineManagerActivity;
import cn.zenrorio.dudumusic.activity.mine.MyHomePageFragment;
import cn.zenrorio.dudumusic.activity.mine.iface.ArtistHomeListener;
import cn.zenrorio.dudumusic.activity.mine.util.UserGradUtils;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.domain.Tasts;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.iface.UploadAvatarListener;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.LevelTextView;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class MyHomePageHeadView extends LinearLayout implements View.OnClickListener {
    private UserBean userData;
    private Handler myHandler;
    private MyHomePageFragment fragment;
    private RoundImageView userHeadFace;
    private UploadAvatarListener myUploadAvatarListener;
    private ArtistHomeListener artistHomeListener;
    private LevelTextView userGradTv;
    private ImageView userGradImg;
    private UserNumsStatisticsView userNumsStatistics;
    private TasksCompletedView experienceProgress;
    private MyTextView userName;
    private MyTextView userUid;
    private MyTextView userSign;
    private MyTextView userExperience;
    /**
     * Next-level points, current points and their ratio, filled by initVariable and read later by
     * myRunnable on the handler.
     */
    private double mTotalProgress;
    private double mCurrentProgress;
    private double percent;
    private RelativeLayout userGradBtn;
    private ImageView topBgImg;
    private ImageView artistHomeBtn;
    private View headTopView;
    // 相机图片地址
    private File cameraFile;
    private GifImageView userVipImg;
    private Display currDisplay;
    private GifDrawable userVDrawable;
    private List<Tasts> taskListData;
    private ImageView setBtn;

    /**
     * Inflates nothing and binds no children; only the attribute constructor calls init.
     */
    public MyHomePageHeadView(Context context) {
        super(context);
    }

    /**
     * Runs init here so every view field is bound before setData can reach initData.
     */
    public MyHomePageHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * taskListData is stored but nothing in this class reads it.
     */
    public void setData(MyHomePageFragment fragment, UserBean userData, List<Tasts> taskListData, UploadAvatarListener myUploadAvatarListener, ArtistHomeListener artistHomeListener) {
        this.fragment = fragment;
        this.userData = userData;
        this.myUploadAvatarListener = myUploadAvatarListener;
        this.artistHomeListener = artistHomeListener;
        this.taskListData = taskListData;
        // new Handler() binds to the calling thread's Looper, so setData must run on a thread that
        // has one, such as the main thread.
        myHandler = new Handler();
        initData();
    }

    private void initData() {
        if (userData == null) {
            return;
        }
        // The context must be an Activity, or this cast throws; the display width sizes the
        // background image below.
        currDisplay = ((Activity) getContext()).getWindowManager().getDefaultDisplay();

        // The artist-home button is shown only when the eighth entry of the stored user info is
        // non-empty.
        artistHomeBtn.setVisibility(StringUtil.isEmpty(SPUtils.getUserInfo(getContext())[7]) ? View.GONE : View.VISIBLE);
        if (userData.getImage() != null && userData.getImage().size() > 0) {
            // The tag holds the URL last requested for this view, so repeated setData calls with
            // the same first image skip the placeholder and the reload, and the avatar does not
            // flicker.
            if (userHeadFace.getTag() == null || !userHeadFace.getTag().toString().equals(userData.getImage().get(0))) {
                userHeadFace.setImageResource(R.drawable.test);
                userHeadFace.setTag(userData.getImage().get(0));
                // Decodes the avatar at a 75dp square.
                SyncCommonLocalLoadImage.getInstance().loadNetImage(userData.getImage().get(0), userHeadFace, CommonUtil.dip2px(getContext(), 75f), CommonUtil.dip2px(getContext(), 75f), 2, 0);
            }

            if (topBgImg.getTag() == null || !topBgImg.getTag().toString().equals(userData.getImage().get(0))) {
                topBgImg.setImageResource(R.drawable.zhanweitu);
                topBgImg.setTag(userData.getImage().get(0));
                // Decodes the background at the full display width by 208dp.
                SyncCommonLocalLoadImage.getInstance().loadNetImage(userData.getImage().get(0), topBgImg, currDisplay.getWidth(), CommonUtil.dip2px(getContext(), 208f), 2, 0);
            }
            // Publishes the first image URL into a static field that the rest of the app can read.
            Constant.USERIMAGE = userData.getImage().get(0);
        }
        userName.setText(userData.getNickname());
        // Both values are cut to int, so 120.7 points of 200 shows as "经验值：120/200".
        userExperience.setText("经验值：" + (int) userData.getPoints() + "/" + (int) userData.getNextLevelPoints());
        // 是否设置了个性签名
        if (userData.getSign().length() == 0) {
            userSign.setVisibility(View.GONE);
        } else {
            userSign.setVisibility(View.VISIBLE);
            userSign.setText(userData.getSign());
        }
        userSign.setText(userData.getSign());
        userUid.setText("ID:" + userData.getUserid());

        // NORMAL, INSHOP, SHOP_STAFF and any role not listed hide the badge. INTERNAL and SINGER
        // show the user_v GIF, and IRONFANS shows its own. The cast needs the resource to decode
        // as a GifDrawable, and a loop count of 0 makes it loop without end.
        if (!"NORMAL".equals(userData.getUserrole()) && !"INSHOP".equals(userData.getUserrole()) && !"SHOP_STAFF".equals(userData.getUserrole())) {
            if ("INTERNAL".equals(userData.getUserrole())) {
                userVipImg.setVisibility(View.VISIBLE);
                userVipImg.setImageResource(R.drawable.user_v);
                userVDrawable = (GifDrawable) userVipImg.getDrawable();
                userVDrawable.setLoopCount(0);
                userVDrawable.start();
            } else if ("SINGER".equals(userData.getUserrole())) {
                userVipImg.setVisibility(View.VISIBLE);
                userVipImg.setImageResource(R.drawable.user_v);
                userVDrawable = (GifDrawable) userVipImg.getDrawable();
                userVDrawable.setLoopCount(0);
                userVDrawable.start();
            } else if ("IRONFANS".equals(userData.getUserrole())) {
                userVipImg.setVisibility(View.VISIBLE);
                userVipImg.setImageResource(R.drawable.user_ironfans);
                userVDrawable = (GifDrawable) userVipImg.getDrawable();
                userVDrawable.setLoopCount(0);
                userVDrawable.start();
            } else {
                userVipImg.setVisibility(View.GONE);
            }
        } else {
            userVipImg.setVisibility(View.GONE);
        }

        // 等级设置
        UserGradUtils.setUserGradColor(userData, getContext(), userGradTv, userGradImg);
        // This runs after UserGradUtils, so this colour is the final one on the level text.
        userGradTv.setTextColor(getResources().getColor(R.color.mine_dumoney_num));
        userNumsStatistics.setData(userData);
        initVariable();
    }

    private void initVariable() {
        mTotalProgress = userData.getNextLevelPoints();
        mCurrentProgress = userData.getPoints();
        // For 150 of 300 points, percent is 0.5 and the ring shows 50. With zero next-level points
        // the double division gives Infinity, or NaN when points are also zero, and the int cast
        // in myRunnable turns these into Integer.MAX_VALUE or 0.
        percent = mCurrentProgress / mTotalProgress;
        // Delays the ring update by 1000ms after the data is bound.
        myHandler.postDelayed(myRunnable, 1000);
    }

    /**
     * Kept as one field so closeHandler can remove this exact instance from the queue.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            experienceProgress.setProgress((int) (percent * 100));
        }
    };

    /**
     * myHandler stays null until setData runs, so calling this before then does nothing.
     */
    public void closeHandler() {
        if (myHandler != null && myRunnable != null) {
            myHandler.removeCallbacks(myRunnable);
        }
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        // Attaches the inflated layout to this LinearLayout, so its views become children that
        // findViewById can reach.
        LayoutInflater.from(getContext()).inflate(R.layout.view_myhomepage_head, this);
        userHeadFace = (RoundImageView) findViewById(R.id.myhomepage_headview_headface);
        headTopView = findViewById(R.id.myhomepage_headview_top_view);
        userVipImg = (GifImageView) findViewById(R.id.myhomepage_headview_vip);
        artistHomeBtn = (ImageView) findViewById(R.id.myhomepage_headview_artist_home_iv);
        topBgImg = (ImageView) findViewById(R.id.myhomepage_headview_top_bg);
        userName = (MyTextView) findViewById(R.id.myhomepage_headview_username);
        userUid = (MyTextView) findViewById(R.id.myhomepage_headview_userid);
        userSign = (MyTextView) findViewById(R.id.myhomepage_headview_usersign);
        userExperience = (MyTextView) findViewById(R.id.myhomepage_headview_experience);
        userNumsStatistics = (UserNumsStatisticsView) findViewById(R.id.myhomepage_headview_statistics);
        userGradTv = (LevelTextView) findViewById(R.id.user_grad_text);
        userGradImg = (ImageView) findViewById(R.id.user_grad_icon);
        experienceProgress = (TasksCompletedView) findViewById(R.id.myhomepage_headview_experience_progress);
        userGradBtn = (RelativeLayout) findViewById(R.id.user_grad_rl);
        setBtn = (ImageView) findViewById(R.id.myhomepage_headview_set_iv);
    }

    /**
     * All four targets share onClick, which tells them apart by view id.
     */
    private void initListener() {
        userHeadFace.setOnClickListener(this);
        artistHomeBtn.setOnClickListener(this);
        userGradBtn.setOnClickListener(this);
        setBtn.setOnClickListener(this);
    }

    public View getHeadTopView() {
        return headTopView;
    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeat taps, so one gesture cannot open two pages.
        if (ButtonClickUtils.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.myhomepage_headview_set_iv:
                doSetAction();
                break;
            case R.id.myhomepage_headview_artist_home_iv:
                if (artistHomeListener != null)
                    artistHomeListener.onClick("ARTIST");
                break;
            case R.id.user_grad_rl:
                // Opens the level explanation page in the common web view with the title "等级说明".
                CommonManager.jumpToComWebView(getContext(), "http://app.music-portal.example/appweb/static/levelInfo.html", "等级说明", null);
                break;
            case R.id.myhomepage_headview_headface:
                if (myUploadAvatarListener != null)
                    myUploadAvatarListener.onClickListener(userHeadFace);
                break;
            default:
                break;
        }
    }

    /**
     * When logged in, it puts the type extra on the given Intent and starts MineManagerActivity;
     * otherwise it opens login. The cast requires the host to be a HomeFrameActivity.
     */
    private void doMessageAction(int type, Intent msgIntent) {
        if (SPUtils.isLogin(getContext())) {
            msgIntent.putExtra("type", type);
            msgIntent.setClass(getContext(), MineManagerActivity.class);
            getContext().startActivity(msgIntent);
        } else {
            JumpScrubManager.jumpLoginRegistPage((HomeFrameActivity) getContext(), false);
        }

    }

    private void doSetAction() {
        // The settings button sends type 0.
        doMessageAction(0, new Intent());
    }

}
