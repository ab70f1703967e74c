/*
 * Shows one artist's performance schedule as a paged list that supports pull-to-refresh and
 * load-more. The artist id and name come from the launch extras built by getArtistShowTableBundle.
 * getShowTableData fetches one page at a time and tracks the page in pagecount. processData
 * flattens each returned group into a header row followed by its show rows, all stored in
 * dataList, which the adapter displays directly. Tapping a row opens the shop page for its
 * activity. Tapping a child view toggles the show's collect state through showCollect.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.ArtistShowTableAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.artist.ArtistShowListActivityEntity;
import cn.zenrorio.dudumusic.aaNew.entity.artist.ArtistShowListEntity;
import cn.zenrorio.dudumusic.aaNew.entity.artist.ArtistShowListSectionEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * @describe 艺人的演出表页面
 */
public class ArtistShowTableActivity extends BaseNewActivity {

    /**
     * Builds the launch extras for this screen. The keys "artistId" and "artistName" must match
     * the ones initData reads back.
     */
    public static Bundle getArtistShowTableBundle(String artistId, String artistName) {
        Bundle bundle = new Bundle();
        bundle.putString("artistId", artistId);
        bundle.putString("artistName", artistName);
        return bundle;
    }

    private SmartRefreshLayout artistShowTableSl;
    private RecyclerView artistShowTableRv;


    private ArtistShowTableAdapter adapter;
    private List<ArtistShowListSectionEntity> dataList;

    /**
     * Page size sent to the server. It is also the threshold for deciding that no further pages
     * exist.
     */
    private int pagesize = 10;
    /**
     * Index of the next page to request. A refresh resets it to 0, and only a successful response
     * advances it.
     */
    private int pagecount;
    private String artistId;

    @Override
    protected int getLayout() {
        return R.layout.activity_artist_show_table;
    }

    @Override
    protected void findViewById() {
        artistShowTableSl = (SmartRefreshLayout) findViewById(R.id.artist_show_table_sl);
        artistShowTableRv = (RecyclerView) findViewById(R.id.artist_show_table_rv);
    }

    @Override
    protected void initData(Bundle bundle) {

        // Expects the intent extras produced by getArtistShowTableBundle. The artist name is only
        // used to build the toolbar title.
        setToolBarTitle(getIntent().getExtras().getString("artistName") + "的演出表");
        artistId = getIntent().getExtras().getString("artistId");

        dataList = new ArrayList<>();

        // The adapter holds the same dataList instance that processData fills. Every change to the
        // list therefore has to be followed by an adapter notify call.
        adapter = new ArtistShowTableAdapter(R.layout.item_artist_show_table, R.layout.item_artist_show_table_head, dataList);


        adapter.bindToRecyclerView(artistShowTableRv);
    }

