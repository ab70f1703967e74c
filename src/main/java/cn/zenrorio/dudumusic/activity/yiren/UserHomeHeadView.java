/*
 * Fills the header of a user home page from a UserBean: avatar, cover image, name, sign, ID,
 * counts, level colour, experience progress, role badge and an optional bind entry. Building the
 * view inflates the layout, looks up the child views, captures the display, a Handler and a shared
 * Intent, and then attaches one click listener. setData must run before the click handlers can
 * navigate, because every handler except back reads the stored user. Role and artist ID decide
 * which badge, tag and artist entry are shown, and the progress value is applied one second after
 * setData through the Handler.
 */
package cn.zenrorio.dudumusic.activity.yiren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.activity.mine.util.UserGradUtils;
import cn.zenrorio.dudumusic.activity.mine.views.TasksCompletedView;
import cn.zenrorio.dudumusic.activity.shop.ShopHomePagerActivity;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.LevelTextView;

import pl.droidsonroids.gif.GifDrawable;

public class UserHomeHeadView extends RelativeLayout {

    private ImageView photoImage;//个人头像
    private AppCompatImageView user_headface_v;//用户审核标记
    private ImageView user_grad_iv;//用户等级颜色
    private TextView user_tag_text;//用户标签
    private TextView userNameText;//用户名
    private TextView jieShaoText;//用户介绍
    private TextView likeText;//用户like
    private TextView fensiText;//用户被关注数
    private TextView userId;//用户ID
    private TasksCompletedView experienceProgress;//经验值
    /**
     * Cover image behind the header; setData loads the same first image URL as the avatar into it,
     * sized to the display width and 208dp high.
     */
    private ImageView topViewBg;
    private RelativeLayout artisthome_layout; //进入艺人主页
    private RelativeLayout guanzhuderen_layout;//关注的人
    private RelativeLayout guanzhutaderen_layout;//关注他的人
    private RelativeLayout topHeadView;
    /**
     * Clicking this area finishes the host, which requires the context to be an Activity.
     */
    private RelativeLayout backBtn;
    /**
     * Divider that is always shown or hidden together with artisthome_layout.
     */
    private View line;

    private LevelTextView user_grad_text;//用户等级
    /**
     * Last user passed to setData; it stays null until then, which the navigation handlers check
     * before starting anything.
     */
    private UserBean user;
    /**
     * Shared Intent created in initData; the follow-list and artist jumps add extras and set a
     * class on this same object, so extras put by earlier jumps stay on it, while avatar preview
     * replaces it with a new Intent.
     */
    private Intent intent;
    private GifDrawable userVDrawable;
    /**
     * Read only for its width when sizing the cover image.
     */
    private Display currDisplay;
    private Handler myHandler;
    private double mTotalProgress;
    private double mCurrentProgress;
    /**
     * Points divided by points needed for the next level; 300 of 1000 gives 0.3.
     */
    private double percent;
    /**
     * Container for the bind entry; initBind shows it only when the user's WB value counts as
     * bound.
     */
    private View blockBind;
    private View btnSinaBind;

    /**
     * Reads percent when it runs, not when it was posted, so after two quick setData calls both
     * posts show the latest value; 0.457 becomes progress 45 after scaling by 100 and truncating.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            experienceProgress.setProgress((int) (percent * 100));
        }
    };

    /**
     * One listener serves every clickable view and dispatches by comparing view identity, so a
     * view without a branch here does nothing.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == guanzhutaderen_layout) {
                doJumpGuoFenAction();
            } else if (v == guanzhuderen_layout) {
                doJumpAttentionAction();
            } else if (v == artisthome_layout) {
                doJumpArtistHomeAction();
            } else if (v == photoImage) {
                doHeadFacePreviewAction();
            } else if (v == btnSinaBind) {
                doJumpToSina();
            } else if (v == backBtn) {
                ((Activity) getContext()).finish();
            }
        }
    };

    /**
     * Each constructor ends in init, so the view works whether it is created in code or inflated
     * from XML.
     */
    public UserHomeHeadView(Context context) {
        super(context);
        init();
    }

