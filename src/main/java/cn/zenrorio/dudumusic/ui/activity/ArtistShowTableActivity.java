/*
 * Shows an artist's show schedule as a sectioned list with paging, pull-to-refresh and load-more,
 * and lets the user collect a show or open its shop. Each server page is a list of groups.
 * processData flattens every group into one header row, labelled with the first show's start time,
 * followed by one row per show. Refresh requests page 0 and replaces dataList, while load-more
 * requests pagecount and appends. Both advance pagecount only on success. Collecting toggles
 * between a post and a delete request based on the show's isProcessing flag, and the flag flips
 * only when the server returns result 1.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.ArtistShowTableAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.artist.ArtistShowListActivityEntity;
import cn.zenrorio.dudumusic.entity.artist.ArtistShowListEntity;
import cn.zenrorio.dudumusic.entity.artist.ArtistShowListSectionEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

public class ArtistShowTableActivity extends BaseActivity {
    private SmartRefreshLayout artistShowTableSl;
    private RecyclerView artistShowTableRv;

    private ArtistShowTableAdapter adapter;
    private List<ArtistShowListSectionEntity> dataList;

    private String artistId;
    /**
     * Counts groups per page, not rows, because the end-of-data checks compare the number of
     * groups returned.
     */
    private int pagesize = 10;
    /**
     * The next page for load-more to request; it starts at 0 and is set to page + 1 after each
     * successful load.
     */
    private int pagecount;

    /**
     * Builds the extras read in initData; the artist name is used only for the toolbar title.
     */
    public static Bundle getArtistShowTableBundle(String artistId, String artistName) {
        Bundle bundle = new Bundle();
        bundle.putString("artistId", artistId);
        bundle.putString("artistName", artistName);
        return bundle;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_artist_show_table;
    }

    @Override
    protected void findViewById() {
        artistShowTableSl = findViewById(R.id.artist_show_table_sl);
        artistShowTableRv = findViewById(R.id.artist_show_table_rv);
    }

    @Override
    protected String getTCAgentName() {
        return "艺人演出表";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle(getIntent().getExtras().getString("artistName") + "的演出表");
        artistId = getIntent().getExtras().getString("artistId");
        dataList = new ArrayList<>();
        adapter = new ArtistShowTableAdapter(R.layout.item_artist_show_table, R.layout.item_artist_show_table_head, dataList);
        adapter.bindToRecyclerView(artistShowTableRv);
    }

    @Override
    protected void processLogic() {
        getShowTableData(false);
    }

    @Override
    protected void setListener() {
        // The layout manager is set here, after initData has already bound the adapter to the
        // list.
        artistShowTableRv.setLayoutManager(new LinearLayoutManager(mContext));
        artistShowTableSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getShowTableData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getShowTableData(false);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows have no show entity, so taps on headers and on shows without an
                // activity do nothing.
                if (dataList.get(position).t != null && dataList.get(position).t.getActivity() != null) {
                    JumpPageManager.jumpToShopHomePage(mContext, dataList.get(position).t.getActivity().getShopid());
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles collection for the show in the row at the clicked position.
                showCollect(position, dataList.get(position).t.getActivity());
            }
        });
    }

    private void getShowTableData(boolean isMore) {
        // For example, after the first load pagecount is 1, so load-more asks for page 1 and
        // success sets pagecount to 2.
        final int page = isMore ? pagecount : 0;
        rxManager.add(HttpRetrofit.getPrefixServer().getArtistShowList(artistId, pagesize, page)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<List<ArtistShowListEntity>>>>() {
                    @Override
                    public void accept(BaseEntity<List<List<ArtistShowListEntity>>> listBaseEntity) {
                        // Records where appended rows start so that only that range is announced
                        // to the adapter.
                        int oldSize = 0;
                        if (isMore) {
                            oldSize = dataList.size();
                            // A short page marks the end of the data; for example, 7 groups
                            // against a pagesize of 10 disables further load-more.
                            if (listBaseEntity.getData().size() < pagesize) {
                                artistShowTableSl.finishLoadMoreWithNoMoreData();
                            } else {
                                artistShowTableSl.finishLoadMore();
                            }
                        } else {
                            if (listBaseEntity.getData().size() < pagesize) {
                                artistShowTableSl.finishRefreshWithNoMoreData();
                            } else {
                                // Re-enables load-more in case an earlier load had marked the end
                                // of the data.
                                artistShowTableSl.setNoMoreData(false);
                                artistShowTableSl.finishRefresh();
                            }
                            // The list is cleared only after a successful response, so a failed
                            // refresh keeps the old rows.
                            dataList.clear();
                        }

                        processData(listBaseEntity.getData());
                        // Failed requests leave pagecount unchanged, so a retry asks for the same
                        // page again.
                        pagecount = page + 1;
                        if (isMore) {
                            // The count includes header rows; for example, an oldSize of 12 and
                            // two groups holding 3 shows in total insert rows 12 through 16.
                            adapter.notifyItemRangeInserted(oldSize, dataList.size() - oldSize);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors only stop the spinner and show no message.
                        if (isMore) {
                            artistShowTableSl.finishLoadMore();
                        } else {
                            artistShowTableSl.finishRefresh();
                        }
                    }
                }));
    }

    /**
     * Each group adds its header before its shows; for example, a group of 3 shows becomes 4 rows,
     * and an empty group adds nothing.
     */
    private void processData(List<List<ArtistShowListEntity>> data) {
        for (List<ArtistShowListEntity> l : data) {
            for (int i = 0; i < l.size(); i++) {
                ArtistShowListEntity s = l.get(i);
                if (i == 0) {
                    dataList.add(new ArtistShowListSectionEntity(true, s.getActivity().getStarttime_s()));
                    dataList.add(new ArtistShowListSectionEntity(s));
                } else {
                    dataList.add(new ArtistShowListSectionEntity(s));
                }
            }
        }
    }

    private void showCollect(int position, ArtistShowListActivityEntity data) {
        CollectBody body = new CollectBody();
        body.setId(data.get_id());
        body.setType("show");
        body.setUsertoken(UserInfoUtils.getUserToken());

        // Declared as a raw Observable so the collect and uncollect calls share a single
        // subscriber.
        Observable ob;
        // If the show is not yet collected the request collects it; otherwise it removes the
        // collection.
        if (!data.isIsProcessing()) {
            ob = HttpRetrofit.getPrefixServer().postShowCollect(body);
        } else {
            ob = HttpRetrofit.getPrefixServer().deleteShowCollect(body);
        }

        rxManager.add(ob.compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        if (baseEntity.getResult() == 1) {
                            // The local flag flips only after the server confirms, and the row is
                            // redrawn to show the new state.
                            data.setIsProcessing(!data.isIsProcessing());
                            adapter.notifyItemChanged(position);
                        } else {
                            // Any other result code shows the error text returned by the server
                            // and leaves the flag as it was.
                            showErrorToast(baseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showErrorToast("收藏演出失败");
                    }
                }));
    }


}
