/*
 * Shows the heat ranking of a PK between a red and a blue team. processLogic fetches two
 * LiveHotEntity objects for showId: index 0 is red and index 1 is blue. initHotRank pairs their
 * points lists by index into LivePKHotPointsEntity rows and shows each team's total. The rows live
 * in dataList, which the adapter shares, so the list is cleared and refilled in place and then the
 * adapter is notified. Tapping a user in a row opens either an artist dialog or a user dialog,
 * depending on that user's role, passing the user's token and shopId. The ranking is fetched again
 * whenever this fragment becomes visible.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LivePkHotRankAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveHotEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LivePKHotPointsEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveTableArtistDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveUserDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * @desc PK对峙热度排行Fragment
 */
public class LivePkHotRankFragment extends BaseNewFragment {

    private LinearLayout redTeamLayout, blueTeamLayout;
    private CustomTextView redTeamHotTv, blueTeamHotTv;

    private RecyclerView hotUserRv;
    /**
     * This is the same list handed to the adapter at construction. Rows change by mutating it,
     * never by assigning a new list.
     */
    private List<LivePKHotPointsEntity> dataList;
    private LivePkHotRankAdapter adapter;

    private String shopId, showId;

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_pk_team_hot;
    }

    @Override
    protected void initData() {
        // The list must exist before the adapter is built from it a few lines below.
        dataList = new ArrayList<>();

        // Both ids come from the arguments. A missing key yields null; shopId is only used by the
        // dialogs, and showId by the request.
        shopId = getArguments().getString("shopId");
        showId = getArguments().getString("showId");

        adapter = new LivePkHotRankAdapter(dataList);
    }

    @Override
    protected void findViewById() {
        redTeamLayout = (LinearLayout) mContentView.findViewById(R.id.red_team_layout);
        redTeamHotTv = (CustomTextView) mContentView.findViewById(R.id.red_team_hot_tv);
        blueTeamLayout = (LinearLayout) mContentView.findViewById(R.id.blue_team_layout);
        blueTeamHotTv = (CustomTextView) mContentView.findViewById(R.id.blue_team_hot_tv);

        hotUserRv = (RecyclerView) mContentView.findViewById(R.id.hot_user_rv);
    }

    @Override
    protected void setListener() {
        //点击监听
        hotUserRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Attaching the adapter to hotUserRv is what lets the child click listener below receive
        // taps from row views.
        adapter.bindToRecyclerView(hotUserRv);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each side has three clickable layouts, and all of them open the dialog for that
                // side's user in the row at position.
                switch (view.getId()){
                    //红队
                    case R.id.red_team_rank_layout:
                    case R.id.red_team_rank_1_layout:
                    case R.id.red_team_rank_2_3_layout:
                        // A role equal to the name of UserRoleType.艺人 or UserRoleType.歌手 opens
                        // LiveTableArtistDialog. Every other role opens LiveUserDialog.
                        if (dataList.get(position).getRedTeamUser().getUserrole().equals(UserRoleType.艺人.toString()) ||
                                dataList.get(position).getRedTeamUser().getUserrole().equals(UserRoleType.歌手.toString())) {
                            new LiveTableArtistDialog(mContext, dataList.get(position).getRedTeamUser().getUsertoken(), shopId).show();
                        }else{
                            new LiveUserDialog(mContext, dataList.get(position).getRedTeamUser().getUsertoken(), shopId).show();
                        }
                        break;
                    //蓝队
                    case R.id.blue_team_rank_layout:
                    case R.id.blue_team_rank_1_layout:
                    case R.id.blue_team_rank_2_3_layout:
                        if (dataList.get(position).getBlueTeamUser().getUserrole().equals(UserRoleType.艺人.toString()) ||
                                dataList.get(position).getBlueTeamUser().getUserrole().equals(UserRoleType.歌手.toString())){
                            new LiveTableArtistDialog(mContext, dataList.get(position).getBlueTeamUser().getUsertoken(), shopId).show();
                        }else{
                            new LiveUserDialog(mContext, dataList.get(position).getBlueTeamUser().getUsertoken(), shopId).show();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void processLogic() {
        //获取PK热度信息
        rxManager.add(HttpRetrofit.getPrefixServer().getPkLiveHotInfo(showId, UserInfoUtils.getUserToken(mContext))
        .compose(RxSchedulers.io_main())
        .subscribe(new Action1<BaseEntity<List<LiveHotEntity>>>() {
            @Override
            public void call(BaseEntity<List<LiveHotEntity>> listBaseEntity) {
                // The data must hold at least two entries, red first and blue second. With fewer,
                // get(1) throws inside this callback.
                initHotRank(listBaseEntity.getData().get(0), listBaseEntity.getData().get(1));
            }
        }, new Action1<Throwable>() {
            // Errors are ignored, so the previous ranking and totals stay on screen.
            @Override
            public void call(Throwable throwable) {

            }
        }));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) processLogic();
    }

    /**
     * Row i pairs red point i with blue point i, so ranks line up side by side.
     */
    private void initHotRank(LiveHotEntity redHotEntity, LiveHotEntity blueHotEntity){
        dataList.clear();
        List<LiveHotPointsEntity> redPointList = redHotEntity.getPoints();
        List<LiveHotPointsEntity> bluePointList = blueHotEntity.getPoints();

        int redLength = redPointList.size(), blueLength = bluePointList.size();
        // The longer list drives the loop, and the shorter side is filled with null. Example: red
        // has 3 points and blue has 1, giving rows (r0,b0), (r1,null), (r2,null). If both lists
        // are empty, there are no rows.
        if (redLength >= blueLength) {
            for (int i = 0; i < redPointList.size(); i++) {
                LivePKHotPointsEntity entity = new LivePKHotPointsEntity();
                entity.setRedTeamUser(redPointList.get(i));

                // This test means i >= bluePointList.size(), that is, blue has no entry at this
                // rank.
                if (i > bluePointList.size() - 1) {
                    entity.setBlueTeamUser(null);
                } else {
                    entity.setBlueTeamUser(bluePointList.get(i));
                }
                dataList.add(entity);
            }

        } else {
            for (int i = 0; i < bluePointList.size(); i++) {
                LivePKHotPointsEntity entity = new LivePKHotPointsEntity();
                entity.setBlueTeamUser(bluePointList.get(i));

                if (i > redPointList.size() - 1) {
                    entity.setRedTeamUser(null);
                } else {
                    entity.setRedTeamUser(redPointList.get(i));
                }
                dataList.add(entity);
            }
        }
        //热度设置
        redTeamHotTv.setText("" + redHotEntity.getTotal());
        blueTeamHotTv.setText("" + blueHotEntity.getTotal());
        // The whole list was rebuilt, so a full refresh is used instead of item-level updates.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // The flag is set before super.onResume, so it is already true when the base class's
        // onResume runs.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    protected String getTCAgentName() {
        return "PK热度排行";
    }
}
