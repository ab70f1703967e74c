/*
 * Lists the likeable products of one shop, lets the user like each product once, and returns the
 * tapped product's id to the caller as an activity result. Callers build the launch extras with
 * getAppreciatesProductBundle; initData reads them and binds the adapter, and processLogic fetches
 * the list once. Like taps go through productLike, with likingPositions blocking repeat requests
 * for the same row. An item tap stores a result intent that the overridden finish hands back.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.AppreciatesProductAdapter;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.entity.AppreciatesProductEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.AppreciatesProductBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.c.c;

/**
 * 功能::
 *      1.店铺点赞商品列表,点击商品后返回商品id
 */
public class AppreciatesProductActivity extends BaseNewActivity {

    private AppreciatesProductAdapter adapter;
    private List<AppreciatesProductEntity> dataList;
    private RecyclerView appreciatesRv;
    private String shopId;
    private Intent intent;
    /**
     * Positions whose like request is still in flight; a position is added on tap and removed when
     * the request completes, whatever the server's result.
     */
    private final Set<Integer> likingPositions = new HashSet<>();

    /**
     * Stays -1 until an item is picked, then becomes 1; -1 equals Activity.RESULT_OK, so leaving
     * without a pick still reports it, only without the productId extra.
     */
    private int resultCode = -1;

    /**
     * The keys title and shopId must match the ones initData reads.
     */
    public static Bundle getAppreciatesProductBundle(String title, String shopId){
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("shopId",shopId);
        return bundle;
    }

    @Override
    protected void findViewById() {
        appreciatesRv = (RecyclerView) findViewById(R.id.appreciates_rv);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_appreciates_product;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getExtras() is used without a null check, so the activity has to be launched with an
        // extras Bundle such as the one from getAppreciatesProductBundle.
        shopId = getIntent().getExtras().getString("shopId");
        setToolBarTitle(getIntent().getExtras().getString("title"));
        dataList = new ArrayList<>();
        adapter = new AppreciatesProductAdapter(dataList);
        appreciatesRv.setLayoutManager(new LinearLayoutManager(mContext));
        // bindToRecyclerView attaches the adapter to appreciatesRv here, so setListener only needs
        // to add the click listeners.
        adapter.bindToRecyclerView(appreciatesRv);
    }

    @Override
    protected void setListener() {
        //点赞点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Liking is one way only. The flag is set after the server confirms, so a
                // pending request is tracked to skip taps before that reply.
                if (!dataList.get(position).isIsAppreciates() && likingPositions.add(position)) {
                    productLike(position);
                }
            }
        });
        //item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The pick is stored in fields instead of being set as the result here; the
                // overridden finish turns the fields into the activity result.
                intent = new Intent();
                intent.putExtra("productId",dataList.get(position).getProductid());
                resultCode = 1;
                finish();

            }
        });
    }

    @Override
    protected void processLogic() {
        // Runs once: the reply is appended without clearing the list, and a failure only shows a
        // toast, leaving the list empty.
        rxManager.add(
                HttpRetrofit.getPrefixServer().getAppreciatesProduct(SPUtils.getUserToken(mContext),shopId)
                    .compose(RxSchedulers.<BaseEntity<List<AppreciatesProductEntity>>>io_main())
                    .subscribe(new c<BaseEntity<List<AppreciatesProductEntity>>>() {
                        @Override
                        public void call(BaseEntity<List<AppreciatesProductEntity>> listBaseEntity) {
                            dataList.addAll(listBaseEntity.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, "加载失败");
                        }
                    })
        );
    }

    /**
     * desc: 商品点赞
     */
    private void productLike(final int position) {
        // The body carries the user token and the product id of the row at position.
        AppreciatesProductBody appreciatesProductBody = new AppreciatesProductBody(
                SPUtils.getUserToken(mContext),dataList.get(position).getProductid());
        rxManager.add(
                HttpRetrofit.getPrefixServer().postAppreciatesProduct(appreciatesProductBody)
                        .compose(RxSchedulers.<BaseEntity>io_main())
                        .subscribe(new c<BaseEntity>() {
                            @Override
                            public void call(BaseEntity baseEntity) {
                                // Release the guard before checking the result, so a like that the
                                // server rejects can be tried again.
                                likingPositions.remove(position);
                                // Only result 1 counts as success; the row is then marked liked
                                // and its count is raised locally, for example from 12 to 13,
                                // without a refetch.
                                if (baseEntity.getResult() == 1) {
                                    dataList.get(position).setIsAppreciates(true);
                                    dataList.get(position).setAppreciatesCount(dataList.get(position).getAppreciatesCount() + 1);
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The guard is released on error as well; otherwise that row could
                                // never send a like again.
                                likingPositions.remove(position);
                                BaseUtils.toastErrorShow(mContext, "点赞失败");
                            }
                        })
        );
    }

    @Override
    public void finish() {
        // Picks the setResult overload by whether an item was tapped: a tap returns code 1 with
        // productId, and backing out returns -1 with no data.
        if (intent != null) {
            setResult(resultCode,intent);
        } else {
            setResult(resultCode);
        }
        super.finish();
    }
}
