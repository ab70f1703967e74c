/*
 * Shows an artist's home page. It fetches the artist's profile and a paged list of the artist's
 * posts through HttpImpls, and both replies arrive in processNetData, which uses the request URL
 * to pick one of the two parse methods. One pull-to-refresh list switches between three adapters
 * as the user picks the posts, introduction or album tab, and the two top bars swap according to
 * KayView.isShow(). The follow button sends a follow request, and if the server answers -1 it
 * sends an unfollow request instead, adjusting the fan count on screen. yiRenBean, filled by the
 * profile reply, is shared by the share, tab and follow handlers.
 */
package cn.zenrorio.dudumusic.activity.yiren;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.adapter.YiRenDongTaiListAdapter;
import cn.zenrorio.dudumusic.adapter.YiRenGeShouJieShaoAdapter;
import cn.zenrorio.dudumusic.adapter.YiRenGeShouXiangCeAdapter;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.YiRenDongTaiLieBiaoBean;
import cn.zenrorio.dudumusic.domain.YiRenXinXiBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.ShareUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.CustomFlowLayout;
import cn.zenrorio.dudumusic.view.KayView;
import cn.zenrorio.dudumusic.view.MyAudioPlayer;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * 个人主页面
 */
@SuppressLint({"NewApi", "ResourceAsColor"})
public class YiRenHomeActivity extends BaseActivity {
    private RelativeLayout all_layout;
    // Pull-to-refresh wrapper. Adapters are set on its inner ListView (listview), not on the
    // wrapper itself.
    private PullToRefreshListView yirenListView;
    public MyAudioPlayer player;
    private YiRenDongTaiListAdapter yirenAdapter;

    // True means the next posts reply replaces the list and rebuilds the adapter; false means the
    // reply's items are appended. initData and the posts tab set it to true, and pull-up sets it
    // to false.
    private boolean isDownRefresh;
    // Page number used only for pull-up loads. It starts at 1 and is incremented before each
    // pull-up request, so the first pull-up asks for page 2. processNetData also reads it: above
    // 1, a -1 reply means the pages have run out rather than that there are no posts.
    private int pageCount = 1;

    // Created empty in initData and replaced by every parsed posts reply. Its page size and page
    // count feed every posts request except pull-up, which uses pageCount.
    private PageBean<YiRenDongTaiLieBiaoBean> mPageBean;
    // Backing list for the posts adapter. A refresh replaces it with the reply's list, and a
    // pull-up appends to it.
    private List<YiRenDongTaiLieBiaoBean> yirenBeanlist;
    private RelativeLayout dongtaiLayout, jieshaoLayout,
            jieShaoXinXiLayout, xiangceLayout, yiren_null_rl;
    private View firstView, line2, line3, line1;
    private YiRenGeShouJieShaoAdapter jieshaoAdapter;
    private YiRenGeShouXiangCeAdapter yirenXiangce;
    private ListView listview;
    private CustomFlowLayout biaoqian_cfl;
    private View headview;
    private RelativeLayout topLayout1, topLayout2;
    private String id;

    private KayView kayView;

    private TextView geShouNameText, jieShaoText, fensiText, titleNameText;
    private ImageView photoImage, yinYueTabImage, cancleImage, cancleImage2,
            backPhotoImage, titlePhotoImage, shareimage1, shareimage2;
    private RelativeLayout cancle_rl, cancle_rl2;
    private Button guanZhuBtn;
    private LinearLayout contentView;

    private AlphaAnimation mShowAnimation = null;
    private AlphaAnimation mhideAnimation = null;

    // Stays null until a profile reply with result 1 is parsed. The share handlers return early
    // while it is null.
    private YiRenXinXiBean yiRenBean;
    // Incremented by task each time it runs while kayView is not shown.
    private int flag = 0;

