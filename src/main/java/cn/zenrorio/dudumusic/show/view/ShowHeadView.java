/*
 * Builds the header of the live show page from program-info JSON. doGetShowProgramInfoCallBack
 * parses the JSON and calls setData, which picks a layout from the activity type. For a PLAYBILL
 * program it adds an artist card and starts the progress view. For a PK program it adds a two-team
 * or multi-team header and hides the progress view. setData also flattens the artists, bands or
 * team members into allArtist, which the getters read. doGetPKShowHotCallBack needs the program
 * info to have arrived first, because it reads the PK type from it and pushes the totals into the
 * PK header that setData created.
 */
package cn.zenrorio.dudumusic.show.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.domain.BandDomain;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.iface.ItemClickForArtistListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.show.artistIntroduction.ArtistDoubleView;
import cn.zenrorio.dudumusic.show.artistIntroduction.ArtistManyView;
import cn.zenrorio.dudumusic.show.artistIntroduction.ArtistMixView;
import cn.zenrorio.dudumusic.show.artistIntroduction.ArtistSingleView;
import cn.zenrorio.dudumusic.show.entity.HotPointListBean;
import cn.zenrorio.dudumusic.show.entity.ShowTeamEntity;
import cn.zenrorio.dudumusic.show.view.manyhead.ManyPKHeadView;
import cn.zenrorio.dudumusic.show.view.pkhead.PKHeadView;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 直播页面的头部信息
 */
public class ShowHeadView extends LinearLayout implements ViewInit {

    /**
     * Last program info whose result code was 1; null until the first successful callback.
     */
    private JinQiHuoDong showProgramInfo;
    private ShowProgressView showProgressView;
    private LinearLayout artistContainer;
    private List<HotPointListBean> pkHotListData;
    private TextView tvWhatPrompt;

    /**
     * Rebuilt on every setData call (cleared first), so repeated program-info callbacks do not
     * pile up duplicates.
     */
    private ArrayList<ArtistEntity> allArtist = new ArrayList<>();
    /**
     * Refilled from allArtist on each getAllArtistAndHost call; callers get this same instance
     * back each time.
     */
    private ArrayList<ArtistEntity> allArtistAndHost = new ArrayList<>();
    /**
     * Created only when the matching PK type first appears, then reused by later setData calls;
     * null until then.
     */
    private PKHeadView mPkHeadView;
    private ManyPKHeadView manyPKHeadView;
    private View blockWhatPrompt;
    private View headRoot;

    /**
     * Listener handed to every artist card; its body is empty, so clicks reported by the cards
     * have no effect here.
     */
    private ItemClickForArtistListener<View> itemClickListener = new ItemClickForArtistListener<View>() {
        @Override
        public void onMyItemClick(String onlyOneTag, View vRoot, View vAttention, int position) {
        }
    };


    public ShowHeadView(Context context) {
        super(context);
        init();
    }

    public ShowHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ShowHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * initView must run before initListener, because the listener is attached to blockWhatPrompt,
     * which initView looks up.
     */
    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Inflating with this as the root attaches the layout's children directly, so the
        // findViewById calls below can find them.
        inflate(getContext(), R.layout.view_show_head, this);

