/*
 * Lists the user's coupons page by page, with pull-to-refresh, load-more, swipeable rows and an
 * empty-state layout. getCouponData is the single loading path. It sets pagecount to 1 for a
 * refresh or adds 1 for a load-more, then replaces or extends dataList. It sets the refresh
 * layout's no-more-data state from whether the returned page was empty. processLogic starts the
 * first load, and closing the exchange dialog, a successful delete and pull-to-refresh all reload
 * from page 1. The adapter is created in initData but is attached to the RecyclerView only in
 * setListener, where every click, swipe and refresh listener is also set up.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.UserCouponAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CouponEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.DeleteCouponBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.DialogDismissCallBack;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.dialog.CouponDetailsDialog;
import cn.zenrorio.dudumusic.ui.dialog.CouponExchangeDialog;
import cn.zenrorio.dudumusic.ui.dialog.ShareUrlDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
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

/**
 * 优惠券页面fragment
 */
public class UserCouponFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView userCouponRv;
    private SmartRefreshLayout userCouponSr;
    private CustomTextView couponGetTv;
    private RelativeLayout userCouponEmptyLayout;
    /**
     * The same list instance the adapter was built with; it is only cleared and refilled, so the
     * adapter's notify calls reflect it.
     */
    private List<CouponEntity> dataList;
    private UserCouponAdapter dataAdapter;
    /**
     * Holds the page being requested; it is raised before a load-more request and lowered again if
     * that request fails.
     */
    private int pagecount;//页数

    /**
     * loadMore false loads page 1 and replaces the list; true requests the page after the last one
     * loaded and appends it.
     */
    private void getCouponData(final boolean loadMore) {
        if (loadMore) {
            pagecount += 1;
        } else {
            pagecount = 1;
        }
        // Only the token and the page number are sent, with no page size, so the end of the list
        // is detected only by an empty page.
        rxManager.add(HttpRetrofit.getPrefixServer().getCouponsData(UserInfoUtils.getUserToken(), pagecount)
                .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<CouponEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<CouponEntity>> entity) {
                        if (!loadMore) {
                            showLoadingComplete();
                            dataList.clear();
                            dataList.addAll(entity.getData());
                            userCouponSr.finishRefresh();
                            // An empty first page turns off load-more; any non-empty page turns it
                            // back on.
                            if (entity.getData().size() > 0) {
                                userCouponSr.setNoMoreData(false);
                            } else {
                                userCouponSr.setNoMoreData(true);
                            }
                            // The empty layout follows the refreshed list: a refresh returning 0
                            // coupons shows it, and 1 or more hides it; a load-more never changes
                            // it.
                            if (dataList.size() > 0) {
                                userCouponEmptyLayout.setVisibility(View.GONE);
                            } else {
                                userCouponEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            dataList.addAll(entity.getData());
                            userCouponSr.finishLoadMore();
                            // Load-more stops only on an empty page: a page of 3 items still
                            // leaves it enabled, and the next request, which returns nothing, is
                            // the one that ends the list.
                            if (entity.getData().size() > 0) {
                                userCouponSr.setNoMoreData(false);
                            } else {
                                userCouponSr.setNoMoreData(true);
                            }
                        }
                        dataAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error state is shown on both refresh and load-more failures, even
                        // when the list already holds rows.
                        showLoadingError();
                        if (loadMore) {
                            // The page is asked for again on the next load-more.
                            pagecount -= 1;
                            // Passing false tells the refresh layout that this load-more did not
                            // succeed.
                            userCouponSr.finishLoadMore(false);
                        } else {
                            userCouponSr.finishRefresh();
                        }
                    }
                }));

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_coupon;
    }

    @Override
    protected void findViewById() {
        userCouponRv = mContentView.findViewById(R.id.user_coupon_rv);
        userCouponSr = mContentView.findViewById(R.id.user_coupon_sr);
        couponGetTv = mContentView.findViewById(R.id.coupon_get_tv);
        userCouponEmptyLayout = mContentView.findViewById(R.id.user_coupon_empty_layout);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        dataAdapter = new UserCouponAdapter(dataList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.coupon_get_tv) {
            doOpenCouponAddPageAction();
        }
    }

    /**
     * 添加优惠券
     */
    public void doOpenCouponAddPageAction() {
        // The list reloads from page 1 whenever the exchange dialog is dismissed, whether or not a
        // coupon was added.
        BaseDialog couponExchangeDialog = new CouponExchangeDialog(mContext);
        couponExchangeDialog.setDismissCallBack(new DialogDismissCallBack() {
            @Override
            public void dialogDismiss() {
                refreshData();
            }
        });
        couponExchangeDialog.show();
    }

    @Override
    public void processLogic() {
        // The loading state shown here is ended by showLoadingComplete on a successful refresh or
        // by showLoadingError on failure inside getCouponData.
        showLoading();
        getCouponData(false);
    }

    public void refreshData() {
        getCouponData(false);
    }

    @Override
    protected void setListener() {
        couponGetTv.setOnClickListener(this);
        // The layout manager, the swipe touch listener and the adapter binding are all set here
        // rather than in initData, so the RecyclerView is fully wired before any listener fires.
        userCouponRv.setLayoutManager(new LinearLayoutManager(mContext));
        userCouponRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        dataAdapter.bindToRecyclerView(userCouponRv);
        // The first item gets 4dp of space above it, every other item gets 2dp below it, and all
        // items get 8dp on the left and right.
        userCouponRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 4);
                } else {
                    outRect.bottom = BaseUtils.dp2px(mContext, 2);
                }
                outRect.left = outRect.right = BaseUtils.dp2px(mContext, 8);
            }
        });
        userCouponSr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getCouponData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCouponData(false);
            }
        });


        dataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.delete_layout://删除
                        // Deletes by the coupon's id and, on result 1, reloads the whole list from
                        // page 1 instead of removing the row locally.
                        rxManager.add(HttpRetrofit.getPrefixServer().postDeleteCoupon(
                                new DeleteCouponBody(dataList.get(position).getCoupons_id(), UserInfoUtils.getUserToken()))
                                .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                                    @Override
                                    public void accept(BaseEntity entity) {
                                        if (entity.getResult() == 1) {
                                            getCouponData(false);
                                        } else {
                                            BaseUtils.toastErrorShow(mContext, entity.getError());
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        BaseUtils.toastErrorShow(mContext, "删除失败");
                                    }
                                }));
                        break;
                    case R.id.main://跳转到详情弹窗
                        // Opens a detail dialog built from this coupon's name and content.
                        new CouponDetailsDialog(mContext,dataList.get(position).getCoupons_name(),dataList.get(position).getContent()).show();
                        break;
                    case R.id.donate_tv://赠送
                        // Opens a share dialog for this coupon's donation link, with the coupon
                        // name and the app icon decoded from resources as its image.
                        new ShareUrlDialog(mContext,dataList.get(position).getDonation_link(),"领取听果券", dataList.get(position).getCoupons_name(), BitmapFactory.decodeResource(mContext.getResources(),R.drawable.icon_app),"-1","coupons","").show();
                        break;
                }
            }
        });
    }
}
