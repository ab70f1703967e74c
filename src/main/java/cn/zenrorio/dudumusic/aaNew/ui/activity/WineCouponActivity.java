/*
 * Shows the signed-in user's wine coupons as a paged list with pull-to-refresh and load-more. Both
 * gestures and the initial load go through getUserWineCoupon, which fetches one page of pageSize
 * rows. A refresh restarts at page 1 and replaces dataList; a load-more appends to it. The adapter
 * and the detail screen opened on a tap both work from that same dataList. After the first
 * successful response, isShowTurnOnNotice may ask the user to turn on notifications.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.WineCouponAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.WineCouponEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.TurnOnNoticeDialog;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

//======================================================================================================================
//我的存酒页面
//======================================================================================================================
public class WineCouponActivity extends BaseNewActivity {

    private SmartRefreshLayout wineCouponSl;
    private RecyclerView wineCouponRv;

    private WineCouponAdapter adapter;
    /**
     * Handed to the adapter by reference and changed only in place (clear/addAll), so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<WineCouponEntity> dataList;

    /**
     * A single instance, so refresh can remove and re-add it without piling up duplicate offsets.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    private int pageSize = 10;
    /**
     * The page number of the next request. It is 1 before any load and is advanced after each
     * successful response.
     */
    private int pagecount = 1;//加载页数
    /**
     * Limits the notification prompt to the first successful load of this activity instance.
     */
    private boolean isFirst = true;//是否第一次进

    @Override
    protected int getLayout() {
        return R.layout.activity_wine_coupon;
    }

    @Override
    protected void findViewById() {
        wineCouponSl = (SmartRefreshLayout) findViewById(R.id.wine_coupon_sl);
        wineCouponRv = (RecyclerView) findViewById(R.id.wine_coupon_rv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("我的存酒");
        dataList = new ArrayList<>();
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The first row gets a 14dp top gap and every later row 12dp, with 14dp on both
                // sides.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 14);
                } else {
                    outRect.top = BaseUtils.dp2px(mContext, 12);
                }
                outRect.left = BaseUtils.dp2px(mContext, 14);
                outRect.right = BaseUtils.dp2px(mContext, 14);
            }
        };
        adapter = new WineCouponAdapter(dataList);
        wineCouponRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(wineCouponRv);
        // Shown by the adapter while dataList is empty.
        adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "您还没有存酒券", R.drawable.account_bitmap_null));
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
                // Passes the whole loaded list plus the tapped index, so the detail pager can
                // swipe through every loaded coupon.
                startActivity(WineCouponDetailActivity.class, WineCouponDetailActivity.getWineCouponDataBundle(dataList, position));
            }
        });
    }

    @Override
    protected void processLogic() {
        // The initial load is treated as a refresh, so it requests page 1 and installs the item
        // decoration.
        getUserWineCoupon(false);
    }

    /**
     * 获取用户存酒券
     */
    private void getUserWineCoupon(final boolean isMore) {
        // Load-more keeps the current pagecount and so requests the page after the last one that
        // succeeded.
        if (!isMore) {
            pagecount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getUserWineCoupon(UserInfoUtils.getUserToken(mContext),
                pageSize, pagecount)
                .compose(RxSchedulers.<BaseEntity<List<WineCouponEntity>>>io_main())
                .subscribe(new c<BaseEntity<List<WineCouponEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<WineCouponEntity>> listBaseEntity) {
                        if (isMore) {
                            // A short page marks the end. For example, 7 rows against pageSize 10
                            // stops further load-more. A last page of exactly 10 rows is only
                            // detected when the next request returns fewer.
                            if (listBaseEntity.getData().size() < pageSize) {
                                wineCouponSl.finishLoadMoreWithNoMoreData();
                            } else {
                                wineCouponSl.finishLoadMore();
                            }
                        } else {
                            if (listBaseEntity.getData().size() < pageSize) {
                                wineCouponSl.finishRefreshWithNoMoreData();
                            } else {
                                // A full first page clears any earlier no-more-data state, so
                                // load-more works again after a refresh.
                                wineCouponSl.setNoMoreData(false);
                                wineCouponSl.finishRefresh();
                            }
                            // Old rows are cleared only once the new page has arrived, so they
                            // stay visible while the request runs.
                            dataList.clear();
                            if (wineCouponRv.getItemDecorationCount() > 0) {
                                wineCouponRv.removeItemDecoration(itemDecoration);
                            }
                            wineCouponRv.addItemDecoration(itemDecoration);
                        }
                        // After a refresh this becomes 2, so the next load-more asks for page 2.
                        pagecount++;
                        dataList.addAll(listBaseEntity.getData());
                        // Runs after addAll, so the prompt check sees the rows just loaded, which
                        // is only the first page.
                        if (isFirst) {
                            isFirst = false;
                            isShowTurnOnNotice();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, pagecount and dataList are left unchanged, so the next
                        // attempt requests the same page again.
                        if (isMore) {
                            wineCouponSl.finishLoadMore();
                        } else {
                            wineCouponSl.finishRefresh();
                        }
                    }
                }));
    }

    /**
     * 如果通知关闭了，
     * 且数据集合中有有效的存酒券，则提示打开通知
     */
    private void isShowTurnOnNotice() {
        // The prompt is allowed when no time is stored under the "wineCoupon" key (0) or the
        // stored time is more than 7 units old by getTimeDifference.
        if (BaseSharedPreferences.getTurnONoticeDialogTime("wineCoupon") == 0
                || TimeUtils.getTimeDifference(BaseSharedPreferences.getTurnONoticeDialogTime("wineCoupon")) > 7) {//判断时间间隔是否大于7天
            boolean isOpened = false;
            // If the check throws, isOpened stays false and the prompt still goes ahead.
            try {
                isOpened = NotificationManagerCompat.from(mContext).areNotificationsEnabled();//判断是否打开了通知权限
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isOpened) {
                boolean isValid = false;
                int deadline = 0;
                // Coupons with status 0 or 2 count as valid. Among them the smallest deadline is
                // kept, with 0 meaning not yet set. For example, deadlines 500, 300 and 800 give
                // 300, which is passed to the dialog as a string.
                for (WineCouponEntity entity : dataList) {//判断数据集合中是否有有效的存酒券
                    if (entity.getStatus() == 0 || entity.getStatus() == 2) {
                        isValid = true;
                        if (deadline == 0) {
                            deadline = entity.getDeadline();
                        } else if (deadline > entity.getDeadline()) {
                            deadline = entity.getDeadline();
                        }
                    }
                }
                if (isValid) {
                    TurnOnNoticeDialog dialog = new TurnOnNoticeDialog(mContext, "wineCoupon", deadline + "");
                    dialog.show();
                }
            }
        }
    }

    @Override
    protected String getTCAgentName() {
        return "我的存酒";
    }

}
