/*
 * Shows the user's coupons in a paged RecyclerView with pull-to-refresh and load-more, plus
 * delete, donate and details actions on each row. initData builds dataList and the adapter over
 * it, findViewById looks up the views, and setListener wires the layout, spacing, refresh and row
 * clicks, so it needs both to have run first. Every load goes through getCouponData, which tracks
 * the page in pagecount and either replaces or appends dataList in place before notifying the
 * adapter. A successful delete and refreshData both reload from page 1, and the add button opens a
 * separate coupon-add screen.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.UserCouponAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.CouponEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.DeleteCouponBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.CouponDetailsDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShareUrlDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.SwipeItemLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.activity.mine.CouponAddActivity;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class UserCouponFragment extends BaseNewFragment implements View.OnClickListener {


    private RecyclerView userCouponRv;
    /**
     * The adapter is built over this list instance, and getCouponData only clears and appends to
     * it, so the adapter keeps showing current data.
     */
    private List<CouponEntity> dataList;
    private UserCouponAdapter dataAdapter;
    /**
     * Page number of the last request. It is set to 1 on refresh, incremented for load-more, and
     * decremented again if a load-more fails.
     */
    private int pagecount;
    private SmartRefreshLayout userCouponSr;
    private CustomTextView couponGetTv;
    private RelativeLayout userCouponEmptyLayout;

    @Override
    public void onClick(View v) {
        // Only the add-coupon button registers this listener.
        switch (v.getId()) {
            case R.id.coupon_get_tv://添加优惠券
                doOpenCouponAddPageAction();
                break;
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_user_coupon;
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        dataAdapter = new UserCouponAdapter(dataList);
    }

    @Override
    protected void findViewById() {
        userCouponRv = mContentView.findViewById(R.id.user_coupon_rv);
        userCouponSr = mContentView.findViewById(R.id.user_coupon_sr);
        couponGetTv = mContentView.findViewById(R.id.coupon_get_tv);
        userCouponEmptyLayout = mContentView.findViewById(R.id.user_coupon_empty_layout);
    }

    @Override
    protected void setListener() {
        couponGetTv.setOnClickListener(this);
        userCouponRv.setLayoutManager(new LinearLayoutManager(mContext));
        userCouponRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        dataAdapter.bindToRecyclerView(userCouponRv);
        // Each item gets 8dp left, right and bottom, and only position 0 also gets 8dp on top.
        // Items are therefore 8dp apart rather than 16dp, with an equal margin above the first.
        userCouponRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int i = parent.getChildAdapterPosition(view);
                if (i == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 8);
                }
                outRect.right = outRect.left = outRect.bottom = BaseUtils.dp2px(mContext, 8);
            }
        });
        userCouponSr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page and appends it.
                getCouponData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again at page 1 and replaces the list.
                getCouponData(false);
            }
        });
        dataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete_layout://删除
                        // Sends the tapped row's coupon id with the user token. On result 1 the
                        // whole list reloads from page 1 rather than removing the row locally, so
                        // rows and paging stay in step with the server.
                        rxManager.add(HttpRetrofit.getPrefixServer().postDeleteCoupon(new DeleteCouponBody(dataList.get(position).getCoupons_id(), UserInfoUtils.getUserToken(mContext))).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity>() {
                            @Override
                            public void call(BaseEntity baseEntity) {
                                if (baseEntity.getResult() == 1) {//成功
                                    getCouponData(false);
                                } else {
                                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                }
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                BaseUtils.toastErrorShow(mContext, "删除失败");
                            }
                        }));
                        break;
                    case R.id.donate_tv://捐赠
                        // Shares the coupon's donation link and name, using the app icon as the
                        // image.
                        new ShareUrlDialog(mContext, dataList.get(position).getDonation_link(), "领取听果券", dataList.get(position).getCoupons_name(), BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_icon), "-1", "coupons", "").show();
                        break;
                    case R.id.main://显示详情
                        // A tap on the row body shows the coupon's name and content.
                        new CouponDetailsDialog(mContext, dataList.get(position).getCoupons_name(), dataList.get(position).getContent()).show();
                        break;
                }
            }
        });
    }

    @Override
    public void processLogic() {
        // The loading state shown here is cleared by showLoadingComplete in the refresh branch of
        // getCouponData.
        showLoading();
        getCouponData(false);
    }

    /**
     * isMore selects between appending the next page and replacing everything with page 1. Both
     * branches end by notifying the adapter, and the failure callback undoes the page step.
     */
    private void getCouponData(final boolean isMore) {
        if (isMore) {
            pagecount++;
        } else {
            pagecount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getCouponsData(UserInfoUtils.getUserToken(mContext), pagecount).compose(RxSchedulers.<BaseEntity<List<CouponEntity>>>io_main()).subscribe(new c<BaseEntity<List<CouponEntity>>>() {
            @Override
            public void call(BaseEntity<List<CouponEntity>> listBaseEntity) {
                // On a refresh, an empty first page marks no more data and shows the empty layout,
                // while any rows hide the layout again.
                if (!isMore) {//刷新
                    showLoadingComplete();
                    dataList.clear();
                    dataList.addAll(listBaseEntity.getData());
                    userCouponSr.finishRefresh();
                    if (listBaseEntity.getData().size() > 0) {
                        userCouponSr.setNoMoreData(false);
                    } else {
                        userCouponSr.setNoMoreData(true);
                    }
                    if (dataList.size() > 0) {
                        userCouponEmptyLayout.setVisibility(View.GONE);
                    } else {
                        userCouponEmptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Load-more appends the page without touching the empty layout. If pages 1 and
                    // 2 had rows and page 3 returns none, setNoMoreData(true) stops further
                    // load-more and pagecount stays at 3.
                    dataList.addAll(listBaseEntity.getData());
                    userCouponSr.finishLoadMore();
                    if (listBaseEntity.getData().size() > 0) {
                        userCouponSr.setNoMoreData(false);
                    } else {
                        userCouponSr.setNoMoreData(true);
                    }
                }
                dataAdapter.notifyDataSetChanged();
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showLoadingError();
                // Rolling back the page means a retry asks for the same page again. For example, a
                // failed request for page 3 leaves pagecount at 2, so the next load-more requests
                // page 3.
                if (isMore) {
                    pagecount--;
                    userCouponSr.finishLoadMore(false);
                } else {
                    userCouponSr.finishRefresh();
                }
            }
        }));
    }

    /**
     * 打开优惠券添加页面
     */
    public void doOpenCouponAddPageAction() {
        Intent couponAdd = new Intent(getActivity(), CouponAddActivity.class);
        startActivity(couponAdd);
        // Uses fade_enter for the opening screen and passes 0 for the exit animation, so the
        // current screen has no exit animation.
        getActivity().overridePendingTransition(R.anim.fade_enter, 0);
    }

    /**
     * Lets other code reload the list from the first page, with the same result as a
     * pull-to-refresh.
     */
    public void refreshData() {
        getCouponData(false);
    }
}
