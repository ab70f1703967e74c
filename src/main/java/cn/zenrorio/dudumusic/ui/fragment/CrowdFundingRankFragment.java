/*
 * Shows the crowd-funding ranking for one activity as a list, with either a buy-ticket button or a
 * summary of the current user's own tickets at the bottom. initData reads the activity id from the
 * arguments and binds an adapter to a list the fragment owns. getData fetches the ranking, refills
 * that same list in place and notifies the adapter. The response's button flag and the user's
 * ticket count decide which bottom view is visible. initData uses the views found in findViewById,
 * and every click calls back into the host, so mContext must be an ActivityDetailActivity.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.activity.CrowdFundingRankAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.activity.CrowdFundingRankEntity;
import cn.zenrorio.dudumusic.entity.activity.CrowdFundingRankIteEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.ActivityDetailActivity;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CrowdFundingRankFragment extends BaseTableFragment {
    private String activityId;
    /**
     * Backing list handed to the adapter in initData; getData clears and refills this same
     * instance rather than replacing it, so the adapter keeps reading the list it was built with.
     */
    private List<CrowdFundingRankIteEntity> rankList;
    private CrowdFundingRankAdapter adapter;
    /**
     * Last response body; initUserCrowdFunding reads the user from it, so it must be set before
     * that call.
     */
    private CrowdFundingRankEntity crowdFundingData;
    private int activityStatus;
    private RecyclerView crowdFundingRankRv;
    private RTextView buyTicketBtn;
    private RelativeLayout userCrowdFundingLayout,mainLayout;
    private RImageView rankUserPhotoIv;
    private CustomTextView rankUserNameTv;
    private AppCompatImageView rankUserV, rankUserVipIv;
    private BabushkaText rankUserTicketNumberTv;

    private void getData() {
        // Sends the activity id and the user token; the subscription is added to rxManager, and
        // io_main runs the request off the main thread and delivers results on it, where the views
        // are changed.
        rxManager.add(HttpRetrofit.getPrefixServer().getCrowdFundingRankData(activityId, UserInfoUtils.getUserToken()).compose(RxSchedulers.<BaseEntity<CrowdFundingRankEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<CrowdFundingRankEntity>>() {
                    @Override
                    public void accept(BaseEntity<CrowdFundingRankEntity> CrowdFundingRankEntityBaseEntity) throws Throwable {
                        crowdFundingData = CrowdFundingRankEntityBaseEntity.getData();
                        rankList.clear();
                        rankList.addAll(crowdFundingData.getList());
                        // The buy button wins: when the server asks for it, the user summary is
                        // hidden whatever the user's ticket count is.
                        if (crowdFundingData.isIs_show_buy_ticket_button()) {
                            userCrowdFundingLayout.setVisibility(View.GONE);
                            buyTicketBtn.setVisibility(View.VISIBLE);
                        } else {
                            // The summary shows only for a non-null user with a count above 0; a
                            // null user or a count of 0 hides both bottom views, leaving only the
                            // list.
                            if (crowdFundingData.getUser() != null && crowdFundingData.getUser().getCount() > 0) {
                                userCrowdFundingLayout.setVisibility(View.VISIBLE);
                                buyTicketBtn.setVisibility(View.GONE);
                                initUserCrowdFunding();
                            } else {
                                userCrowdFundingLayout.setVisibility(View.GONE);
                                buyTicketBtn.setVisibility(View.GONE);
                            }
                        }
                        // Called after every branch, so the refilled list is drawn whichever
                        // bottom view was chosen.
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // A failed request only shows a toast with the throwable's message; the
                        // list and the bottom views keep their previous state.
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    }
                }));
    }

    /**
     * Fills the summary row from the response's user: the first image is the avatar and the first
     * VIP entry's icon is the badge.
     */
    private void initUserCrowdFunding() {
        ViewUtil.loadImg(mContext, crowdFundingData.getUser().getImage().get(0), rankUserPhotoIv);
        rankUserNameTv.setText(crowdFundingData.getUser().getNickname());
        if (crowdFundingData.getUser().getPointsLevel() != null) {
            // The level decoration on the name view is skipped when the user has no points level.
            ViewUtil.initUserLevel(crowdFundingData.getUser().getPointsLevel().getLevel(), rankUserNameTv, 2);
        }
        // A null or empty VIP list hides the badge, so a badge shown for an earlier response does
        // not stay visible.
        if (crowdFundingData.getUser().getVip() != null && crowdFundingData.getUser().getVip().size() > 0) {
            rankUserVipIv.setVisibility(View.VISIBLE);
            ViewUtil.loadImg(mContext, crowdFundingData.getUser().getVip().get(0).getIcon(), rankUserVipIv);
        } else {
            rankUserVipIv.setVisibility(View.GONE);
        }
        rankUserTicketNumberTv.reset(); //要清空。否则会重复被添加
        // Three pieces in order: a label in a half-transparent tone (the 80 alpha prefix in
        // #AARRGGBB), the count in bold at 24sp, and a unit at 14sp; display() renders them as one
        // text.
        rankUserTicketNumberTv.addPiece(BaseUtils.builderPiece("我的应援:", Color.parseColor("#80363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
        rankUserTicketNumberTv.addPiece(BaseUtils.builderPiece(crowdFundingData.getUser().getCount() + "", Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_24sp), Typeface.BOLD));
        rankUserTicketNumberTv.addPiece(BaseUtils.builderPiece("张", Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        rankUserTicketNumberTv.display();
    }

    @Override
    protected void findViewById() {
        mainLayout = mContentView.findViewById(R.id.main_layout);
        crowdFundingRankRv = mContentView.findViewById(R.id.crowd_funding_rank_rv);
        buyTicketBtn = mContentView.findViewById(R.id.buy_ticket_btn);
        userCrowdFundingLayout = mContentView.findViewById(R.id.user_crowd_funding_layout);
        rankUserPhotoIv = mContentView.findViewById(R.id.rank_user_photo_iv);
        rankUserV = mContentView.findViewById(R.id.rank_user_v);
        rankUserNameTv = mContentView.findViewById(R.id.rank_user_name_tv);
        rankUserVipIv = mContentView.findViewById(R.id.rank_user_vip_iv);
        rankUserTicketNumberTv = mContentView.findViewById(R.id.rank_user_ticket_number_tv);
    }

    @Override
    protected void initData() {
        // Requires arguments holding an "activityId" string; it goes unchanged into the request in
        // getData.
        activityId = getArguments().getString("activityId");
        rankList = new ArrayList<CrowdFundingRankIteEntity>();
        adapter = new CrowdFundingRankAdapter(rankList);
        crowdFundingRankRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(crowdFundingRankRv);
    }

    /**
     * These visibility and lazy-load hooks do nothing; the only load is the getData call from
     * processLogic.
     */
    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_crowd_funding_rank;
    }

    @Override
    public void processLogic() {
        getData();
    }

    @Override
    protected void setListener() {
        // Tapping the root layout asks the host to dismiss this panel.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityDetailActivity) mContext).hideCrowdFundingRankFragment();
            }
        });

        // Hides this panel first, then asks the host to show the ticket payment panel.
        buyTicketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityDetailActivity) mContext).hideCrowdFundingRankFragment();
                ((ActivityDetailActivity) mContext).showPayTicketFragment();
            }
        });
    }
}
