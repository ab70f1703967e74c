/*
 * Shows the user's performances, loaded a page at a time from the server, and returns the chosen
 * one's id and name to the caller. processLogic loads the first page, and the load-more listener
 * fetches each later page, with pagecount giving the page index sent to the server. The header row
 * returns empty showId and showName. A tapped row returns the values from the first entry of its
 * activity list. Both choices go out through onBackPressed, which attaches the Intent to a
 * RESULT_CANCELED result.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.DynamicReleaseShowAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.ArtistShowEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

/**发动态选择演出
 */
public class DynamicReleaseShowActivity extends BaseNewActivity{
    private SmartRefreshLayout showSl;
    private RecyclerView showRv;

    private List<ArtistShowEntity> dataList;
    private DynamicReleaseShowAdapter adapter;
    /**
     * Counts the pages received since the last fresh load and is sent as the page index: the fresh
     * load sends 0, and the first load-more sends 1.
     */
    private int pagecount = 0;
    /**
     * A response with fewer than this many items is taken as the last page.
     */
    private int pagesize = 10;
    private Intent intent;

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_release_show;
    }

    @Override
    protected void findViewById() {
        showSl = (SmartRefreshLayout) findViewById(R.id.show_sl);
        showRv = (RecyclerView) findViewById(R.id.show_rv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("我的演出");
        dataList = new ArrayList<>();
        showRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DynamicReleaseShowAdapter(dataList);
        adapter.bindToRecyclerView(showRv);

        CustomTextView headView = (CustomTextView) View.inflate(mContext, R.layout.view_dynamic_release_address_head, null);
        // Reuses the address-page header layout with its own text; tapping it clears the
        // selection.
        headView.setText("不显示演出");
        adapter.addHeaderView(headView);

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.putExtra("showId", "");
                intent.putExtra("showName", "");
                onBackPressed();
            }
        });
    }

    @Override
    protected void setListener() {
        showSl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getArtistShowData(true);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent();
                // Reads only the first element of the row's activity list for both the id and the
                // name.
                intent.putExtra("showId",dataList.get(position).getActivity().get(0).get_id());
                intent.putExtra("showName",dataList.get(position).getActivity().get(0).getShopname());
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic() {
        //初始化数据
        getArtistShowData(false);
    }

    /**
     * 请求歌手演出数据
     */
    private void getArtistShowData(boolean isMore){
        // A fresh load always starts again from page 0; a load-more keeps the current count.
        if(!isMore)
            pagecount = 0;
        // The request sends the user token, element 7 of the stored user info array, the page
        // index and the page size.
        rxManager.add(HttpRetrofit.getPrefixServer().getArtistShowList(SPUtils.getUserToken(mContext),
                SPUtils.getUserInfo(mContext)[7], pagecount,pagesize)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<List<ArtistShowEntity>>>() {
                               @Override
                               public void call(BaseEntity<List<ArtistShowEntity>> result) {
                                   // For load-more, a short page ends paging and a full page just
                                   // ends the spinner.
                                   if(isMore){
                                       if(result.getData().size()<pagesize){
                                           showSl.finishLoadMoreWithNoMoreData();
                                       }else{
                                           showSl.finishLoadMore();
                                       }
                                   }else {
                                       // For a fresh load the list is cleared first. A short page
                                       // ends the refresh with no more data, and an empty one also
                                       // shows the empty view; a full page re-enables paging.
                                       dataList.clear();
                                       if(result.getData().size()<pagesize){
                                           showSl.finishRefreshWithNoMoreData();
                                           if(result.getData().size() == 0)
                                               adapter.setEmptyView(
                                                       ViewUtil.getEmptyView(
                                                               mContext,
                                                               "你目前没有演出",
                                                               R.drawable.calendar_null_img));
                                       }else {
                                           showSl.setNoMoreData(false);
                                           showSl.finishRefresh();
                                       }
                                   }
                                   // Counted after every successful response, including a short
                                   // last page, before the items are appended and the list is
                                   // redrawn.
                                   pagecount++;
                                   dataList.addAll(result.getData());
                                   adapter.notifyDataSetChanged();
                               }
                           }
                        , new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the matching spinner is ended, and pagecount is
                        // unchanged, so the next load-more asks for the same page again.
                        if(isMore)
                            showSl.finishLoadMore();
                        else
                            showSl.finishRefresh();
                    }
                }));
    }

    @Override
    protected String getTCAgentName() {
        return "发动态选择演出";
    }

    @Override
    public void onBackPressed() {
        // The code is RESULT_CANCELED either way; a selection is carried only by the extras on the
        // attached Intent.
        if (intent != null) {
            setResult(RESULT_CANCELED, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }
}
