/*
 * Shows a live PK ranking of two teams side by side. Each time the fragment is shown it requests
 * the show's PK data, takes the first returned entry as the red team and the second as blue, and
 * merges their ranked user lists into one row list. That list is the same object the adapter was
 * built with in initData, so initHotRank rebuilds it in place and then notifies the adapter.
 * Tapping a team's user in a row opens a profile dialog chosen by that user's role, passing on the
 * shopId read from the arguments.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LivePkHotRankAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.entity.live.LivePKHotPointsEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.dialog.LiveTableArtistDialog;
import cn.zenrorio.dudumusic.ui.dialog.LiveUserDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LivePkHotRankFragment extends BaseFragment {
    private LinearLayout redTeamLayout;
    private CustomTextView redTeamHotTv;
    private LinearLayout blueTeamLayout;
    private CustomTextView blueTeamHotTv;
    private RecyclerView hotUserRv;
    private LivePkHotRankAdapter adapter;
    /**
     * Rows shown by the adapter. Each row pairs the red and blue users of the same rank, and
     * either side may be null when one team has fewer users.
     */
    private List<LivePKHotPointsEntity> dataList;
    /**
     * Both come from the fragment arguments in initData; showId selects the PK data to load, and
     * shopId is only passed on to the user dialogs.
     */
    private String shopId, showId;

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_pk_team_hot;
    }

    @Override
    protected void findViewById() {
        redTeamLayout = mContentView.findViewById(R.id.red_team_layout);
        redTeamHotTv = mContentView.findViewById(R.id.red_team_hot_tv);
        blueTeamLayout = mContentView.findViewById(R.id.blue_team_layout);
        blueTeamHotTv = mContentView.findViewById(R.id.blue_team_hot_tv);
        hotUserRv = mContentView.findViewById(R.id.hot_user_rv);
    }

    @Override
    protected String getTCAgentName() {
        return "PK热度排行";
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        shopId = getArguments().getString("shopId");
        showId = getArguments().getString("showId");
        // The adapter keeps this same list, so later changes must go through dataList followed by
        // a notify call, not by replacing the field.
        adapter = new LivePkHotRankAdapter(dataList);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the ranking each time the fragment is shown again after being hidden, so totals
        // and order follow the running PK.
        if (!hidden) {
            processLogic();
        }
    }

    @Override
    public void onResume() {
        // Set before calling super so that the base class's onResume already sees the flag.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    public void processLogic() {
        // Fetches the ranking for showId with the current user's token. The error consumer does
        // nothing, so after a failed request the rows from the previous load stay on screen.
        rxManager.add(HttpRetrofit.getPrefixServer().getPkLiveHotInfo(showId, UserInfoUtils.getUserToken()).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<LiveHotEntity>>>() {
            @Override
            public void accept(BaseEntity<List<LiveHotEntity>> entity) {
                // The response order decides the team: index 0 fills the red column and index 1
                // fills the blue column.
                initHotRank(entity.getData().get(0), entity.getData().get(1));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
    }

    /**
     * 初始化热度排行
     */
    private void initHotRank(LiveHotEntity liveHotRed, LiveHotEntity liveHotBlue) {
        // Rows are rebuilt from scratch on each load, so entries from an earlier response never
        // linger.
        dataList.clear();
        List<LiveHotPointsEntity> liveHotPointsRedList = liveHotRed.getPoints();
        List<LiveHotPointsEntity> liveHotPointsBlueList = liveHotBlue.getPoints();
        // The longer list sets the row count and the shorter side is filled with null. For
        // example, 3 red users and 1 blue user give 3 rows: row 0 pairs both, while rows 1 and 2
        // have a red user and a null blue user.
        if(liveHotPointsRedList.size() >= liveHotPointsBlueList.size()){
            for (int i = 0; i < liveHotPointsRedList.size(); i++) {
                LivePKHotPointsEntity point = new LivePKHotPointsEntity();
                point.setRedTeamUser(liveHotPointsRedList.get(i));
                // True once i passes the last blue index, that is when i >= the blue list size.
                if(i > liveHotPointsBlueList.size() - 1){
                    point.setBlueTeamUser(null);
                }else{
                    point.setBlueTeamUser(liveHotPointsBlueList.get(i));
                }
                dataList.add(point);
            }
        }else{
            for (int i = 0; i < liveHotPointsBlueList.size(); i++) {
                LivePKHotPointsEntity point = new LivePKHotPointsEntity();
                point.setBlueTeamUser(liveHotPointsBlueList.get(i));
                if(i > liveHotPointsRedList.size() - 1){
                    point.setRedTeamUser(null);
                }else{
                    point.setRedTeamUser(liveHotPointsRedList.get(i));
                }

                dataList.add(point);
            }
        }

        // Totals are turned into strings by concatenation before being shown in the team headers.
        redTeamHotTv.setText(liveHotRed.getTotal() + "");
        blueTeamHotTv.setText(liveHotBlue.getTotal() + "");
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {
        hotUserRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is bound while the list may still be empty; rows appear once initHotRank
        // fills dataList.
        adapter.bindToRecyclerView(hotUserRv);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each team has three clickable layout ids in a row; any of them opens the dialog
                // for that team's user at the tapped position.
                switch (view.getId()) {
                    //红队
                    case R.id.red_team_rank_layout:
                    case R.id.red_team_rank_1_layout:
                    case R.id.red_team_rank_2_3_layout:
                        // Users whose role is neither 艺人 nor 歌手 get LiveUserDialog, and those two
                        // roles get LiveTableArtistDialog; both receive the tapped user's token
                        // and shopId.
                        if (!dataList.get(position).getRedTeamUser().getUserrole().equals(UserRoleType.艺人.toString()) && !dataList.get(position).getRedTeamUser().getUserrole().equals(UserRoleType.歌手.toString())) {
                            new LiveUserDialog(mContext, dataList.get(position).getRedTeamUser().getUsertoken(), shopId).show();
                        } else {
                            new LiveTableArtistDialog(mContext, dataList.get(position).getRedTeamUser().getUsertoken(), shopId).show();
                        }
                        break;
                    //蓝队
                    case R.id.blue_team_rank_layout:
                    case R.id.blue_team_rank_1_layout:
                    case R.id.blue_team_rank_2_3_layout:
                        if (!dataList.get(position).getBlueTeamUser().getUserrole().equals(UserRoleType.艺人.toString()) && !dataList.get(position).getBlueTeamUser().getUserrole().equals(UserRoleType.歌手.toString())) {
                            new LiveUserDialog(mContext, dataList.get(position).getBlueTeamUser().getUsertoken(), shopId).show();
                        } else {
                            new LiveTableArtistDialog(mContext, dataList.get(position).getBlueTeamUser().getUsertoken(), shopId).show();
                        }
                        break;
                }
            }
        });
    }
}
