/*
 * Builds the header of the multi-person PK show: the presenter's head and name, one artist item
 * per team, the three-bar heat view and a row of up to ten audience heads. initData must be called
 * first with the program info, because later hot-point updates read its teams. Each setHotPoints
 * call computes the hottest team, refreshes the artist items, hands the list to
 * ManyPkProgressbarView and refreshes the audience row. On the first update these child views are
 * created; later updates rebind the existing ones. Clicks on the presenter open the artist dialog,
 * and clicks on the audience row open the ranking view of the hosting ShowPKActivity.
 */
package cn.zenrorio.dudumusic.show.view.manyhead;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.show.ShowDialogManager;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.show.entity.HotPointListBean;
import cn.zenrorio.dudumusic.show.entity.HotPointsBean;
import cn.zenrorio.dudumusic.show.entity.ShowTeamEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能简述：多人上麦包含头像的View
 */

public class ManyPKHeadView extends LinearLayout {

    private RoundImageView hostHeadFace;
    private TextView hostName;
    private LinearLayout userContainer;
    private LinearLayout artistContainer;
    private ManyPkProgressbarView manyPkProgressbarView;
    private RelativeLayout hostBtn;
    /**
     * 0-based index of the team with the highest total, or -1000 for a tie; read by every
     * ManyPKArtistItemView bind.
     */
    private int maxArtistHotPosition;
    /**
     * First presenter, used by the host click; stays null when the program has no presenter, and
     * the host button is then hidden.
     */
    private ArtistEntity artistEntity;
    private View ivGuide;

    private JinQiHuoDong showProgramInfo;

    /**
     * Team totals are held in fields so the anonymous list built in getMaxArtistHotPosition can
     * read them.
     */
    private int artistFirstHotNums;
    private int artistSecendHotNums;
    private int artistThreeHotNums;

    public ManyPKHeadView(Context context) {
        super(context);
        init();
    }

    public ManyPKHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ManyPKHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ManyPKHeadView(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
        super(context, attrs, defStyle, defStyleAttr);
        init();
    }