    @Override
    protected void setListener() {
        artistShowTableRv.setLayoutManager(new LinearLayoutManager(mContext));

        artistShowTableSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more appends the next page to the list, while refresh replaces the whole
                // list starting again from page 0.
                getShowTableData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getShowTableData(false);
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Only rows that carry an activity open the shop page. The null checks skip every
                // other row.
                if (dataList.get(i).t != null && dataList.get(i).t.getActivity() != null) {
                    JumpPageManager.jumpToShopHomePage(mContext, dataList.get(i).t.getActivity().getShopid());
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Passes the row position so that showCollect can redraw just that row after the
                // collect state flips.
                showCollect(i, dataList.get(i).t.getActivity());
            }
        });
    }

    @Override
    protected void processLogic() {
        getShowTableData(false);
    }

    /**
     * 获取节目单的服务数据
     */
    private void getShowTableData(boolean isMore) {
        // A refresh starts again from page 0. A load-more keeps the current pagecount.
        if (!isMore) {
            pagecount = 0;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getArtistShowList(artistId, pagesize, pagecount)
                .compose(RxSchedulers.<BaseEntity<List<List<ArtistShowListEntity>>>>io_main())
                .subscribe(new Action1<BaseEntity<List<List<ArtistShowListEntity>>>>() {
                    @Override
                    public void call(BaseEntity<List<List<ArtistShowListEntity>>> listBaseEntity) {
                        int position = 0;
                        if (isMore) {

                            // Records the old list size so that only the newly appended rows are
                            // reported to the adapter.
                            position = dataList.size();
                            // The size compared against pagesize is the number of outer groups in
                            // the response, not the number of shows. Fewer than 10 groups marks
                            // the list as finished.
                            if (listBaseEntity.getData().size() < pagesize) {

                                artistShowTableSl.finishLoadMoreWithNoMoreData();

                            } else {

                                artistShowTableSl.finishLoadMore();

                            }
                        } else {
                            if (listBaseEntity.getData().size() < pagesize) {
                                artistShowTableSl.finishRefreshWithNoMoreData();
                            } else {
                                // Clears any earlier no-more-data state, so that load-more works
                                // again after a refresh returns a full page.
                                artistShowTableSl.setNoMoreData(false);
                                artistShowTableSl.finishRefresh();
                            }
                            // The list is cleared only after the response arrives, so the old rows
                            // stay visible while the request is in flight.
                            dataList.clear();
                        }

                        processData(listBaseEntity.getData());

                        pagecount++;
                        if (isMore) {
                            // Example: with 12 rows already shown and processData appending 5,
                            // this notifies an insertion of 5 rows starting at position 12.
                            adapter.notifyItemRangeInserted(position, dataList.size() - position);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the spinner is stopped. Because pagecount is unchanged,
                        // the next attempt asks for the same page again.
                        if (isMore) {
                            artistShowTableSl.finishLoadMore();
                        } else {
                            artistShowTableSl.finishRefresh();
                        }
                    }
                }));

    }


    /**
     * 处理服务返回的数据逻辑
     */
    private void processData(List<List<ArtistShowListEntity>> list) {

        // Example: the input [[a,b],[c]] adds header(a), a, b, header(c), c, which is five rows.
        // Each header takes its title from the start time of the first show in its group. An empty
        // inner group adds nothing.
        for (List<ArtistShowListEntity> showListEntities : list) {
            for (int i = 0; i < showListEntities.size(); i++) {
                ArtistShowListEntity listEntity = showListEntities.get(i);
                if (i == 0) {
                    dataList.add(new ArtistShowListSectionEntity(true, listEntity.getActivity().getStarttime_s()));
                    dataList.add(new ArtistShowListSectionEntity(listEntity));
                } else {
                    dataList.add(new ArtistShowListSectionEntity(listEntity));
                }
            }
        }
    }

    /**
     * 演出收藏与取消收藏
     */
    private void showCollect(int position, final ArtistShowListActivityEntity data) {
        // The same body is used for both collecting and uncollecting. Only the endpoint differs.
        CollectBody body = new CollectBody();
        body.setId(data.get_id());
        body.setType("show");
        body.setUsertoken(SPUtils.getUserToken(mContext));
        Observable<BaseEntity> observable = null;
        // isIsProcessing is treated as the current collected state. When it is false the show is
        // collected, and when it is true the collection is removed.
        if (!data.isIsProcessing()) {
            observable = HttpRetrofit.getPrefixServer().postShowCollect(body);
        } else {
            observable = HttpRetrofit.getPrefixServer().deleteShowCollect(body);
        }

        rxManager.add(observable
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        // The local flag is flipped, and the row redrawn, only when the server
                        // returns result 1. Any other result leaves the state unchanged and shows
                        // the server's error text.
                        if(baseEntity.getResult() == 1){
                            data.setIsProcessing(!data.isIsProcessing());
                            adapter.notifyItemChanged(position);
                        }else{
                            showErrorToast(baseEntity.getError());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showErrorToast("收藏演出失败");
                    }
                }));


    }

    @Override
    protected String getTCAgentName() {
        return "艺人演出表";
    }

}