        headRoot = findViewById(R.id.show_head_root);
        artistContainer = (LinearLayout) findViewById(R.id.head_artist_container);
        showProgressView = (ShowProgressView) findViewById(R.id.show_headview_progress);
        tvWhatPrompt = (TextView) findViewById(R.id.what_prompt_title);
        blockWhatPrompt = findViewById(R.id.what_prompt_block);


    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        blockWhatPrompt.setOnClickListener(onClickListener);
    }

    public ShowProgressView getShowProgressView() {
        return showProgressView;
    }

    /**
     * Only a result code of 1 replaces the program info and rebuilds the header; any other code,
     * or a JSONException, leaves the previous data and views as they were.
     */
    public void doGetShowProgramInfoCallBack(String data) {

        try {
            int result = JSONParser.getResult(data);
            if (result == 1) {
                showProgramInfo = JSONParser.getData(data, JinQiHuoDong.class);
                setData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doGetPKShowHotCallBack(String data) {

        try {
            int result = JSONParser.getResult(data);

            if (result == 1) {
                pkHotListData = JSONParser.getDataList(data, new TypeToken<List<HotPointListBean>>() {
                }.getType());
                // "2-3" PK uses the two-sided PK header, which takes the totals of the first two
                // entries. "3-1" PK passes the whole list to the multi-team header.
                if (!"3-1".equals(showProgramInfo.getPktype())) {
                    // mPkHeadView is null unless a "2-3" program was set up, and fewer than two
                    // entries would leave no pair to compare; either case skips the update.
                    if (mPkHeadView != null && pkHotListData.size() >= 2) {
                        mPkHeadView.setHotPoint(pkHotListData.get(0).getTotal(), pkHotListData.get(1).getTotal());
                    }
                } else if (manyPKHeadView != null) {
                    manyPKHeadView.setHotPoints(pkHotListData);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The top padding depends on the layout: 40 dp for PLAYBILL, 42 dp for a "2-3" PK and 0 for a
     * "3-1" PK. Any other activity type leaves the views untouched and allArtist empty.
     */
    private void setData() {
        if (showProgramInfo == null) {
            return;
        }
        allArtist.clear();

        if ("PLAYBILL".equals(showProgramInfo.getActivityType())) {
            headRoot.setPadding(0, ViewUtil.dipToPix(getContext(), 40), 0, 0);
            setArtistData();
            addAllIntoArtistList();
            showProgressView.setData(showProgramInfo, false);

        } else if ("PK".equals(showProgramInfo.getActivityType())) {
            if("2-3".equals(showProgramInfo.getPktype())){
                setPKTeamData();
            }else if("3-1".equals(showProgramInfo.getPktype())){
                setManyPKData();
            }

            // Runs for every PK program, whatever its pktype. It reads teams 0 and 1, and team 2
            // as well for "3-1", so the teams list must be that long.
            addAllPKTeamList();
            showProgressView.setVisibility(GONE);

        }

    }

    private void setManyPKData() {
        headRoot.setPadding(0, ViewUtil.dipToPix(getContext(), 0), 0, 0);
        // Clearing the container first also detaches a reused header, which Android would
        // otherwise refuse to add again while it still has a parent.
        artistContainer.removeAllViews();
        if (manyPKHeadView == null) {
            manyPKHeadView = new ManyPKHeadView(getContext());
        }

        manyPKHeadView.initData(showProgramInfo);
        artistContainer.addView(manyPKHeadView);



    }

    private void setPKTeamData() {
        headRoot.setPadding(0, ViewUtil.dipToPix(getContext(), 42), 0, 0);
        // Only the "2-3" layout shows the prompt block; it carries the program title and opens the
        // explanation page when tapped.
        tvWhatPrompt.setText(showProgramInfo.getTitle());
        blockWhatPrompt.setVisibility(VISIBLE);
        artistContainer.removeAllViews();
        if (mPkHeadView == null) {
            mPkHeadView = new PKHeadView(getContext());
        }
        mPkHeadView.setData(showProgramInfo);
        artistContainer.addView(mPkHeadView);
    }

    /**
     * For SINGER the artist count picks the card: 1 gives the single view, 2 the double view and 3
     * or more the many view, while 0 adds nothing. For MIX a card is added only if there is at
     * least one band. The casts require the view's context to be an Activity.
     */
    private void setArtistData() {


        artistContainer.removeAllViews();

        if ("SINGER".equals(showProgramInfo.getShowtype())) {
            if (showProgramInfo.getArtist().size() == 1) {
                ArtistSingleView singleView = new ArtistSingleView(getContext());
                singleView.setData(showProgramInfo, itemClickListener, (Activity) getContext());
                artistContainer.addView(singleView);
            } else if (showProgramInfo.getArtist().size() > 1) {
                if (showProgramInfo.getArtist().size() == 2) {
                    ArtistDoubleView doubleView = new ArtistDoubleView(getContext());
                    doubleView.setData(showProgramInfo, itemClickListener, (Activity) getContext());
                    artistContainer.addView(doubleView);
                } else if (showProgramInfo.getArtist().size() > 2) {
                    ArtistManyView manyView = new ArtistManyView(getContext());
                    manyView.setData(showProgramInfo, itemClickListener);
                    artistContainer.addView(manyView);
                }
            }

        } else if ("MIX".equals(showProgramInfo.getShowtype())) {

            if (showProgramInfo.getBand().size() > 0) {
                ArtistMixView mixView = new ArtistMixView(getContext());
                mixView.setData(showProgramInfo, itemClickListener, (Activity) getContext());
                artistContainer.addView(mixView);
            }

        }


    }


    /**
     * keyHeight is the root view's height minus the visible window frame's height. Example: root
     * 1920 px with a visible frame 1100 px tall gives 820, which is above 1920 / 4 = 480, so the
     * keyboard counts as open. The view is then measured at exactly the root height and lifted by
     * an 820 px bottom margin. A small gap such as a 72 px bar stays under the quarter and takes
     * the normal path. The parent must be a RelativeLayout, or the cast to its LayoutParams fails.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Rect r = new Rect();
        this.getWindowVisibleDisplayFrame(r);
        int screenHeight = this.getRootView().getHeight();
        int keyHeight = screenHeight - (r.bottom - r.top);

        //在这里可以通过是否有键盘弹出来动态设置view的布局属性
        // keyHeight值，=0为键盘没弹出，>0 为弹出
        if (keyHeight > screenHeight / 4) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    screenHeight, MeasureSpec.EXACTLY));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.bottomMargin = keyHeight;
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.bottomMargin = 0;
        }
    }

    private void addAllIntoArtistList() {
        if (showProgramInfo == null || showProgramInfo.getArtist() == null) {
            return;
        }

        // Artists come first and bands after them. If the band list is null only artists are
        // added, and if the artist list is null nothing is added, bands included.
        for (ArtistDomain artistDomain : showProgramInfo.getArtist()) {
            allArtist.add(artistDomain);
        }

        if (showProgramInfo.getBand() == null) {
            return;
        }

        for (BandDomain band : showProgramInfo.getBand()) {
            allArtist.add(band);
        }
    }

    private void addAllPKTeamList() {
        if (showProgramInfo == null || showProgramInfo.getTeams() == null) {
            return;
        }

        // Each member is stamped with its team's code so that getShowTeamByArtist can later map an
        // artist back to a team; this changes the entities inside showProgramInfo.
        for (ArtistEntity artistEntity : showProgramInfo.getTeams().get(0).getArtists()) {
            artistEntity.setTeamCode(showProgramInfo.getTeams().get(0).getTeam_code());
            allArtist.add(artistEntity);
        }

        for (ArtistEntity artistEntity : showProgramInfo.getTeams().get(1).getArtists()) {
            artistEntity.setTeamCode(showProgramInfo.getTeams().get(1).getTeam_code());
            allArtist.add(artistEntity);
        }
        if("3-1".equals(showProgramInfo.getPktype())){
            for (ArtistEntity artistEntity : showProgramInfo.getTeams().get(2).getArtists()) {
                artistEntity.setTeamCode(showProgramInfo.getTeams().get(2).getTeam_code());
                allArtist.add(artistEntity);
            }
        }

    }

    /**
     * 获取节目名称
     */
    public String getMovieTitle() {
        // An empty list returns "" before the activity type is checked, so a PK program with no
        // members also gets "".
        if (allArtist == null || allArtist.size() == 0) {
            return "";
        }

        if ("PLAYBILL".equals(showProgramInfo.getActivityType())) {
            // Example: with artists A, B and C the multi-artist string is built from A and B only;
            // with A and B the two-artist string is used; with A alone the result is just "A".
            if (allArtist.size() > 2) {
                return getResources().getString(R.string.live_name_multi_artist, allArtist.get(0).getName(), allArtist.get(1).getName());
            } else if (allArtist.size() > 1) {
                return getResources().getString(R.string.live_name_two_artist, allArtist.get(0).getName(), allArtist.get(1).getName());
            } else {
                return allArtist.get(0).getName();
            }
        } else if ("PK".equals(showProgramInfo.getActivityType())) {
            return showProgramInfo.getTitle();
        }
        return "";

    }

    /**
     * 获取所有的Artist
     */
    public ArrayList<ArtistEntity> getAllArtist() {
        return allArtist;
    }

    /**
     * 获取所有的Artist和主持人
     */
    public ArrayList<ArtistEntity> getAllArtistAndHost() {
        allArtistAndHost.clear();
        allArtistAndHost.addAll(allArtist);

        // For "3-1" only the first presenter is appended, after all artists.
        if("3-1".equals(showProgramInfo.getPktype())){
            if(showProgramInfo.getPresenter() != null && showProgramInfo.getPresenter().size() > 0){
                allArtistAndHost.add(showProgramInfo.getPresenter().get(0));
            }
        }

        return allArtistAndHost;
    }

    /**
     * 通过 ArtistEntity 获取其对应的 ShowTeamEntity
     * 此方法仅适用于《PK》页面
     */
    public ShowTeamEntity getShowTeamByArtist(ArtistEntity entity) {
        // Codes 1 and 2 are read as list positions 0 and 1. Any other code, including a third
        // team's code or an unset one, returns null.
        if (entity.getTeamCode() == 1) {
            return showProgramInfo.getTeams().get(0);
        } else if (entity.getTeamCode() == 2) {
            return showProgramInfo.getTeams().get(1);
        } else {
            return null;
        }
    }


    private void doClickWhatPromptAction() {

        JumpScrubManager.jumpPromptExplanationPage((Activity) getContext(), showProgramInfo.getLinkUrl());
    }


    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click that the helper reports as a fast repeat within the 1000 ms interval is
            // dropped, so one tap cannot open the page twice.
            if (ButtonClickUtils.isIntervalFastClick(1000)) {
                return;
            }

            if (v == blockWhatPrompt) {
                doClickWhatPromptAction();
            }
        }
    };

    /**
     * Null until a "3-1" program has been set.
     */
    public ManyPKHeadView getManyPKHeadView() {
        return manyPKHeadView;
    }

    /**
     * Null until a "2-3" program has been set.
     */
    public PKHeadView getPKHeadView() {
        return mPkHeadView;
    }
}