    // Set to 1 when follow is tapped while logged out. onResume resets it to 0 once a login is
    // seen, then retries the follow.
    public int clcik_flag =0;
    // Static player created in initView and used by the static playMusic, so it holds the player
    // of the most recently created instance.
    public static MyAudioPlayer player2;
    // When run, it decides which top bar should show and posts that choice to handler instead of
    // touching views itself, so the visibility change runs on the handler's thread. arg1 1 means
    // kayView is shown; 2 means it is not, and flag is counted up.
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            if (kayView.isShow()) {
                message.arg1 = 1;
            } else {
                flag++;
                message.arg1 = 2;
            }
            handler.sendMessage(message);
        }
    };

    @SuppressLint("HandlerLeak")
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.arg1) {
                case 1:
                    topLayout1.setVisibility(View.GONE);
                    topLayout2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    topLayout1.setVisibility(View.VISIBLE);
                    topLayout2.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    // Position tags followed by music tags of the artist, shown as chips. It is cleared at the
    // start of each profile parse and then refilled.
    private List<String> taglist;


    @Override
    public void initView() {
        // Must run before every findViewById below, which look up views in this layout. initData
        // also depends on listview being assigned here.
        setContentView(R.layout.activity_yi_ren_home_second);
        DNApplication.getInstance().addActivity(this);
        kayView = (KayView) findViewById(R.id.kayview);
        yirenListView = (PullToRefreshListView) findViewById(R.id.shop_list);
        // The real ListView inside the wrapper. The posts, introduction and album adapters are
        // swapped on it.
        listview = yirenListView.getRefreshableView();
        player2 = new MyAudioPlayer();
        // In this mode only pulling up at the end triggers onPullUpToRefresh. The posts tab
        // restores this mode after the other tabs disable it.
        yirenListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);

        // All three tab underlines share one color. onClick marks the selected tab by showing its
        // underline and hiding the other two.
        line1.setBackgroundColor(getResources().getColor(R.color.lan));
        line2.setBackgroundColor(getResources().getColor(R.color.lan));
        line3.setBackgroundColor(getResources().getColor(R.color.lan));

        topLayout1 = (RelativeLayout) findViewById(R.id.top_layout);
        topLayout2 = (RelativeLayout) findViewById(R.id.top_layout2);
        topLayout2.setBackgroundColor(getResources()
                .getColor(R.color.lan));


        all_layout = (RelativeLayout) findViewById(R.id.all_layout);


        jieshaoLayout = (RelativeLayout) findViewById(R.id.jieshao_tab_layout);
        dongtaiLayout = (RelativeLayout) findViewById(R.id.dongtai_layout);
        xiangceLayout = (RelativeLayout) findViewById(R.id.xiangce_tab_layout);
        yiren_null_rl = (RelativeLayout) findViewById(R.id.yiren_null_rl);// 歌手暂无
        jieShaoXinXiLayout = (RelativeLayout) findViewById(R.id.jieshaoxinxi_layout);// 简介

        cancle_rl = (RelativeLayout) findViewById(R.id.cancle_rl);
        cancle_rl2 = (RelativeLayout) findViewById(R.id.cancle_rl2);

        titlePhotoImage = (ImageView) findViewById(R.id.title_yiren_photo);
        photoImage = (ImageView) findViewById(R.id.user_photo_image);
        cancleImage = (ImageView) findViewById(R.id.cancle_image);
        cancleImage2 = (ImageView) findViewById(R.id.cancle_image2);
        backPhotoImage = (ImageView) findViewById(R.id.yiren_back_photo);
        geShouNameText = (TextView) findViewById(R.id.name_text);
        jieShaoText = (TextView) findViewById(R.id.jieshao_text);
        titleNameText = (TextView) findViewById(R.id.title_yiren_name);
        fensiText = (TextView) findViewById(R.id.yiren_fensi_text1);
        biaoqian_cfl = (CustomFlowLayout) findViewById(R.id.biaoqian_cfl);
        guanZhuBtn = (Button) findViewById(R.id.guanzhu_btn);
        contentView = (LinearLayout) findViewById(R.id.contentView);
        // Artist id from the "yirenid" intent extra. It is sent with every profile and posts
        // request, while follow requests use yiRenBean.get_id() from the reply.
        id = getIntent().getStringExtra("yirenid");
        shareimage1 = (ImageView) findViewById(R.id.shaixuan_image);
        shareimage2 = (ImageView) findViewById(R.id.shaixuan_image2);
        // Setting any click listener makes contentView clickable, so taps on it are consumed here
        // rather than passed to views behind it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Share text is the sign, then shareurl, then a fixed suffix. When the sign is longer than
        // 100 characters it is cut to substring(0, 99) plus "...", so a 150-character sign becomes
        // 99 characters and "...". The first entry of the image list is used as the share image.
        shareimage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yiRenBean == null) {
                    return;
                }
                if (yiRenBean.getSign().toString().length() > 100) {
                    String substring = yiRenBean.getSign().toString()
                            .substring(0, 99);
                    ShareUtil.getInstance().showShare(mContext,
                            yiRenBean.getName(), shareurl,
                            substring + "..." + shareurl + "(分享自@听果音乐)", shareurl, yiRenBean.getImage().get(0));
                } else {
                    ShareUtil.getInstance().showShare(mContext,
                            yiRenBean.getName(), shareurl,
                            yiRenBean.getSign().toString() + shareurl + "(分享自@听果音乐)", shareurl,
                            yiRenBean.getImage().get(0));
                }
            }
        });

        // Same share flow as shareimage1, with a space before the suffix.
        shareimage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yiRenBean == null) {
                    return;
                }
                if (yiRenBean.getSign().toString().length() > 100) {
                    String substring = yiRenBean.getSign().toString()
                            .substring(0, 99);
                    ShareUtil.getInstance().showShare(mContext,
                            yiRenBean.getName(), shareurl,
                            substring + "..." + shareurl + " (分享自@听果音乐)", shareurl, yiRenBean.getImage().get(0));
                } else {
                    ShareUtil.getInstance().showShare(mContext,
                            yiRenBean.getName(), shareurl,
                            yiRenBean.getSign().toString() + shareurl + " (分享自@听果音乐)", shareurl, yiRenBean.getImage().get(0));
                }
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPageBean = new PageBean<>();
        yirenBeanlist = new ArrayList<>();
        // The adapter starts bound to the empty list, so the posts list is blank until the first
        // reply is parsed.
        yirenAdapter = new YiRenDongTaiListAdapter<>(mContext, yirenBeanlist,this);
        taglist = new ArrayList<>();
        listview.setAdapter(yirenAdapter);
        isDownRefresh = true;
        mPageBean.initPage();
        // When logged in, the first element of the stored user info goes with the profile request.
        // Paser_InitYiRenXinXiData reads the reply's cannice value only in that case to set the
        // follow button.
        if (SPUtils.isLogin(getApplicationContext())) {
            HttpImpls.getYiRenXinXi(this, this.getApplicationContext(), id,
                    SPUtils.getUserInfo(this.getApplicationContext())[0], this);

        } else {
            HttpImpls.getYiRenXinXi(this, this.getApplicationContext(), id, "",
                    this);
        }


        HttpImpls.getYiRenDongTaiLieBiao(this, this.getApplicationContext(),
                id, mPageBean.getPagesize(), mPageBean.getPagecount(), this);

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setClickListener() {

        dongtaiLayout.setOnClickListener(this);
        jieshaoLayout.setOnClickListener(this);
        xiangceLayout.setOnClickListener(this);


        cancle_rl2.setOnClickListener(this);
        cancle_rl.setOnClickListener(this);

        cancleImage2.setOnClickListener(this);
        guanZhuBtn.setOnClickListener(this);
        // On every touch, both branches set contentView's height to 270 dp, then the top bars swap
        // according to kayView.isShow(). Returning false leaves the touch unconsumed, so KayView
        // still handles it itself.
        kayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (kayView.isShow()) {
                    contentView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            ViewUtil.dipToPix(getApplicationContext(), 270.0F)));
                    topLayout1.setVisibility(View.GONE);
                    topLayout2.setVisibility(View.VISIBLE);
                } else {
                    contentView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            ViewUtil.dipToPix(getApplicationContext(), 270.0F)));
                    topLayout1.setVisibility(View.VISIBLE);
                    topLayout2.setVisibility(View.GONE);

                }
                return false;
            }

        });
        // OnRefreshListener2 reports pull-down and pull-up separately, letting pull-up page
        // forward while pull-down reloads.
        yirenListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PullDownRefresh(refreshView);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                PullUpRefresh();

            }
        });

    }

    // Switches to append mode and requests the next page with mPageBean's page size. For example,
    // with pageCount at 1, the request is for page 2, and processNetData appends the reply.
    private void PullUpRefresh() {
        isDownRefresh = false;
        pageCount++;
        HttpImpls.getYiRenDongTaiLieBiao(this, this.getApplicationContext(),
                id, mPageBean.getPagesize(), pageCount, this);
    }

    // Stamps the pull header with the current date and time in abbreviated form, then requests the
    // page count held in mPageBean. isDownRefresh keeps its current value, so the reply is
    // replaced or appended as that flag says.
    private void PullDownRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        HttpImpls.getYiRenDongTaiLieBiao(this, this.getApplicationContext(),
                id, mPageBean.getPagesize(), mPageBean.getPagecount(), this);
    }

    @Override
    public void processNetData(String url, String json) {
        // Only a result of 1 or -1 updates the dynamics list. Other codes leave the list as it
        // was but still end the refresh.
        if (ApiConstant.YIRENDONGTAILIEBIAO_URL.equals(url)) {
            try {
                int result = JSONParser.getResult(json);
                if (result == 1) {
                    yiren_null_rl.setVisibility(View.GONE);
                    Paser_InitDongTaiLieBiaoData(json);
                    // onRefreshComplete is called in every branch, including the JSON error
                    // branch, so the pull indicator stops even when nothing was loaded.
                    yirenListView.onRefreshComplete();
                } else if (result == -1) {
                    // A -1 reply with pageCount above 1 means a pull-up went past the last page,
                    // so only a toast is shown. At page 1 the artist has no posts, so the empty
                    // view appears and pulling is disabled.
                    if (pageCount > 1) {
                        ViewUtil.showToast(mContext, "没有更多数据");
                    } else {
                        yiren_null_rl.setVisibility(View.VISIBLE);
                        yirenListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    yirenListView.onRefreshComplete();
                } else {
                    yirenListView.onRefreshComplete();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                yirenListView.onRefreshComplete();
            }
        }
        // Profile reply: result 1 fills the header, -1 shows a toast, and other codes do nothing.
        // Both checks run on every call, but a URL matches at most one of them.
        if (ApiConstant.GET_ARTIST_HOME_INFO.equals(url)) {
            try {
                int result = JSONParser.getResult(json);
                if (result == 1) {
                    Paser_InitYiRenXinXiData(json);
                } else if (result == -1) {
                    ViewUtil.showToast(mContext, "没有更多数据");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private String shareurl;

    // Fills the header from the profile reply. The first image URL is loaded three times at
    // different sizes: 140x140 avatar, 60x60 title-bar avatar and 1000x636 background. It is also
    // stored in the static Constant.yirenPhotoUrl.
    private void Paser_InitYiRenXinXiData(String json) {
        try {
            System.out.println("json_resss"+json);
            taglist.clear();
            yiRenBean = JSONParser.getData(json, YiRenXinXiBean.class);
            SyncCommonLocalLoadImage.getInstance().loadNetImage(
                    yiRenBean.getImage().get(0), photoImage, 140, 140, 2, 0);
            Constant.yirenPhotoUrl = yiRenBean.getImage().get(0);
            // shareurl is set only here, so the share handlers depend on a profile reply having
            // been parsed, which their yiRenBean null check ensures.
            shareurl = yiRenBean.getShareurl();
            SyncCommonLocalLoadImage.getInstance().loadNetImage(
                    yiRenBean.getImage().get(0), titlePhotoImage, 60, 60, 2, 0);
            // 歌手背景图
            SyncCommonLocalLoadImage.getInstance().loadNetImage(
                    yiRenBean.getImage().get(0), backPhotoImage, 1000, 636, 2,
                    0);
            geShouNameText.setText(yiRenBean.getName());
            // Joins the tags with "|" by prefixing each one, then strips the leading bar. For
            // example, tags [pop, rock] build "|pop|rock", which becomes "pop|rock". An empty tag
            // list leaves the text as "".
            String replyabc = "";
            if (yiRenBean.getTag().size() > 0) {
                for (int i = 0; i < yiRenBean.getTag().size(); i++) {
                    replyabc = replyabc + "|" + yiRenBean.getTag().get(i);

                }
                // Inside this branch the string always begins with "|", because the loop ran at
                // least once.
                if (replyabc.substring(0, 1).equalsIgnoreCase("|")) {
                    replyabc = replyabc.substring(1, replyabc.length());
                }
            }
            jieShaoText.setText(replyabc);

            titleNameText.setText(yiRenBean.getName());


            // One layout-params object with a 5 dp left margin is reused for every chip added
            // below.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(CommonUtil.dip2px(mContext, 5.0F), 0, 0, 0);


            // Position tags are added before music tags, and the chips appear in that order.
            for (int i = 0; i < yiRenBean.getPostiontag().size(); i++) {
                taglist.add(yiRenBean.getPostiontag().get(i).toString());
            }
            for (int i = 0; i < yiRenBean.getMusictag().size(); i++) {
                taglist.add(yiRenBean.getMusictag().get(i).toString());
            }


            // Each tag inflates its own layout_sign_text view and is appended to biaoqian_cfl.
            // Chips from earlier parses are not removed here.
            for (int i = 0; i < taglist.size(); i++) {
                View convertView = View.inflate(this,
                        R.layout.layout_sign_text, null);
                TextView textview = (TextView) convertView
                        .findViewById(R.id.artist_listsign_tv);
                textview.setText(taglist.get(i).toString());
                biaoqian_cfl.addView(convertView, params);
            }

            // When logged in, cannice "-1" means not followed and shows the follow style; any
            // other value shows the followed style. When logged out, only the text is set and the
            // background keeps its layout default.
            if (SPUtils.isLogin(mContext)) {
                if (yiRenBean.getCannice().equals("-1")) {
                    guanZhuBtn.setText("+关注");
                    guanZhuBtn.setBackgroundResource(R.drawable.corners_yuanjiao_attention_button);
                } else {
                    guanZhuBtn.setText("已关注");
                    guanZhuBtn.setBackgroundResource(R.drawable.yiguanzhu);
                }
            }else {
                guanZhuBtn.setText("+关注");
            }

            // nicecount is a string, so the fan label is that string followed by the suffix. The
            // follow handlers parse it as an int to add or subtract one.
            fensiText.setText(yiRenBean.getNicecount() + "粉丝");


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // Posts reply parser. The TypeToken captures the full generic type
    // PageBean<YiRenDongTaiLieBiaoBean> so the item type is kept when parsing. Nothing changes
    // unless the result is 1 and the data is non-null.
    private void Paser_InitDongTaiLieBiaoData(String json) {
        try {
            Type resultType = new TypeToken<PageBean<YiRenDongTaiLieBiaoBean>>() {
            }.getType();
            // Replacing mPageBean here means later non-pull-up requests use the page size and page
            // count from the server's latest reply.
            mPageBean = JSONParser.getPageBean(json, resultType);
            if (mPageBean.getResult() == 1) {
                if (mPageBean.getData() == null) {
                    return;
                }
                // On refresh, a new adapter is bound to listview. This is also what puts the posts
                // back after the user left the introduction or album tab, since those tabs
                // replaced the adapter.
                if (isDownRefresh) {
                    yirenBeanlist = mPageBean.getData();
                    yirenAdapter = new YiRenDongTaiListAdapter<>(mContext, yirenBeanlist,this);
                    listview.setAdapter(yirenAdapter);
                    yirenAdapter.notifyDataSetChanged();
                } else {
                    // Append path: the new page's items are added to the existing list and handed
                    // back to the same adapter.
                    List<YiRenDongTaiLieBiaoBean> list = mPageBean.getData();
                    yirenBeanlist.addAll(list);
                    yirenAdapter.setList(yirenBeanlist);
                    yirenAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // When run, it creates a new MyAudioPlayer in the public player field and plays the given URL
    // on this thread.
    class MusicThread extends Thread {

        String url;

        public MusicThread(String url) {
            this.url = url;
        }

        @SuppressWarnings("static-access")
        @Override
        public void run() {
            player = new MyAudioPlayer();
            player.playUrl(url);// 播放地址！
            super.run();
        }
    }


    // Tab clicks move the underline and swap listview's adapter. Back areas finish the activity.
    // Follow toggles the follow state on the server.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle_rl2:
                finish();
                break;
            case R.id.cancle_rl:
                finish();
                break;
            case R.id.dongtai_layout: // 动态
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                line3.setVisibility(View.INVISIBLE);

                // With the flag true, the reply replaces the list and rebinds the posts adapter
                // over whichever tab adapter listview holds, and the current page is fetched
                // again.
                isDownRefresh = true;
                HttpImpls
                        .getYiRenDongTaiLieBiao(this,
                                this.getApplicationContext(), id,
                                mPageBean.getPagesize(),
                                mPageBean.getPagecount(), this);
                yirenListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                break;
            case R.id.jieshao_tab_layout: // 介绍
                yiren_null_rl.setVisibility(View.GONE);

                // The introduction and album adapters are built from the current yiRenBean. The
                // introduction tab also disables pulling. The album tab leaves the pull mode as it
                // was.
                jieshaoAdapter = new YiRenGeShouJieShaoAdapter(this, yiRenBean);
                listview.setAdapter(jieshaoAdapter);
                jieshaoAdapter.notifyDataSetChanged();
                yirenListView.setMode(PullToRefreshBase.Mode.DISABLED);
                line1.setVisibility(View.INVISIBLE);
                line3.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                break;
            case R.id.xiangce_tab_layout: // 相册
                yiren_null_rl.setVisibility(View.GONE);

                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.INVISIBLE);
                line3.setVisibility(View.VISIBLE);
                yirenXiangce = new YiRenGeShouXiangCeAdapter(this, yiRenBean);
                listview.setAdapter(yirenXiangce);

                break;
            case R.id.guanzhu_btn: // 关注
                /*****************************立即关注***********************************/
                if (SPUtils.isLogin(mContext)) {

                    // Type "5" is sent with both the follow and the unfollow request. Result 1
                    // means the follow took effect: the fan count is parsed, raised by one, shown
                    // and written back, so "10" becomes "11".
                    HttpImpls.getNice(YiRenHomeActivity.this, mContext,
                            yiRenBean.get_id(),
                            "5",
                            SPUtils.getUserInfo(mContext)[0],
                            yiRenBean.getName(), "", "", "",
                            new NetUtils.NetCallBackListener() {
                                @Override
                                public void onSuccess(String url, String data) {
                                    try {
                                        int result = JSONParser.getResult(data);
                                        if (result == 1) {
                                            Toast.makeText(mContext, "已关注", Toast.LENGTH_SHORT).show();
                                            guanZhuBtn.setText("已关注");
                                            guanZhuBtn.setBackgroundResource(R.drawable.yiguanzhu);
                                            fensiText.setText(Integer.parseInt(yiRenBean.getNicecount()) + 1 + "粉丝");
                                            yiRenBean.setNicecount(Integer.parseInt(yiRenBean.getNicecount()) + 1 + "");
                                        }
                                        // -1 is handled as already followed, so the same button
                                        // sends an unfollow request. If that returns 1, the count
                                        // drops by one, for example "11" to "10", and the button
                                        // returns to the follow style. Other codes leave the
                                        // screen unchanged.
                                        if (result == -1) {

                                            HttpImpls.cancleNice(YiRenHomeActivity.this, mContext,
                                                    yiRenBean.get_id(), "5", SPUtils.getUserInfo(mContext)[0],
                                                    new NetUtils.NetCallBackListener() {
                                                        @Override
                                                        public void onSuccess(String url, String data) {
                                                            try {
                                                                int result = JSONParser.getResult(data);
                                                                if (result == 1) {
                                                                    Toast.makeText(mContext, "取消关注", Toast.LENGTH_SHORT).show();
                                                                    guanZhuBtn.setText("+关注");
                                                                    guanZhuBtn.setBackgroundResource(R.drawable.corners_yuanjiao_attention_button);
                                                                    fensiText.setText(Integer.parseInt(yiRenBean.getNicecount()) - 1 + "粉丝");
                                                                    yiRenBean.setNicecount(Integer.parseInt(yiRenBean.getNicecount()) - 1 + "");

                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(String url, HttpException error, String msg) {

                                                        }

                                                        @Override
                                                        public void onStartRequest() {

                                                        }
                                                    });

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }

                                @Override
                                public void onFailure(String url, HttpException error, String msg) {

                                }

                                @Override
                                public void onStartRequest() {

                                }
                            });
                } else {
                    // Logged out: the flag is remembered and the login page opens. onResume
                    // completes the follow if the user comes back logged in.
                    clcik_flag = 1;
                    JumpScrubManager.jumpLoginRegistPage(YiRenHomeActivity.this,false);
                }
                break;
            default:
                break;
        }
        // Called after this class's handling so BaseActivity's onClick also runs for every click.
        super.onClick(v);
    }

    // Fades the view in from alpha 0 to 1 over durationMillis. Any earlier fade-in is cancelled
    // first, and setFillAfter keeps the final alpha after the animation ends.
    private void setShowAnimation(View view, int durationMillis) {
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0, 1);
        mShowAnimation.setDuration(durationMillis);
        mShowAnimation.setFillAfter(true);
        view.startAnimation(mShowAnimation);
    }

    // Mirror of setShowAnimation from alpha 1 to 0. The fill-after state leaves the view
    // transparent while its visibility is unchanged.
    private void setHideAnimation(View view, int durationMillis) {
        if (mhideAnimation != null) {
            mhideAnimation.cancel();
        }
        mhideAnimation = new AlphaAnimation(1, 0);
        mhideAnimation.setDuration(durationMillis);
        mhideAnimation.setFillAfter(true);
        view.startAnimation(mhideAnimation);
    }

    // Only the first back-key event (repeat count 0) is handled: it stops the posts adapter's
    // media player if one exists, finishes, and consumes the key. Repeated events from a held key
    // go to super.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (yirenAdapter.mediaPlayer != null) {
                yirenAdapter.mediaPlayer.stop();
            }
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // new Handler() binds to the calling thread's looper, so this must be called from a thread
    // that has one, such as the main thread. The URL starts playing on player2 after 800 ms.
    public static void playMusic(final String url) {


        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                player2.playUrl(url);
            }
        }, 800);

    }

    // Runs only after a logged-out follow tap. If a login is now present, the flag is cleared, the
    // profile is fetched again, and a follow is sent from that callback. If the user is still
    // logged out, the flag stays 1 and the next resume checks again.
    @Override
    public void onResume() {
        if(clcik_flag==1){
            if (SPUtils.isLogin(getApplicationContext())) {
                clcik_flag = 0;
                // This request uses its own callback instead of processNetData, and the callback
                // ignores the returned data. So yiRenBean and the header keep the values from the
                // first load.
                HttpImpls.getYiRenXinXi(this, this.getApplicationContext(), id,
                        SPUtils.getUserInfo(this.getApplicationContext())[0], new NetUtils.NetCallBackListener() {
                            @Override
                            public void onSuccess(String url, String data) {
                                // Sends the follow for the artist in the already loaded yiRenBean,
                                // with the same type "5" as the button.
                                HttpImpls.getNice(YiRenHomeActivity.this, mContext,
                                        yiRenBean.get_id(),
                                        "5", SPUtils.getUserInfo(mContext)[0], yiRenBean.getName(), "", "", "",
                                        new NetUtils.NetCallBackListener() {
                                            @Override
                                            public void onSuccess(String url, String data) {
                                                try {
                                                    int result = JSONParser.getResult(data);
                                                    // Both branches show the followed style, but only
                                                    // result 1 raises the count. With a count of 10,
                                                    // result 1 shows 11, while any other result still
                                                    // shows 10.
                                                    if (result==1){
                                                        guanZhuBtn.setText("已关注");
                                                        guanZhuBtn.setBackgroundResource(R.drawable.yiguanzhu);
                                                        fensiText.setText(Integer.parseInt(yiRenBean.getNicecount()) + 1 + "粉丝");
                                                        yiRenBean.setNicecount(Integer.parseInt(yiRenBean.getNicecount()) + 1 + "");
                                                    }else {
                                                        guanZhuBtn.setText("已关注");
                                                        guanZhuBtn.setBackgroundResource(R.drawable.yiguanzhu);
                                                        fensiText.setText(Integer.parseInt(yiRenBean.getNicecount()) + "粉丝");
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void onFailure(String url, HttpException error, String msg) {

                                            }

                                            @Override
                                            public void onStartRequest() {

                                            }
                                        });

                            }

                            @Override
                            public void onFailure(String url, HttpException error, String msg) {

                            }

                            @Override
                            public void onStartRequest() {

                            }
                        });
            }
        }
        // super.onResume runs after the follow retry has been started, not before.
        super.onResume();
    }

}
