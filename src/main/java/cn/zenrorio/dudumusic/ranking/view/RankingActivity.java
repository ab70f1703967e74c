/*
 * Hosts the ranking screen, a tab strip over a pager with one page per ranking category returned
 * by the server. initData reads the requested tab and sub-tab from the intent, builds the pager
 * adapter and starts the ranking request. processNetData routes the matching reply to
 * doGetRankingCallBack, which parses the list and lets RankingManager fill the adapter, passing
 * the sub-tab along. Only after that does it select the requested tab, because the pager has no
 * pages before then.
 */
package cn.zenrorio.dudumusic.ranking.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.ranking.RankingManager;
import cn.zenrorio.dudumusic.ranking.entity.RankingEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.view.MyViewPager;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;

import com.google.gson.reflect.TypeToken;
import cn.zenrorio.dudumusic.utils.JSONParser;

import java.util.List;

import org.json.JSONException;

public class RankingActivity extends BaseActivity {
    private PagerSlidingTabStrip tabStrip;
    private MyViewPager viewPager;
    private ImageView btnBack;
    private ViewPageFragmentAdapter viewPageAdapter;

    /**
     * Ranking type from the intent; initType compares it with each RankingEntity.getType() to
     * choose the starting page.
     */
    private String type;
    private String subType;
    /**
     * Set only by a successful response and null until then, which initType checks before using
     * it.
     */
    private List<RankingEntity> rankingList;

    @Override
    public void initView() {
        setContentView(R.layout.activity_ranking);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.ranking_tab_strip);
        viewPager = (MyViewPager) findViewById(R.id.ranking_viewpager);
        btnBack = (ImageView) findViewById(R.id.ranking_back);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("rankingTab");
        subType = getIntent().getStringExtra("rankingSubTab");
        viewPageAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), tabStrip, viewPager, 3);
        HttpImpls.getRankingInfo(this, this);
    }

    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnBack) {
                doFinishAction();
            }
        }
    };

    @Override
    public void doFinishAction() {
        finish();
        // No enter animation, so only the closing zoom plays.
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    private void initType() {
        if (rankingList == null || rankingList.size() == 0) {
            return;
        }
        // Counts entries until one's type equals the requested type. Example: types [a, b, c] with
        // type b select page 1. If nothing matches, the pager stays on its current page.
        int index = 0;
        for (RankingEntity item : rankingList) {
            if (type.equals(item.getType())) {
                viewPager.setCurrentItem(index);
                break;
            }
            index++;
        }
    }

    private void doGetRankingCallBack(String responseInfo) {
        try {
            // Any result code other than 1 is dropped without feedback, as is a JSON error below.
            if (JSONParser.getResult(responseInfo) != 1) {
                return;
            }
            rankingList = JSONParser.getDataList(responseInfo, new TypeToken<List<RankingEntity>>() {
            }.getType());

            if (rankingList == null || rankingList.size() == 0) {
                return;
            }

            RankingManager.setRankingAdapter(this, viewPageAdapter, tabStrip, rankingList, subType);
            initType();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processNetData(String url, String responseInfo) {
        // The URL is reduced by BaseUtil.getGetUrl before comparing, so replies are matched on
        // that base address and other URLs are ignored here.
        String requestUrl = BaseUtil.getGetUrl(url);
        if (ApiConstant.RANKING_TAB_INFO.equals(requestUrl)) {
            doGetRankingCallBack(responseInfo);
        }
    }
}
