/*
 * Shows a full-screen panel that slides down from the top, holding a row of head tiles and a
 * four-page ViewPager of CommonRankingView lists. setData builds the tiles (a total tile at slot
 * 0, then one per team), then requests ranking data, and netCallBackListener fills the pages when
 * the reply arrives. Tapping a tile moves the pager to that page. Changing pages highlights the
 * matching tile and updates the hot total. showView and dismissView use isShow as a guard and run
 * slide animations, while fadeOutListener leaves the panel transparent once it has been dismissed.
 */
package cn.zenrorio.dudumusic.show.ranking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.show.entity.HotPointListBean;
import cn.zenrorio.dudumusic.show.entity.ShowTeamEntity;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Page 0 holds the overall ranking, and pages 1 to 3 hold the three team rankings in team order.
 */
public class ManyRankingView extends LinearLayout {
    // view
    private TextView hotNums;
    private LinearLayout container;
    private ViewPager myViewPager;
    private ImageView closeBtn;

    // data
    private boolean isShow = false;
    /**
     * Declared but not assigned by any shown method.
     */
    private JinQiHuoDong showProgramInfo;
    private ManyRankingAdapter myAdapter;
    private List<CommonRankingView> listView;
    /**
     * Created on the thread that builds the view and used by showView to delay its slide-in.
     */
    private Handler myHandler;
    private Bitmap backgroundBm;
    private RelativeLayout headRankingLl;
    /**
     * Filled first from setData and then replaced by the server reply; the overall entry is the
     * last item in it.
     */
    private List<HotPointListBean> pkHotListData;
    private DialogAtUserListener dialogAtUserListener;