    private void init() {
        initView();
        initListener();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_many_pk_head, this);
        hostHeadFace = (RoundImageView) findViewById(R.id.many_pk_head_host_headface);
        hostName = (TextView) findViewById(R.id.many_pk_head_host_name);
        userContainer = (LinearLayout) findViewById(R.id.many_pk_head_headface_container);
        artistContainer = (LinearLayout) findViewById(R.id.many_pk_artist_headface_container);
        manyPkProgressbarView = (ManyPkProgressbarView) findViewById(R.id.many_pk_progressbar);
        hostBtn = (RelativeLayout) findViewById(R.id.many_pk_head_host_layout);
        ivGuide = findViewById(R.id.many_pk_head_headface_guide);
    }

    public void initData(JinQiHuoDong showProgramInfo) {

        this.showProgramInfo = showProgramInfo;
        ivGuide.setTag("needShow");
        //@自己的主持人需要
        if(showProgramInfo.getPresenter() != null && showProgramInfo.getPresenter().size() > 0) {
            artistEntity = showProgramInfo.getPresenter().get(0);
        }else {
            hostBtn.setVisibility(GONE);
        }
        //加载主持人头像
        hostHeadFace.setImageResource(R.drawable.test);
        if(showProgramInfo.getPresenter() != null && showProgramInfo.getPresenter().size() > 0) {
            SyncCommonLocalLoadImage.getInstance().loadNetImage(showProgramInfo.getPresenter().get(0).getOimage(),
                    hostHeadFace, CommonUtil.dip2px(getContext(), 23), CommonUtil.dip2px(getContext(), 23), 2,
                    0);
            hostName.setText(showProgramInfo.getPresenter().get(0).getName());
        }
    }

    /**
     * Expects at least three entries: indexes 0 to 2 carry the team totals and the last entry's
     * points are the audience heads. getMaxArtistHotPosition must run first because the artist
     * items read maxArtistHotPosition.
     */
    public void setHotPoints(List<HotPointListBean> list) {
        //计算三个组的热力值高低
        getMaxArtistHotPosition(list);
        addArtistItemView();
        manyPkProgressbarView.setData(list);
        addUserItemView(list);
    }

    /**
     * 添加用户头像
     */
    private void addUserItemView(List<HotPointListBean> list) {
        // An empty container means this is the first update, so views are created; later updates
        // rebind the existing ones.
        if(userContainer.getChildAt(0) == null){
            creatUserItemView(list);
        }else {
            cacheUserItemView(list);
        }
    }

    private void cacheUserItemView(List<HotPointListBean> list) {
        // Rebinds the first min(points, 10) children and appends views for new slots. For example,
        // with 8 existing children and 5 points, children 0 to 4 are rebound, count becomes 5, and
        // the 3 children from index 5 are removed.
        for(int i = 0; i < 10; i++) {
            if (i <= list.get(list.size() - 1).getPoints().size() - 1){
                if(userContainer.getChildAt(i) != null) {
                    ((ManyPKUserItemView) (userContainer.getChildAt(i))).initData(list.get(list.size() - 1).getPoints().get(i), i);
                }else {
                    ManyPKUserItemView manyPKUserItemView = new ManyPKUserItemView(getContext());
                    manyPKUserItemView.initData(list.get(list.size() - 1).getPoints().get(i), i);
                    userContainer.addView(manyPKUserItemView);
                }
            }
        }
        int count = Math.min(list.get(list.size() - 1).getPoints().size(), 10);
        if (userContainer.getChildCount() > count) {
            userContainer.removeViews(count, userContainer.getChildCount() - count);
        }
    }

    private void creatUserItemView(List<HotPointListBean> list) {
        userContainer.removeAllViews();
        // Each point becomes a ManyPKUserItemView whose position picks its background; points
        // beyond the tenth are not shown.
        for(int i = 0; i < 10; i++) {
            //每组的数据个数不固定，最多显示10个
            if (i <= list.get(list.size() - 1).getPoints().size() - 1){
                ManyPKUserItemView manyPKUserItemView = new ManyPKUserItemView(getContext());
                manyPKUserItemView.initData(list.get(list.size() - 1).getPoints().get(i), i);
                userContainer.addView(manyPKUserItemView);
            }
        }
    }


    /**
     * 添加艺人头像
     */
    private void addArtistItemView() {
        if(artistContainer.getChildAt(0)  == null){
            //添加头像创建
            creatArtistItemView();
        }else {
            cacheArtistItemView();
        }
    }

    /**
     * Assumes three teams, each with at least one artist, and three children created in team order
     * by creatArtistItemView; only each team's first artist is shown.
     */
    private void cacheArtistItemView(){
        ((ManyPKArtistItemView) (artistContainer.getChildAt(0))).initData(showProgramInfo.getTeams().get(0).getTeam_code(),
                showProgramInfo.getTeams().get(0).getArtists().get(0), maxArtistHotPosition);
        ((ManyPKArtistItemView) (artistContainer.getChildAt(1))).initData(showProgramInfo.getTeams().get(1).getTeam_code(),
                showProgramInfo.getTeams().get(1).getArtists().get(0), maxArtistHotPosition);
        ((ManyPKArtistItemView) (artistContainer.getChildAt(2))).initData(showProgramInfo.getTeams().get(2).getTeam_code(),
                showProgramInfo.getTeams().get(2).getArtists().get(0), maxArtistHotPosition);
    }

    private void creatArtistItemView(){
        artistContainer.removeAllViews();
        // One item per team, in the order getTeams returns them, each showing the team's first
        // artist.
        for(ShowTeamEntity showTeamEntity :showProgramInfo.getTeams()){
            ManyPKArtistItemView artistItemView = new ManyPKArtistItemView(getContext());
            artistItemView.initData(showTeamEntity.getTeam_code(), showTeamEntity.getArtists().get(0), maxArtistHotPosition);
            artistContainer.addView(artistItemView);
        }
    }

    /**
     * 找到最高热度的序号，集训的名称赋值是从1开始
     */
    private void getMaxArtistHotPosition(List<HotPointListBean> list) {

        // Only the first three list entries are compared, one per team.
        artistFirstHotNums = list.get(0).getTotal();
        artistSecendHotNums = list.get(1).getTotal();
        artistThreeHotNums = list.get(2).getTotal();

        ArrayList<Integer> hotNumsList = new ArrayList<Integer>(){
            {
                add(artistFirstHotNums);
                add(artistSecendHotNums);
                add(artistThreeHotNums);
            }
        };
        int maxNumIndex = BaseUtil.getMaxNumIndex(hotNumsList);

        // When BaseUtil.isContainsTwo returns true for the largest total, -1000 is stored instead
        // of the index. ManyPKArtistItemView adds 1 and compares the result with team codes, so no
        // crown is shown.
        maxArtistHotPosition = BaseUtil.isContainsTwo(hotNumsList, hotNumsList.get(maxNumIndex)) ? -1000 :  maxNumIndex;
    }


    /**
     * 监听
     */
    private void initListener() {
        // The whole audience row is the click target for opening the ranking view.
        hostBtn.setOnClickListener(onClickListener);
        userContainer.setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener= new OnClickListener() {
        @Override
        public void onClick(View view) {
            // A host click does nothing when no presenter was found; the audience branch casts the
            // context, so this view must live in a ShowPKActivity.
            if(view == hostBtn && artistEntity != null){
                //弹出主持人资料
                ShowDialogManager.getInstance().showArtistDialog((Activity) getContext(), artistEntity, null, "SINGER");
            }else if(view == userContainer){
                //弹出观众席
                ((ShowPKActivity)getContext()).getManyRankingView().showView();
            }
        }
    };


    /**
     * Returns the guide view that initData tags "needShow".
     */
    public View getGuideView() {
        return ivGuide;
    }
}
