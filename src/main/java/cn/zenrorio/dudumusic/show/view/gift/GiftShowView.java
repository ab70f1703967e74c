/*
 * Shows a vertical, pageable list of gift messages fetched from the payment history endpoint.
 * Construction inflates the layout, sets up the RecyclerView with its adapter, layout manager and
 * item animator, and attaches the listeners. setData must then be called with the activity id and
 * listeners. It requests the first page and passes the shared list, the RecyclerView and the
 * animation views to PaymentQueueManager. Pulling up or scrolling to the bottom loads the next
 * page. Each response replaces or extends the shared list, reports its size to the gift listener
 * and ends the refresh indicator.
 */
package cn.zenrorio.dudumusic.show.view.gift;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMRoot;
import cn.zenrorio.dudumusic.common.factory.QQIMInfoFactory;
import cn.zenrorio.dudumusic.common.utils.LinearLayoutManagerWrapper;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.adapter.GiftShowAdapter;
import cn.zenrorio.dudumusic.show.iface.ArrowListener;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.iface.GiftListener;
import cn.zenrorio.dudumusic.show.manager.IMEntityManager;
import cn.zenrorio.dudumusic.show.manager.PaymentQueueManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;
import com.handmark.pulltorefresh.library.ScrollToRefreshRecyclerView;
import com.lidroid.xutils.exception.HttpException;

import it.gmariotti.recyclerview.itemanimator.SlideInOutLeftItemAnimatorForGift;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 礼物列表View
 */
public class GiftShowView extends LinearLayout implements ViewInit {

    private ScrollToRefreshRecyclerView refreshRecyclerView;
    /**
     * Page index starting at 1: a fresh load resets it to 1, each next-page load raises it by one,
     * and a failed next-page load lowers it again.
     */
    private int pageCount = 1;
    private int pageSize = 16;
    /**
     * Whether the request in flight is a fresh load; the response handler reads it to decide
     * whether to clear the list before appending.
     */
    private boolean isDownRefresh = true;

    private TextView tvGiftCount;
    private ImageView ivGiftImg;
    private ImageView ivGiftMask;

    /**
     * The one list the adapter and PaymentQueueManager both hold; it is only changed in place and
     * never reassigned after initData, so both always see the same items.
     */
    private List<QQIMBaseInfo> qqimBaseInfoList;
    private GiftShowAdapter giftShowAdapter;
    private String activityId;

    private FloatRecyclerView recyclerView;

    private LinearLayoutManagerWrapper layoutManager;

    private GiftListener giftListener;

    private ArrowListener arrowListener;

    private DialogAtUserListener dialogAtUserListener;

    /**
     * When true, each successful fresh load schedules doShowGift half a second later.
     */
    private boolean needShowGifView;

    public GiftShowView(Context context) {
        super(context);
        init();
    }