    //listener
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Every tile ring is reset first, so that only the newly selected page's tile stays
            // highlighted.
            initArtistHeadFaceBg();
            setTopImgeBackground(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onSuccess(String key, String data) {
            try {
                int result = JSONParser.getResult(data);
                // Only a result of 1 is treated as success; any other result leaves the pages and
                // the total as they were.
                if (result == 1) {
                    pkHotListData = JSONParser.getDataList(data, new TypeToken<List<HotPointListBean>>() {
                    }.getType());
                    // The header total starts with the last entry's total, which matches page 0
                    // being selected first.
                    hotNums.setText(pkHotListData.get(pkHotListData.size() - 1).getTotal() + "");
                    // 第一页显示列表中的最后一项，其余页依次后移一位
                    for (int i = 0; i < pkHotListData.size(); i++) {
                        HotPointListBean data2;
                        if (i == 0) {
                            // Page 0 takes the last entry, and page i takes entry i-1. For
                            // example, a reply of [A, B, C, D] gives page 0 D, page 1 A, page 2 B
                            // and page 3 C.
                            data2 = pkHotListData.get(pkHotListData.size() - 1);
                        } else {
                            data2 = pkHotListData.get(i - 1);
                        }
                        listView.get(i).setData(data2, dialogAtUserListener);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStartRequest() {
        }

        @Override
        public void onFailure(String key, HttpException e, String errorMsg) {
        }
    };

    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int posColum, View view, View view1, int pos) {
            // Tile positions match page indexes because setData adds the tiles in the same order
            // as the pages.
            myViewPager.setCurrentItem(pos);
        }
    };

    private OnClickListener myOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == closeBtn) {
                dismissView();
            }
        }
    };

    private Animation.AnimationListener fadeOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Once the slide-out ends, the captured background is dropped, the head row is hidden
            // and alpha is set to 0, so the panel stays invisible until showView sets alpha back
            // to 1.
            setBackground(null);
            headRankingLl.setVisibility(GONE);
            setAlpha(0.0f);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public ManyRankingView(Context context) {
        super(context);
        init();
    }

    public ManyRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ManyRankingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public ManyRankingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setData(JinQiHuoDong data, List<HotPointListBean> pkHotListData, RelativeLayout headRankingLl, DialogAtUserListener dialogAtUserListener) {
        this.headRankingLl = headRankingLl;
        this.pkHotListData = pkHotListData;
        this.dialogAtUserListener = dialogAtUserListener;
        // Tiles are rebuilt on each call, so calling it again does not stack duplicate tiles.
        container.removeAllViews();
        ManyRankingArtistItemView manyRankingArtistItemView = new ManyRankingArtistItemView(getContext());
        // A null entity at slot 0 makes the overall tile, which has no name or avatar image.
        manyRankingArtistItemView.initData(null, 0, itemClickListener);
        container.addView(manyRankingArtistItemView);
        int i = 1;
        for (ShowTeamEntity teamEntity : data.getTeams()) {
            // Only the first artist of each team gives that tile its avatar and name.
            ArtistEntity artistEntity = teamEntity.getArtists().get(0);
            ManyRankingArtistItemView artistItemView = new ManyRankingArtistItemView(getContext());
            artistItemView.initData(artistEntity, i, itemClickListener);
            container.addView(artistItemView);
            i++;
        }
        // The ring colour is chosen by the pager's current page, from 0 to 3, so that page's tile
        // is highlighted right after the rebuild.
        int[] headBgs = {R.drawable.many_ranking_red, R.drawable.many_pk_head_artist_01, R.drawable.many_pk_head_artist_02, R.drawable.many_pk_head_artist_03};
        ((ManyRankingArtistItemView) container.getChildAt(myViewPager.getCurrentItem())).getArtistBg().setImageResource
                (headBgs[myViewPager.getCurrentItem()]);
        // The reply arrives in netCallBackListener, which fills the four pages.
        ShowManager.requestShowRanking((Activity) getContext(), data.get_id(), netCallBackListener);
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_many_ranking, this);
        hotNums = (TextView) findViewById(R.id.hot_top_nums);
        container = (LinearLayout) findViewById(R.id.many_ranking_artist_container);
        myViewPager = (ViewPager) findViewById(R.id.many_ranking_pager);
        closeBtn = (ImageView) findViewById(R.id.many_ranking_close);
    }


    private void initData() {
        myHandler = new Handler();
        listView = new ArrayList<>();
        // A fixed count of four pages is created, which matches the four slots that
        // setTopImgeBackground and initArtistHeadFaceBg handle.
        for (int i = 0; i < 4; i++) {
            CommonRankingView commonRankingView = new CommonRankingView(getContext());
            listView.add(commonRankingView);
        }

        myAdapter = new ManyRankingAdapter(listView);
        myViewPager.setAdapter(myAdapter);
        myViewPager.setOnPageChangeListener(onPageChangeListener);
    }

    // 设置上榜的背景
    private void setTopImgeBackground(int index) {
        // Uses the same mapping as the reply handler: page 0 shows the last entry's total and page
        // k shows entry k-1's total, together with that tile's own ring colour.
        switch (index) {
            case 0:
                hotNums.setText(pkHotListData.get(pkHotListData.size() - 1).getTotal() + "");
                ((ManyRankingArtistItemView) container.getChildAt(index)).getArtistBg().setImageResource(R.drawable.many_ranking_red);
                break;
            case 1:
                hotNums.setText(pkHotListData.get(0).getTotal() + "");
                ((ManyRankingArtistItemView) container.getChildAt(index)).getArtistBg().setImageResource(R.drawable.many_pk_head_artist_01);
                break;
            case 2:
                hotNums.setText(pkHotListData.get(1).getTotal() + "");
                ((ManyRankingArtistItemView) container.getChildAt(index)).getArtistBg().setImageResource(R.drawable.many_pk_head_artist_02);
                break;
            case 3:
                hotNums.setText(pkHotListData.get(2).getTotal() + "");
                ((ManyRankingArtistItemView) container.getChildAt(index)).getArtistBg().setImageResource(R.drawable.many_pk_head_artist_03);
                break;

            default:
                break;
        }
    }

    /**
     * Expects the container to hold at least four tiles; slot 0 gets the grey ring and slots 1 to
     * 3 get the plain artist ring.
     */
    private void initArtistHeadFaceBg() {
        ((ManyRankingArtistItemView) container.getChildAt(0)).getArtistBg().setImageResource(R.drawable.many_ranking_gray);
        ((ManyRankingArtistItemView) container.getChildAt(1)).getArtistBg().setImageResource(R.drawable.many_ranking_artist_bg);
        ((ManyRankingArtistItemView) container.getChildAt(2)).getArtistBg().setImageResource(R.drawable.many_ranking_artist_bg);
        ((ManyRankingArtistItemView) container.getChildAt(3)).getArtistBg().setImageResource(R.drawable.many_ranking_artist_bg);
    }

    private void initListener() {
        closeBtn.setOnClickListener(myOnClickListener);
    }

    /**
     * 显示
     */
    public void showView() {
        // The isShow guard means repeated calls while the panel is open do not refetch or restart
        // the animation.
        if (!isShow) {
            // 请求列表
            ((ShowPKActivity) getContext()).getManyPkHotListData();
            isShow = true;
            // A snapshot of the activity is set as this view's background, and setData must
            // already have supplied headRankingLl, which is made visible here.
            backgroundBm = BaseUtil.getBackgroundBm((Activity) getContext());
            setBackground(new BitmapDrawable(getResources(), backgroundBm));
            headRankingLl.setVisibility(VISIBLE);
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Alpha is restored first because fadeOutListener left it at 0; the slide then
                    // starts one screen height above its final place.
                    setAlpha(1.0f);
                    AnimationUtil.doSlidingInFromTop(ManyRankingView.this, -ViewUtil.getScreenHeight(getContext()), true);
                }
            }, 50);
        }
    }

    /**
     * 隐藏
     */
    public void dismissView() {
        if (isShow) {
            isShow = false;
            // isShow is cleared before the animation, so a second call during the slide-out does
            // nothing.
            AnimationUtil.doSlidingOutToTop(ManyRankingView.this, -ViewUtil.getScreenHeight(getContext()), true, fadeOutListener);
        }
    }

    /**
     * 是否显示
     */
    public boolean isShowView() {
        // Returns the guard flag, which changes as soon as showView or dismissView is called,
        // before their animations finish.
        return isShow;
    }
}