    public UserHomeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserHomeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UserHomeHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Views must be looked up before initListener attaches the listener to them.
     */
    private void init() {
        initView();
        initData();//初始化数据
        initListener();
    }

    private void initView() {
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.activity_user_homepage_headview, this);
        photoImage = (ImageView) findViewById(R.id.user_photo_image);
        user_headface_v = (AppCompatImageView) findViewById(R.id.user_headface_v);
        user_grad_iv = (ImageView) findViewById(R.id.user_grad_iv);
        userNameText = (TextView) findViewById(R.id.user_name_text);
        jieShaoText = (TextView) findViewById(R.id.user_jieshao_text);
        fensiText = (TextView) findViewById(R.id.user_beiguanzhu_num_text);
        likeText = (TextView) findViewById(R.id.user_guanzhu_num_text);
        user_grad_text = (LevelTextView) findViewById(R.id.user_grad_text);
        user_tag_text = (TextView) findViewById(R.id.user_tag_text);
        userId = (TextView) findViewById(R.id.user_homepage_headview_userid);
        experienceProgress = (TasksCompletedView) findViewById(R.id.userhome_headview_experience_progress);
        topViewBg = (ImageView) findViewById(R.id.myhomepage_headview_top_bg);
        artisthome_layout = (RelativeLayout) findViewById(R.id.artisthome_layout);
        guanzhutaderen_layout = (RelativeLayout) findViewById(R.id.guanzhutaderen_layout);
        guanzhuderen_layout = (RelativeLayout) findViewById(R.id.guanzhuderen_layout);
        topHeadView = (RelativeLayout) findViewById(R.id.myhomepage_headview_top_view);
        backBtn = (RelativeLayout) findViewById(R.id.myhomepage_headview_back);
        line = findViewById(R.id.artisthome_layout_left_line);
        blockBind = findViewById(R.id.user_home_bind_block);
        btnSinaBind = findViewById(R.id.user_home_bind_sina_jump);
    }

    public void initData() {
        // Casts the context to Activity to read the default display, so this view can only be
        // created with an Activity context.
        currDisplay = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        myHandler = new Handler();
        intent = new Intent();
    }

    public View getTopHeadView() {
        return topHeadView;
    }

    /**
     * Exposes the follower-count view so the host can change it without calling setData again.
     */
    public TextView getFansiNums() {
        return this.fensiText;
    }

    /**
     * Expects a non-null user with a non-null sign, since both are dereferenced directly.
     */
    public void setData(final UserBean user) {
        this.user = user;
        UserGradUtils.setUserGradColor(user, getContext(), user_grad_text, user_grad_iv);
        if (user.getImage() != null) {
            if (user.getImage().size() > 0) {
                // The tag holds the URL already shown, so the placeholder and network load happen
                // only when the first image URL changed; calling setData again with the same user
                // leaves the avatar untouched.
                if (photoImage.getTag() == null || !photoImage.getTag().toString().equals(user.getImage().get(0))) {
                    photoImage.setImageResource(R.drawable.test);
                    if (user.getImage() != null && user.getImage().size() > 0) {
                        photoImage.setTag(user.getImage().get(0));
                        SyncCommonLocalLoadImage.getInstance().loadNetImage(user.getImage().get(0), photoImage, 142, 142, 2, 0);
                    }
                }
                // Same tag check for the cover, which reuses the first image URL.
                if (topViewBg.getTag() == null || !topViewBg.getTag().toString().equals(user.getImage().get(0))) {
                    topViewBg.setImageResource(R.drawable.zhanweitu);
                    topViewBg.setTag(user.getImage().get(0));
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(user.getImage().get(0), topViewBg,
                            currDisplay.getWidth(), CommonUtil.dip2px(getContext(), 208f), 2, 0);
                }
                // Stores the first image URL in a shared static field so other code can read it.
                Constant.USERIMAGE = user.getImage().get(0);
            }
        }
        userNameText.setText(user.getNickname());
        // An empty sign hides the intro line; a non-empty one shows it.
        if (user.getSign().length() == 0) {
            jieShaoText.setVisibility(View.GONE);
        } else {
            jieShaoText.setVisibility(View.VISIBLE);
            jieShaoText.setText(user.getSign());
        }
        jieShaoText.setText(user.getSign());
        userId.setText("ID:" + user.getUserid());
        mTotalProgress = user.getNextLevelPoints();
        mCurrentProgress = user.getPoints();
        // For 250 points with 1000 needed, percent is 0.25 and the progress later shows 25.
        percent = mCurrentProgress / mTotalProgress;
        // Delays the progress update by one second instead of setting it at once.
        myHandler.postDelayed(myRunnable, 1000);
        likeText.setText(user.getMylike());
        /**
         * 用户角色标记处理
         */
        if (!"NORMAL".equals(user.getUserrole()) && !"INSHOP".equals(user.getUserrole())
                && !"SHOP_STAFF".equals(user.getUserrole())) {
            // INTERNAL and IRONFANS hide the artist entry, while SINGER shows it; the artist ID
            // check below then decides the final state.
            if ("INTERNAL".equals(user.getUserrole())) {
                user_headface_v.setVisibility(VISIBLE);
                user_tag_text.setVisibility(VISIBLE);
                artisthome_layout.setVisibility(GONE);
                line.setVisibility(GONE);
                user_tag_text.setTextColor(this.getResources().getColor(R.color.lan));
                // An empty auth text clears the tag, so text from a previous user is not left
                // behind.
                if (!TextUtils.isEmpty(user.getAuth_info())) {
                    user_tag_text.setText(user.getAuth_info());
                } else {
                    user_tag_text.setText("");
                }
                ViewUtil.loadImg(getContext(), user.getAuth_icon(), user_headface_v);//显示band效果
            } else if ("SINGER".equals(user.getUserrole())) {
                user_tag_text.setVisibility(VISIBLE);
                artisthome_layout.setVisibility(VISIBLE);
                line.setVisibility(VISIBLE);
                user_headface_v.setVisibility(VISIBLE);
                user_tag_text.setTextColor(this.getResources().getColor(R.color.lan));
                if (!TextUtils.isEmpty(user.getAuth_info())) {
                    user_tag_text.setText(user.getAuth_info());
                } else {
                    user_tag_text.setText("");
                }
                ViewUtil.loadImg(getContext(), user.getAuth_icon(), user_headface_v);//显示band效果
            } else if ("IRONFANS".equals(user.getUserrole())) {
                user_headface_v.setVisibility(VISIBLE);
                user_tag_text.setVisibility(VISIBLE);
                artisthome_layout.setVisibility(GONE);
                line.setVisibility(GONE);
                user_tag_text.setTextColor(this.getResources().getColor(R.color.lan));
                if (!TextUtils.isEmpty(user.getAuth_info())) {
                    user_tag_text.setText(user.getAuth_info());
                } else {
                    user_tag_text.setText("");
                }
                // Iron-fan users get their fan badge icon when one is present, otherwise the
                // general auth icon.
                if (user.getIronFans() != null) {
                    ViewUtil.loadImg(getContext(), user.getIronFans().getIcon(), user_headface_v);//显示band效果
                } else {
                    ViewUtil.loadImg(getContext(), user.getAuth_icon(), user_headface_v);//显示band效果
                }
            } else {
                user_headface_v.setVisibility(GONE);
                user_tag_text.setVisibility(GONE);
                artisthome_layout.setVisibility(GONE);
                line.setVisibility(GONE);
            }
        } else {
            user_headface_v.setVisibility(GONE);
            user_tag_text.setVisibility(GONE);
            artisthome_layout.setVisibility(GONE);
            line.setVisibility(GONE);
        }
        // Runs after the role branches and overrides them: the artist entry and divider depend
        // only on whether an artist ID exists, so a SINGER without one still has them hidden.
        if (!StringUtil.isEmpty(user.getArtistid())) {
            artisthome_layout.setVisibility(VISIBLE);
            line.setVisibility(VISIBLE);
        } else {
            artisthome_layout.setVisibility(GONE);
            line.setVisibility(GONE);
        }
        // Concatenating with an empty string passes text, so setText does not treat the count as a
        // resource ID.
        fensiText.setText(user.getNicecount() + "" );
        // Must run after user is stored, because initBind reads the user's WB value.
        initBind();
    }

    private void initBind() {
        if (!CommonManager.isBind(user.getWB())) {
            blockBind.setVisibility(View.GONE);
        } else {
            blockBind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 给个人信息头像添加监听
     */
    private void initListener() {
        guanzhutaderen_layout.setOnClickListener(onClickListener);
        guanzhuderen_layout.setOnClickListener(onClickListener);
        artisthome_layout.setOnClickListener(onClickListener);
        photoImage.setOnClickListener(onClickListener);
        btnSinaBind.setOnClickListener(onClickListener);
        backBtn.setOnClickListener(onClickListener);
    }

    /**
     * 跳转到新浪
     */
    private void doJumpToSina() {
        // Does nothing unless the WB value counts as bound.
        if (!CommonManager.isBind(user.getWB())) {
            return;
        }
        // WB is read as comma-separated parts: the first is the account ID that forms the page
        // address, the optional second is the page title, and the nickname is used when there is
        // only one part; "123,Name" opens the page for 123 with the title Name.
        String[] ss = user.getWB().split(",");
        if (ss.length <= 0) {
            return;
        }
        CommonManager.jumpToComWebView(getContext(), "http://weibo.com/u/" + ss[0], ss.length >= 2 ? ss[1] : user.getNickname(), null);
    }

    /**
     * 预览头像
     */
    private void doHeadFacePreviewAction() {
        if (user == null) {
            MyLogUtil.e("UserHomeActivity", "user is null.");
            return;
        }
        // Preview opens only when the user has at least one image, passing the first URL and
        // position "0" as a string.
        if (user.getImage() != null && user.getImage().size() > 0) {
            intent = new Intent(getContext(), ShopHomePagerActivity.class);
            intent.putExtra("image", user.getImage().get(0));
            intent.putExtra("position", "0");
            getContext().startActivity(intent);
            ((Activity) getContext()).overridePendingTransition(R.anim.zoom_enter, 0);
        }
    }

    /**
     * 做动作判断：是否是艺人角色用户，如果是可以跳转到艺人个人中心，否则不给跳转
     */
    private void doJumpArtistHomeAction() {
        if (user != null) {
            // Opens the artist home only when an artist ID exists, the same condition that makes
            // the entry visible.
            if (!StringUtil.isEmpty(user.getArtistid())) {
                intent.putExtra("yirenid", user.getArtistid());
                intent.setClass(getContext(), ArtistHomeActivity.class);
                getContext().startActivity(intent);
            }
        }
    }

    private void doJumpAttentionAction() {
        if (user == null) {
            MyLogUtil.e("UserHomeActivity", "user is null.");
            return;
        }
        intent.putExtra("usertoken", user.getUsertoken());
        // Reached from guanzhuderen_layout; type "2" selects that list, and doJumpGuoFenAction
        // uses "1" for guanzhutaderen_layout.
        intent.putExtra("type", "2");
        intent.setClass(getContext(), MyDuFansListFragment.class);
        getContext().startActivity(intent);
    }

    private void doJumpGuoFenAction() {
        if (user == null) {
            MyLogUtil.e("UserHomeActivity", "user is null.");
            return;
        }
        // Passes the viewed user's token, so the list opened belongs to that user and not to the
        // signed-in one.
        intent.putExtra("usertoken", user.getUsertoken());
        intent.putExtra("type", "1");
        intent.setClass(getContext(), MyDuFansListFragment.class);
        getContext().startActivity(intent);
    }
}
