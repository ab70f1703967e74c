/*
 * Shows a recommend block from a SelectRecommendEntity in three independent parts: a big-image
 * banner switcher, a four-cell palace grid and an auto-switching ranking row. setData caches the
 * entity's banner, recommend and top lists in fields. Each init method then hides its part when
 * its list is null or empty, or binds it otherwise. All three parts report clicks to one listener
 * that switches on a type code. The banner switcher is registered with 1 and the ranking row with
 * 7, while code 2 routes to the palace handler. The handlers look the item up by position in the
 * cached lists and pass it to HomePageManager or RankingManager for navigation.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.HomePageCommonAction;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBannerEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePagePalaceEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageRankingEntity;
import cn.zenrorio.dudumusic.homepage.entity.SelectRecommendEntity;
import cn.zenrorio.dudumusic.homepage.view.AdaptiveFourPalaceView;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.ranking.RankingManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.ViewSwitcher;
import cn.zenrorio.dudumusic.widget.BigImgSwitcher;

import com.zero.zerolib.common.iface.ViewSwitcherListener;

import java.util.List;

public class SelectRecommendView extends LinearLayout implements HomePageCommonAction, ViewInit{

    private BigImgSwitcher bigImgSwitcher;
    private AdaptiveFourPalaceView palaceView;
    private ViewSwitcher rankingRecommendView;
    private List<HomePageBannerEntity> bannerList;
    private List<HomePagePalaceEntity> adList;
    private List<HomePageRankingEntity> rankingList;
    private ViewGroup rootView;
    private SelectRecommendEntity selectRecommendEntity;

    /**
     * Supplies the ranking switcher's pages: it creates a RankingRecommendView per page and binds
     * the item, which must be a HomePageRankingEntity because rankingList is the data handed over
     * with this listener.
     */
    private ViewSwitcherListener viewSwitcherListener = new ViewSwitcherListener() {
        @Override
        public View createItemView() {
            return new RankingRecommendView(getContext());
        }

        @Override
        public void bindViewInfo(View view, Object item, int position) {
            HomePageRankingEntity homePageRankingEntity = (HomePageRankingEntity) item;
            ((RankingRecommendView)view).setData(homePageRankingEntity);
        }

        @Override
        public void onPageChange(int lastPage, int currentPage) {

        }
    };

    /**
     * Shared by all three parts; unknown type codes are ignored.
     */
    private ItemClickListener<View> switchItemClickListener = new ItemClickListener<View>() {

        @Override
        public void onItemClick(int type, View view, View variableView, int position) {
            switch (type) {
                case 1:
                    doBannerItemClickAction(position);
                    break;
                case 2:
                    doPalaceItemClickAction(position);
                    break;
                case 7:
                    doOpenRankingAction(position);
                    break;

                default:
                    break;
            }
        }
    };

    public SelectRecommendView(Context context) {
        super(context);
        init();
    }
    public SelectRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Inflating with this as root attaches the layout and returns this view itself, so
        // rootView is this view.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_select_recommend, this);
        bigImgSwitcher = rootView.findViewById(R.id.homepage_bigimg_switcher_block);
        palaceView = rootView.findViewById(R.id.homepage_adaptive_palace);
        rankingRecommendView = rootView.findViewById(R.id.homepage_ranking_recommend);
    }

    @Override
    public void initData() {
        rankingRecommendView.setCanTouch(false);
        rankingRecommendView.setHiddenIndecator(true);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setData(HomePageBaseEntity homePageEntity, int position, HomePageAdapter adapter) {
        selectRecommendEntity = (SelectRecommendEntity) homePageEntity;
        // A null entity hides the whole block; the cached lists keep their previous values.
        if(selectRecommendEntity == null){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The lists are refreshed on every bind so the click handlers index into the data
        // currently shown.
        bannerList = selectRecommendEntity.getBanner();
        adList = selectRecommendEntity.getRecommend();
        rankingList = selectRecommendEntity.getTop();
        initBanner();
        initPalace();
        initRankingRecommend();
    }

    private void initBanner() {
        if (bannerList == null || bannerList.size() == 0) {
            bigImgSwitcher.setVisibility(GONE);
            return;
        }
        // Writes the first image from each banner's image field into its imagePath, changing the
        // entities in place, before the switcher receives them.
        for(HomePageBannerEntity temp : bannerList){
            temp.setImagePath(BaseUtil.getFirstImage(temp.getImage()));
        }
        bigImgSwitcher.setVisibility(VISIBLE);
        // The 1 passed here is the type code the shared click listener routes to the banner
        // handler.
        bigImgSwitcher.setData(bannerList, switchItemClickListener, 1, true, ImageView.ScaleType.FIT_XY, true);
    }

    private void initPalace() {
        if (adList == null || adList.size() == 0) {
            palaceView.setVisibility(GONE);
            return;
        }
        palaceView.setVisibility(VISIBLE);
        palaceView.setData(adList, switchItemClickListener);
    }

    private void initRankingRecommend() {
        if (rankingList == null || rankingList.size() == 0) {
            rankingRecommendView.setVisibility(GONE);
            return;
        }
        rankingRecommendView.setVisibility(VISIBLE);
        // The 7 passed here is the type code the shared click listener routes to
        // doOpenRankingAction.
        rankingRecommendView.setData(rankingList, switchItemClickListener, viewSwitcherListener, 7, 5000, 10);
    }

    private void doBannerItemClickAction(int position) {
        // An empty or missing list shows the network-error toast instead of navigating; the
        // position itself is not range-checked.
        if (bannerList == null || bannerList.size() == 0) {
            ViewUtil.showToast(getContext(), getResources().getString(R.string.network_error));
            return;
        }
        // Hands the clicked banner and its position to HomePageManager, which performs the jump.
        HomePageManager.bannerJumpManager(position, bannerList.get(position), getContext());
    }

    private void doPalaceItemClickAction(int position) {
        if (adList == null || adList.size() == 0) {
            ViewUtil.showToast(getContext(), getResources().getString(R.string.network_error));
            return;
        }
        // Passes the whole recommend list and the position, so HomePageManager picks the clicked
        // entry itself.
        HomePageManager.palaceJumpManager(position, adList, getContext());
    }

    /**
     * Unlike the other two handlers this one has no empty-list check. The ranking switcher is
     * hidden whenever rankingList is null or empty. The ranking's type and name select the ranking
     * page to open.
     */
    private void doOpenRankingAction(int position) {
        RankingManager.jumpRanking(getContext(), rankingList.get(position).getType(), rankingList.get(position).getName());
    }
}
