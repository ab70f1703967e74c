/*
 * Shows the user's wine coupons in a paged list with pull-to-refresh. Both refresh and load-more
 * go through getUserWineCoupon, which requests one page of pageSize rows. It updates dataList in
 * place and tells the refresh layout whether more pages remain. dataList is the same list the
 * adapter holds, so results appear after notifyDataSetChanged. After the first successful
 * response, isShowTurnOnNotice may offer a notification prompt. Tapping a row opens
 * WineCouponDetailActivity with the whole list and the tapped position.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.WineCouponNewAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.WineCouponEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.PushNoticeDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WineCouponActivity extends BaseActivity {

    private SmartRefreshLayout wineCouponSl;
    private RecyclerView wineCouponRv;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Built on dataList itself, so dataList must be changed in place and never reassigned, or the
     * adapter would keep showing the old list.
     */
    private WineCouponNewAdapter adapter;
    private List<WineCouponEntity> dataList;
    private int pageSize = 10;
    /**
     * Holds the next page to request on load-more. It starts at 1, becomes 2 after a successful
     * refresh and goes up by one after each successful load.
     */
    private int pagecount = 1;
    /**
     * Makes sure the notification prompt check runs only once, after the first successful
     * response.
     */
    private boolean isFirst = true;

    /**
     * When isMore is false this is a refresh that always asks for page 1 and replaces the list;
     * when it is true it asks for page pagecount and appends.
     */
    private void getUserWineCoupon(boolean isMore){
        int page = pagecount;
        if (!isMore) {
            page = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().
                getUserWineCoupon(UserInfoUtils.getUserToken(),pageSize,page)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<WineCouponEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<WineCouponEntity>> entity) {
                        // If a page returns fewer than pageSize rows it is the last one. For
                        // example, 7 rows out of 10 ends load-more with no more data.
                        if (isMore) {
                            if (entity.getData().size() < pageSize) {
                                wineCouponSl.finishLoadMoreWithNoMoreData();
                            } else {
                                wineCouponSl.finishLoadMore();
                            }
                        } else {
                            if (entity.getData().size() < pageSize) {
                                wineCouponSl.finishRefreshWithNoMoreData();
                            } else {
                                // A full first page clears any earlier no-more-data state, so
                                // load-more works again after a refresh.
                                wineCouponSl.setNoMoreData(false);
                                wineCouponSl.finishRefresh();
                            }
                            // The reset to 1 combined with the increment below leaves pagecount at
                            // 2, so the next load-more asks for page 2.
                            pagecount = 1;
                            dataList.clear();
                            // The decoration is removed before it is added again, so repeated
                            // refreshes don't stack the same offsets. It is first attached only
                            // after a successful refresh.
                            if (wineCouponRv.getItemDecorationCount() > 0) {
                                wineCouponRv.removeItemDecoration(itemDecoration);
                            }
                            wineCouponRv.addItemDecoration(itemDecoration);
                        }
                        pagecount++;
                        dataList.addAll(entity.getData());

                        if (isFirst) {
                            isFirst = false;
                            isShowTurnOnNotice();
                        }
                        // This runs after the notice check, which reads dataList. The list is
                        // already filled by then, so the check sees this page's coupons.
                        adapter.notifyDataSetChanged();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // A failure only stops the spinner. pagecount stays as it was, so the next
                        // load-more asks for the same page again.
                        if (isMore) {
                            wineCouponSl.finishLoadMore();
                        } else {
                            wineCouponSl.finishRefresh();
                        }
                    }
                }));

    }

    /**
     * Shows the prompt only when no time is stored for the "wineCoupon" key, or when the
     * difference from TimeUtils is above 7. Notifications must also be off, and at least one
     * coupon must have status 0 or 2.
     */
    private void isShowTurnOnNotice() {
        if (BaseSharedPreferences.getTurnONoticeDialogTime("wineCoupon") == 0
                || TimeUtils.getTimeDifference(BaseSharedPreferences.getTurnONoticeDialogTime("wineCoupon")) > 7) {
            try {
                if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Earliest deadline among coupons with status 0 or 2
            boolean isShowNotice = false;
            // Here 0 means that no deadline has been picked yet. The first matching coupon sets
            // it, and later ones only lower it.
            int endTime = 0;
            for (WineCouponEntity data : dataList) {
                if (data.getStatus() == 0 || data.getStatus() == 2) {
                    isShowNotice = true;
                    if (endTime == 0) {
                        endTime = data.getDeadline();
                    }else {
                        if(endTime > data.getDeadline()){
                            endTime = data.getDeadline();
                        }
                    }
                }
            }
            if (isShowNotice) {
                // Passes the earliest deadline as a decimal string.
                new PushNoticeDialog(mContext, "wineCoupon", endTime + "").show();
            }
        }
    }

    @Override
    protected void findViewById() {
        wineCouponSl = (SmartRefreshLayout) findViewById(R.id.wine_coupon_sl);
        wineCouponRv = (RecyclerView) findViewById(R.id.wine_coupon_rv);
    }

    @Override
    protected String getTCAgentName() {
        return "我的存酒";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("我的存酒");

        dataList = new ArrayList<>();
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The first row gets 16dp of top spacing and every other row gets 8dp. Left and
                // right insets are always 16dp.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 16);
                } else {
                    outRect.top = BaseUtils.dp2px(mContext, 8);
                }
                outRect.left = outRect.right = BaseUtils.dp2px(mContext, 16);
            }
        };
        adapter = new WineCouponNewAdapter(dataList);
        wineCouponRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(wineCouponRv);
        // The adapter shows this view while dataList is empty.
        adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "您还没有存酒券", R.drawable.account_bitmap_null));
    }

    @Override
    protected void processLogic() {
        getUserWineCoupon(false);
    }

    @Override
    protected void setListener() {
        wineCouponSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserWineCoupon(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserWineCoupon(false);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands over the full list, not just the tapped coupon, so the detail screen can
                // page through all of them. getWineCouponDataBundle casts to ArrayList, which
                // holds here because dataList is created as one.
                startActivity(WineCouponDetailActivity.class, WineCouponDetailActivity.getWineCouponDataBundle(dataList,position));
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wine_coupon;
    }

}
