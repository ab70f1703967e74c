/*
 * Lists the user's vouchers page by page and lets each row be donated, deleted or opened.
 * getVoucherListInfo is the only loader: a refresh resets pageCount to 1 and replaces the rows,
 * while load-more advances pageCount and appends. dataList is the list handed to
 * UserVoucherAdapter, so the fragment edits it in place and then calls notifyDataSetChanged.
 * initData uses userVoucherRv and setListener uses adapter, so findViewById must run before
 * initData, and initData before setListener. processLogic, pull-to-refresh, a successful delete
 * and refreshData all load the first page.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.UserVoucherAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.UserVoucherEntity;
import cn.zenrorio.dudumusic.aaNew.entity.VoucherEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.DeleteVoucherBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.UserVoucherDetailActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShareUrlDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.SwipeItemLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 用户卡券页面
 */
public class UserVoucherFragment extends BaseNewFragment {

    private RecyclerView userVoucherRv;
    private SmartRefreshLayout userVoucherSr;
    private LinearLayout userCouponEmptyLayout;

    private UserVoucherAdapter adapter;
    private List<VoucherEntity> dataList;
    /**
     * Holds the last page requested. It is 1 after a refresh, goes up by one for each load-more,
     * and goes back down when that load-more fails.
     */
    private int pageCount;

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_voucher;
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new UserVoucherAdapter(dataList);

        userVoucherRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userVoucherRv);
    }

    @Override
    protected void findViewById() {
        userVoucherRv = mContentView.findViewById(R.id.user_voucher_rv);
        userVoucherSr = mContentView.findViewById(R.id.user_voucher_sr);
        userCouponEmptyLayout = mContentView.findViewById(R.id.user_coupon_empty_layout);
    }

    @Override
    protected void setListener() {
        userVoucherRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        userVoucherRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first item gets a top offset, and every item gets 8dp left, right and
                // bottom. Each item's bottom offset is the gap to the next row, so rows end up 8dp
                // apart, with an extra 8dp above the first. Example: three rows give four 8dp
                // gaps, one above the first row, two between rows and one below the last.
                if (parent.getChildAdapterPosition(view) == 0)
                    outRect.top = BaseUtils.dp2px(mContext, 8);
                int margin = BaseUtils.dp2px(mContext, 8);
                outRect.right = margin;
                outRect.left = margin;
                outRect.bottom = margin;
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into dataList, which only holds while the
                // adapter's rows match dataList one to one.
                switch (view.getId()){
                    case R.id.donate_tv:
                        // Opens the share dialog with this voucher's donation link and name. The
                        // app icon, decoded from resources, serves as the thumbnail.
                        new ShareUrlDialog(mContext, dataList.get(position).getDonation_link(),
                                 "领取听果券",dataList.get(position).getVoucher_name(),
                                BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_icon), "-1",
                                "coupons", "").show();
                        break;
                    case R.id.delete_layout:
                        // The delete request carries the voucher's _id and the user token. The row
                        // is not removed locally; the list only changes through the reload that
                        // follows a successful delete.
                        rxManager.add(HttpRetrofit.getPrefixServer()
                                .postDeleteVoucher(new DeleteVoucherBody(dataList.get(position).get_id(),
                                        UserInfoUtils.getUserToken(mContext)))
                                .compose(RxSchedulers.io_main())
                                .subscribe(new Action1<BaseEntity>() {
                                    @Override
                                    public void call(BaseEntity baseEntity) {
                                        if (baseEntity.getResult() == 1){
                                            // A successful delete reloads from page 1, so any
                                            // pages fetched by load-more are dropped and the list
                                            // shows the server's current first page.
                                            getVoucherListInfo(false);
                                        }else {
                                            BaseUtils.toastErrorShow(mContext,baseEntity.getError());
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Any thrown error shows this fixed message instead of
                                        // server text, and the list is left unchanged.
                                        BaseUtils.toastErrorShow(mContext, "删除失败");
                                    }
                                }));
                        break;
                    case R.id.main:
                        Bundle bundle = new Bundle();
                        bundle.putString("voucherId", dataList.get(position).get_id());
                        bundle.putInt("status",dataList.get(position).getStatus());
                        startActivity(UserVoucherDetailActivity.class, bundle);
                        break;
                }

            }
        });
        userVoucherSr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getVoucherListInfo(true);

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
               getVoucherListInfo(false);
            }
        });
    }

    @Override
    public void processLogic() {
        getVoucherListInfo(false);
    }


    //查询用户卡券信息
    private void getVoucherListInfo(boolean isMore) {
        // pageCount changes before the request, so the request uses the new value. Example: after
        // pages 1 and 2 are loaded, a load-more asks for page 3, while a refresh asks for page 1
        // whatever came before.
        if(isMore){
            pageCount++;
        }else {
            pageCount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer()
        .getVouchersListInfo(UserInfoUtils.getUserToken(mContext),pageCount)
        .compose(RxSchedulers.io_main())
        .subscribe(new Action1<BaseEntity<UserVoucherEntity>>() {
            @Override
            public void call(BaseEntity<UserVoucherEntity> baseEntity) {
                // A result of 1 counts as success. Any other result shows the server's error text
                // and ends the matching indicator.
                if (baseEntity.getResult() == 1){
                    //加载更多
                    if (isMore) {
                        // An empty page on load-more ends loading with
                        // finishLoadMoreWithNoMoreData, so further load-more stops. A non-empty
                        // page just ends the spinner. The page is appended either way, so an empty
                        // page adds nothing.
                        if (baseEntity.getData().getVouchers().size() > 0)
                            userVoucherSr.finishLoadMore();
                        else
                            userVoucherSr.finishLoadMoreWithNoMoreData();
                    } else {
                        // A refresh clears the old rows before the new page is appended, and shows
                        // the empty layout when the first page has no vouchers.
                        dataList.clear();
                        if (baseEntity.getData().getVouchers().size() > 0) {
                            userCouponEmptyLayout.setVisibility(View.GONE);
                        } else {
                            userCouponEmptyLayout.setVisibility(View.VISIBLE);
                        }
                        userVoucherSr.finishRefresh();
                    }
                    // Both branches reach this line: the fetched page is appended to dataList,
                    // after the clear in the refresh case.
                    dataList.addAll(baseEntity.getData().getVouchers());
                    adapter.notifyDataSetChanged();
                }else {
                    BaseUtils.toastErrorShow(mContext,baseEntity.getError());
                    if (isMore) {
                        // Undoes the increment made before the request, so the next load-more asks
                        // for the same page again. Example: at page 2, a failed load-more goes to
                        // 3 and then back to 2. A failed refresh leaves the rows untouched and
                        // pageCount at 1.
                        pageCount--;
                        userVoucherSr.finishLoadMore();
                    } else {
                        userVoucherSr.finishRefresh();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On a request error the loading indicator is stopped, a failed load-more page is
                // rolled back, and the list stays as it was.
                if (isMore) {
                    pageCount--;
                    userVoucherSr.finishLoadMore();
                } else {
                    userVoucherSr.finishRefresh();
                }
            }
        }));
    }


    //对外暴露方法刷新数据
    public void refreshData(){
        // Public entry point that reloads from page 1, like a pull-to-refresh but without the
        // gesture. finishRefresh is still called when the request completes.
        getVoucherListInfo(false);
    }

}