    public GiftShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GiftShowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // The order matters: initData and initListener use the views that initView looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_gift_show, this);
        refreshRecyclerView = (ScrollToRefreshRecyclerView) findViewById(R.id.gift_show_recyclerview);
        recyclerView = (FloatRecyclerView) refreshRecyclerView.getRefreshableView();
        tvGiftCount = (TextView) findViewById(R.id.gift_show_count_anim_view);
        ivGiftImg = (ImageView) findViewById(R.id.gift_show_giftimg_anim_view);
        ivGiftMask = (ImageView) findViewById(R.id.gift_show_mask);
    }

    @Override
    public void initData() {
        qqimBaseInfoList = new ArrayList<>();
        giftShowAdapter = new GiftShowAdapter(getContext(), qqimBaseInfoList);
        layoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(giftShowAdapter);
        recyclerView.setLayoutManager(layoutManager);
        // The animator gets its animation listener from the PaymentQueueManager singleton. The
        // cast on the next line only works while this animator is a SimpleItemAnimator.
        recyclerView.setItemAnimator(new SlideInOutLeftItemAnimatorForGift(recyclerView, PaymentQueueManager.getInstance().getGiftItemAnimListener()));
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Scrolling starts disabled, and PULL_FROM_END allows only the pull-up gesture, which
        // loads more pages.
        setScrollEnable(false);
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        BaseUtil.setImageMask(getContext(), (ImageView) findViewById(R.id.gift_show_mask));
    }

    /**
     * 设置遮罩层
     *
     * @param isMask true显示遮罩层
     */
    public void setMask(boolean isMask) {
        if (isMask) {
            ivGiftMask.setVisibility(View.VISIBLE);
        } else {
            ivGiftMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        refreshRecyclerView.setOnRefreshListener(onRefreshListener2);
        setOnClickListener(onClickListener);
        recyclerView.setOnScrollBoundaryListener(onScrollBoundaryListener);
    }

    /**
     * Call this after construction and before any refresh: requests need activityId, and the
     * response handler calls giftListener without a null check.
     */
    public void setData(String activityId, GiftListener giftListener, ArrowListener arrowListener, boolean needShow, DialogAtUserListener dialogAtUserListener) {
        this.activityId = activityId;
        this.giftListener = giftListener;
        this.arrowListener = arrowListener;
        this.dialogAtUserListener = dialogAtUserListener;
        this.needShowGifView = needShow;
        requestHistoryMsg(true);
        PaymentQueueManager.getInstance().setData(getContext(), recyclerView, qqimBaseInfoList, giftListener, tvGiftCount, ivGiftImg);
    }

    /**
     * 重新设定当前显示的holder位置
     */
    public void resetLocation() {
        // Scrolls so the first item sits at the top edge with no offset.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * 设置是否可滑动
     */
    public void setScrollEnable(boolean isScrollEnable) {
        recyclerView.setScrollEnable(isScrollEnable);
    }

    private PullToRefreshRelativeBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshRelativeBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshRelativeBase refreshView) {
            requestHistoryMsg(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshRelativeBase refreshView) {
            requestHistoryMsg(false);
        }
    };

    /**
     * Example: a fresh load asks for page 1, and two pull-ups after it ask for pages 2 and 3, each
     * with 16 items per page. The context cast means this view must be hosted in an Activity.
     */
    public void requestHistoryMsg(boolean isNew) {
        if (isNew) {
            pageCount = 1;
        } else {
            ++pageCount;
        }
        isDownRefresh = isNew;
        HttpImpls.getPaymentHistoryMsg((Activity) getContext(), activityId, pageCount, pageSize, netCallBackListener);
    }

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onSuccess(String url, String result) {
            // Both callbacks act only on responses whose URL key matches the history endpoint and
            // ignore all others.
            String urlKey = BaseUtil.getGetUrl(url);
            if (ApiConstant.GET_PAYMENT_HISTORY_MSG.equals(urlKey)) {
                doGetHistoryMsgCallBack(result);
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String msg) {
            String urlKey = BaseUtil.getGetUrl(url);
            if (ApiConstant.GET_PAYMENT_HISTORY_MSG.equals(urlKey)) {
                // Rolls back the page advance. If page 3 fails, pageCount goes back to 2, so the
                // next pull-up asks for page 3 again. A failed fresh load leaves it at 1.
                if (!isDownRefresh && pageCount > 1) {
                    --pageCount;
                }
                refreshRecyclerView.onRefreshComplete();
            }
        }

        @Override
        public void onStartRequest() {

        }
    };

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tap that comes too soon after the previous one is ignored.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (view == GiftShowView.this) {
                doShowGift();
            }

        }
    };

    private FloatRecyclerView.OnScrollBoundaryListener onScrollBoundaryListener = new FloatRecyclerView.OnScrollBoundaryListener() {
        @Override
        public void onScrollTopEnd(RecyclerView recyclerView) {

        }

        @Override
        public void onScrollBottomEnd(RecyclerView recyclerView) {
            MyLogUtil.e("LogTag", "执行上拉刷新");
            // Reaching the bottom calls the same pull-up callback as a manual pull, so it loads
            // the next page through requestHistoryMsg(false).
            refreshRecyclerView.getOnRefreshListener2().onPullUpToRefresh(refreshRecyclerView);
        }
    };

    private void doShowGift() {
        // The arrow listener is triggered only when the list cannot scroll and holds at least one
        // item.
        if (!recyclerView.canScroll() && qqimBaseInfoList != null && qqimBaseInfoList.size() > 0) {
            arrowListener.startHiddenChart();
        }
    }

    /**
     * 更新头部的View
     */
    public void notifyFirstItem(boolean isSelect) {
        // Updates the first item's selected state and then refreshes the whole list.
        giftShowAdapter.notifyItemView(0, isSelect);
        giftShowAdapter.notifyDataSetChanged();
    }

    private void doGetHistoryMsgCallBack(String result) {
        try {
            if (JSONParser.getResult(result) == 1) {
                List<QQIMBaseInfo> list = QQIMInfoFactory.getQQIMInfoList(JSONParser.getDataList(result, new TypeToken<List<QQIMRoot>>() {
                }.getType()));
                if (isDownRefresh) {
                    // Clearing first means a fresh load replaces the list instead of adding to it;
                    // the duplicate check below then compares against an empty list.
                    qqimBaseInfoList.clear();
                }
                // Runs before the new page is appended, so it compares the incoming items only
                // with those already shown.
                ShowManager.removeSameInfo(qqimBaseInfoList, list);
                IMEntityManager.setContentType(list);
                // A null or empty page leaves the list and adapter unchanged.
                if (list != null && list.size() != 0) {
                    qqimBaseInfoList.addAll(list);
                    giftShowAdapter.setListener(dialogAtUserListener);
                    giftShowAdapter.notifyDataSetChanged();

                    BaseUtil.letItemRefresh(recyclerView);
                }

                if (needShowGifView && isDownRefresh) {
                    // The delay is 500 ms and the runnable is posted through PostManager's
                    // main-thread poster.
                    PostManager.getInstance().postMain(new Runnable() {
                        @Override
                        public void run() {
                            doShowGift();
                        }
                    }, 500);
                }

            } else {
                // Any result code other than 1 shows a generic error toast and leaves the list as
                // it was.
                ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));

            }
            // This also runs when the result code is not 1. When parsing throws, the catch block
            // does the same.
            refreshRecyclerView.onRefreshComplete();
            giftListener.onGiftChange(qqimBaseInfoList.size());
        } catch (JSONException e) {
            e.printStackTrace();
            refreshRecyclerView.onRefreshComplete();
            giftListener.onGiftChange(qqimBaseInfoList.size());
        }
    }

}
