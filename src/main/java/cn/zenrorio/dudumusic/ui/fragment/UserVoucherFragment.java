/*
 * Lists the user's vouchers in pages, with pull-to-refresh, load-more, deleting, donating and
 * opening a voucher's detail screen. initData creates dataList and the adapter over that same
 * list; setListener then attaches listeners to that adapter, so initData must run before it.
 * getVoucherListInfo is the single loader: a refresh resets pageCount to 1 and replaces the list,
 * and a load-more asks for the next page and appends to it. processLogic, refreshData,
 * pull-to-refresh and a successful delete all reload page 1. Each request is added to rxManager.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.UserVoucherAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.UserVoucherEntity;
import cn.zenrorio.dudumusic.entity.VoucherEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.DeleteVoucherBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.UserVoucherDetailActivity;
import cn.zenrorio.dudumusic.ui.dialog.ShareUrlDialog;
import cn.zenrorio.dudumusic.ui.view.SwipeItemLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserVoucherFragment extends BaseFragment {
    private RecyclerView userVoucherRv;
    private SmartRefreshLayout userVoucherSr;
    /**
     * The adapter holds this same instance, so it is cleared and filled in place and never
     * replaced; item positions from the adapter index straight into it.
     */
    private List<VoucherEntity> dataList;
    private UserVoucherAdapter adapter;
    private LinearLayout userCouponEmptyLayout;
    /**
     * The last page asked for, counted from 1. It is kept one behind on a failed load-more so the
     * next attempt asks for the same page.
     */
    private int pageCount;

    @Override
    protected void findViewById() {
        userVoucherRv = (RecyclerView) mContentView.findViewById(R.id.user_voucher_rv);
        userVoucherSr = (SmartRefreshLayout) mContentView.findViewById(R.id.user_voucher_sr);
        userCouponEmptyLayout = (LinearLayout) mContentView.findViewById(R.id.user_coupon_empty_layout);
    }

    @Override
    protected void setListener() {
        userVoucherRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        // The first row gets a 12 dp top gap and every row gets a 12 dp bottom gap and 8 dp sides,
        // so rows are 12 dp apart. A view with no adapter position (-1) just skips the top gap.
        userVoucherRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 12);
                }
                outRect.bottom = BaseUtils.dp2px(mContext, 12);
                outRect.right = outRect.left = BaseUtils.dp2px(mContext, 8);
            }
        });
        // Depends on the adapter built in initData.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete_layout:
                        // Deletes by the voucher's id and the user token. On success the list
                        // reloads from page 1 instead of removing the row locally, which also
                        // resets paging.
                        rxManager.add(HttpRetrofit.getPrefixServer().postDeleteVoucher(new DeleteVoucherBody(dataList.get(position).get_id(), UserInfoUtils.getUserToken()))
                                .compose(RxSchedulers.io_main())
                                .subscribe(new Consumer<BaseEntity>() {
                                    @Override
                                    public void accept(BaseEntity baseEntity) {
                                        if (baseEntity.getResult() == 1) {
                                            getVoucherListInfo(false);
                                        } else {
                                            // A non-1 result shows the server's error text, and
                                            // the list is left as it is.
                                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        BaseUtils.toastErrorShow(mContext, "删除失败");
                                    }
                                }));

                        break;
                    case R.id.donate_tv:
                        // Opens a share dialog for the voucher's donation link, with the voucher
                        // name as text and the app icon as its picture.
                        ShareUrlDialog urlDialog = new ShareUrlDialog(mContext, dataList.get(position).getDonation_link(), "领取听果券", dataList.get(position).getVoucher_name(), BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_app), "-1", "coupons", "");
                        urlDialog.show();
                        break;
                    case R.id.main:
                        // The detail activity receives only the voucher id and status, not the
                        // entity itself.
                        Bundle bundle = new Bundle();
                        bundle.putString("voucherId", dataList.get(position).get_id());
                        bundle.putInt("status", dataList.get(position).getStatus());
                        startActivity(UserVoucherDetailActivity.class, bundle);
                        break;
                }
            }
        });

        // Load-more appends the next page; refresh replaces the list with page 1.
        userVoucherSr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getVoucherListInfo(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getVoucherListInfo(false);
            }
        });
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new UserVoucherAdapter(dataList);
        userVoucherRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userVoucherRv);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_voucher;
    }

    @Override
    public void processLogic() {
        getVoucherListInfo(false);
    }

    /**
     * Lets other code reload page 1, for example after a change made on another screen.
     */
    public void refreshData() {
        getVoucherListInfo(false);
    }

    /**
     * For example, with pageCount at 3, a load-more asks for page 4. An empty page 4 ends loading
     * with the no-more-data state, and a failure steps back to 3.
     */
    private void getVoucherListInfo(boolean isMore) {
        if (isMore) {
            // The page number advances before the request is sent; a failed request steps it back.
            pageCount++;
        } else {
            // Every non-append load restarts from the first page.
            pageCount = 1;

        }
        rxManager.add(HttpRetrofit.getPrefixServer().getVouchersListInfo(UserInfoUtils.getUserToken(), pageCount)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<UserVoucherEntity>>() {
                    @Override
                    public void accept(BaseEntity<UserVoucherEntity> userVoucherEntityBaseEntity) {

                        if (userVoucherEntityBaseEntity.getResult() == 1) {
                            if (isMore) {
                                // An empty page ends loading with the no-more-data state.
                                // Otherwise the loading indicator just stops, and the page is
                                // appended below.
                                if (userVoucherEntityBaseEntity.getData().getVouchers().size() <= 0) {
                                    userVoucherSr.finishLoadMoreWithNoMoreData();
                                } else {
                                    userVoucherSr.finishLoadMore();
                                }
                            } else {
                                // Clearing before the shared addAll below makes a refresh replace
                                // the list. The empty layout follows the size of page 1 only.
                                dataList.clear();
                                if (userVoucherEntityBaseEntity.getData().getVouchers().size() > 0) {
                                    userCouponEmptyLayout.setVisibility(View.GONE);
                                } else {
                                    userCouponEmptyLayout.setVisibility(View.VISIBLE);
                                }

                                userVoucherSr.finishRefresh();
                            }
                            // Runs for both refresh and load-more; on a refresh the list was just
                            // cleared.
                            dataList.addAll(userVoucherEntityBaseEntity.getData().getVouchers());
                            // Redraws the whole list, since rows may have been both removed and
                            // added.
                            adapter.notifyDataSetChanged();
                        } else {
                            // The indicator stops, and a failed load-more asks for the same page
                            // next time.
                            if (isMore) {
                                pageCount--;
                                userVoucherSr.finishLoadMore();
                            } else {
                                userVoucherSr.finishRefresh();
                            }
                            // Shown for both kinds of load, after the indicator has stopped.
                            BaseUtils.toastErrorShow(mContext, userVoucherEntityBaseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a network error the indicator stops and the list stays; a failed
                        // load-more asks for the same page next time.
                        if (isMore) {
                            // A network error shows no toast, unlike a non-1 result above.
                            pageCount--;
                            userVoucherSr.finishLoadMore();
                        } else {
                            userVoucherSr.finishRefresh();

                        }
                    }
                }));
    }
}
