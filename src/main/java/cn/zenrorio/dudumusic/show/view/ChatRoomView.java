/*
 * Shows a chat room as a bottom-anchored message list inside an inflated layout, and slides the
 * whole view in or out on request. Callers push one comment's messages through addAllList, which
 * merges them into the single list shared by the adapter and ChatRoomQueueManager, refreshes on
 * the next loop turn and schedules a scroll a second later. Reaching the top scroll boundary
 * fetches one page of older history through ShowManager, with isLoadingHistory stopping
 * overlapping requests until the callback arrives. The parsed page is appended to the same list.
 * Show and hide animations report their start and end to ArrowListener.
 */
package cn.zenrorio.dudumusic.show.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMRoot;
import cn.zenrorio.dudumusic.common.factory.QQIMInfoFactory;
import cn.zenrorio.dudumusic.common.utils.SpaceItemDecoration;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.adapter.ChatRoomAdapter;
import cn.zenrorio.dudumusic.show.iface.ArrowListener;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.manager.ChatRoomQueueManager;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.floatrecyclerview.MyLinearLayoutManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ChatRoomView extends LinearLayout {
    private EnterLiveView enterView;
    private FloatRecyclerView myRecyclerView;
    private MyLinearLayoutManager myManager;
    private View blockRecycler, hiddentLl;
    private LinearLayout showBtn;
    private ImageView downImg;

    /**
     * Backing list of the adapter, created once in initData and also given to
     * ChatRoomQueueManager; it is only ever appended to, never replaced.
     */
    private List<QQIMBaseInfo> qqimBaseInfoList;
    private List<QQIMRoot> historyMessageList;
    /**
     * Latest batch, either the one passed to addAllList or the last history page; its size drives
     * initScroll and its last item gives the next history cursor.
     */
    private List<QQIMBaseInfo> listData;
    private QQIMBaseInfo qqimBaseInfo;

    private ChatRoomAdapter mAdapter;

    private ArrowListener arrowListener;

    private DialogAtUserListener dialogAtUserListener;
    private String showProgramId;
    /**
     * Stays 0 until the delayed runnable in initHeight has run.
     */
    private int normalHeight = 0;
    /**
     * -1 means there is no target comment, and initScroll then does nothing.
     */
    private int commentPosition = -1;
    public static final int pageSize = 20;
    /**
     * Batches of this size or larger skip the automatic scroll.
     */
    private final int MAX_SIZE = 200;
    /**
     * Starts false and is only ever set to true, by updateIncludeBtn.
     */
    private boolean shouldShowInclue = false;
    private boolean isLoadingHistory = false;
    private String movieTitle, shopName, showTime, allArtistName;

    public ChatRoomView(Context context) {
        super(context);
        init();
    }

    public ChatRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * initView must run first because initData and initListener use the views it looks up.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_room, this);
        hiddentLl = findViewById(R.id.chat_room_hidden_block);
        blockRecycler = findViewById(R.id.chat_room_recycler_block);
        showBtn = (LinearLayout) findViewById(R.id.chat_room_show);
        enterView = (EnterLiveView) findViewById(R.id.chat_room_enter);
        myRecyclerView = (FloatRecyclerView) findViewById(R.id.chat_room_list);
        downImg = (ImageView) findViewById(R.id.show_choosesong_arrow_down);

        myRecyclerView.setMask(FloatRecyclerView.MaskType.top);
        enterView.setAlpha(0);
    }

    //添加同一评论的所有消息后更新列表
    public void addAllList(List<QQIMBaseInfo> listData, String showProgramId, int commentPosition, String
            movieTitle, String shopName, String showTime, String allArtistName) {
        // An empty or null batch changes nothing, so the program fields keep the values from
        // earlier calls.
        if (listData == null || listData.size() == 0) {
            return;
        }
        this.showTime = showTime;
        this.allArtistName = allArtistName;
        this.showProgramId = showProgramId;
        this.listData = listData;
        this.commentPosition = commentPosition;
        this.shopName = shopName;
        this.movieTitle = movieTitle;

        // ShowManager.removeSameComment gets the shown list and the new batch before the append,
        // so whatever it changes is in place before the refresh below.
        ShowManager.removeSameComment(qqimBaseInfoList, listData);
        qqimBaseInfoList.addAll(listData);
        setGolableValue();

        // A Handler built here uses the calling thread's Looper, so the refresh runs after this
        // method returns rather than inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });

        initScroll();
    }

    public void setProgramData(String movieTitle, String shopName, String showTime, String allArtistName) {
        this.movieTitle = movieTitle;
        this.shopName = shopName;
        this.showTime = showTime;
        this.allArtistName = allArtistName;
        setGolableValue();
    }

    /**
     * Only pushes to the adapter when all four strings are non-empty; otherwise the adapter keeps
     * its previous values.
     */
    private void setGolableValue() {
        if (StringUtil.isEmpty(movieTitle) || StringUtil.isEmpty(shopName) || StringUtil.isEmpty(showTime) ||
                StringUtil.isEmpty(allArtistName)) {
            return;
        }
        mAdapter.setMovieTitle(movieTitle);
        mAdapter.setShopName(shopName);
        mAdapter.setShowTime(showTime);
        mAdapter.setAllArtistName(allArtistName);
    }

    public List<QQIMBaseInfo> getShowList() {
        return qqimBaseInfoList;
    }

    /**
     * 根据当前登录人和显示的主角设置
     *
     * @param sList 演出人物
     */
    public void updateIncludeBtn(List<ArtistEntity> sList) {
        if (sList == null || sList.size() == 0) {
            return;
        }
        // Without a logged-in artist id this returns early, so the INTERNAL role check below is
        // also skipped.
        String currentArtistId = BaseUtil.getArtistId(getContext());
        if (StringUtil.isEmpty(currentArtistId)) {
            return;
        }

        // Stops at the first artist whose id matches.
        for (ArtistEntity artistEntity : sList) {
            if (artistEntity.get_id().equals(currentArtistId)) {
                shouldShowInclue = true;
                mAdapter.setShouldShowInclude(true);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }

        // The INTERNAL role also enables the include button, even when no artist matched; when
        // both hold, the adapter is refreshed twice.
        String currentRole = BaseUtil.getUserRole(getContext());
        if ("INTERNAL".equals(currentRole)) {
            shouldShowInclue = true;
            mAdapter.setShouldShowInclude(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    //Recycler适配器及基本参数,更新通知也在这
    private void initData() {
        qqimBaseInfoList = new ArrayList<>();
        // shouldShowInclue is still false here; updateIncludeBtn and getHistorylist pass later
        // values to the adapter.
        mAdapter = new ChatRoomAdapter(getContext(), qqimBaseInfoList, shouldShowInclue, onItemClickListener);
        myRecyclerView.setAdapter(mAdapter);
        myManager = new MyLinearLayoutManager(getContext());
        // Reverse layout puts position 0 at the bottom, so appended history appears toward the
        // top, where the top-boundary listener asks for more.
        myManager.setReverseLayout(true);
        myRecyclerView.setLayoutManager(myManager);
        myRecyclerView.addItemDecoration(new SpaceItemDecoration((ViewUtil.dipToPix(getContext(), 0))));
        myRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter.notifyDataSetChanged();
        // The queue manager gets the same list, adapter and layout manager, so messages it adds
        // share this view's data.
        ChatRoomQueueManager.getInstance().setData(getContext(), myRecyclerView, mAdapter, qqimBaseInfoList, myManager);

        initHeight();
    }

    /**
     * 初始化普通显示的高度
     */
    private void initHeight() {
        // Height is read 100 ms later, after a layout request; until then getNormalHeight returns
        // 0.
        myRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatRoomView.this.requestLayout();
                normalHeight = ChatRoomView.this.getHeight();
            }
        }, 100);
    }

    //监听器
    private void initListener() {
        hiddentLl.setOnClickListener(onClickListener);
        myRecyclerView.setOnScrollBoundaryListener(onScrollBoundaryListener);
    }

    private void initScroll() {
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                // Runs 1000 ms later and reads listData at that moment. With a batch of 30 it
                // scrolls to position 30. With a batch of 5 whose first item has position 10 and
                // commentPosition 7, it scrolls to 10 - 7 + 2 = 5.
                if (commentPosition == -1 || listData.size() >= MAX_SIZE) {
                    return;
                } else {
                    myRecyclerView.getLayoutManager().scrollToPosition(listData.size() > pageSize ? listData.size()
                            : listData.get(0).getPosition() - commentPosition + 1 + 1);
                }
            }
        }, 1000);
    }

    public void setArrowListener(ArrowListener arrowListener) {
        this.arrowListener = arrowListener;
    }

    public void setDialogAtUserListener(DialogAtUserListener dialogAtUserListener) {
        this.dialogAtUserListener = dialogAtUserListener;
        mAdapter.setDialogAtUserListener(dialogAtUserListener);
    }

    /**
     * Clicks that isFastDoubleClick flags are dropped before dispatch.
     */
    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }

            if (v == hiddentLl) {
                doHiddenAction();
            } else if (v == blockRecycler) {
            }
        }
    };

    /**
     * The listener hears about the hide before the slide starts; GONE is set only in
     * hiddenAnimListener once the animation ends.
     */
    public void doHiddenAction() {
        if (arrowListener != null) {
            arrowListener.onHiddenChart();
        }

        AnimationUtil.doSlidingOutToTop(ChatRoomView.this, getHeight(), false, hiddenAnimListener);
    }

    private View.OnClickListener onItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Item clicks only pass a 2000 ms throttle.
            if (ButtonClickUtils.isIntervalFastClick(2000)) {
                return;
            }
        }
    };

    public void doShowAction() {
        // The view must be visible before the slide-in starts, or the animation would not be seen.
        setVisibility(VISIBLE);
        AnimationUtil.doSlidingInFromBottom(ChatRoomView.this, getHeight(), false, showAnimListener);
    }

    public int getNormalHeight() {
        return normalHeight;
    }

    private Animation.AnimationListener showAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (arrowListener != null) {
                arrowListener.onShowChartEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private Animation.AnimationListener hiddenAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
            if (arrowListener != null) {
                arrowListener.onHiddenChartEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private FloatRecyclerView.OnScrollBoundaryListener onScrollBoundaryListener = new FloatRecyclerView
            .OnScrollBoundaryListener() {

        @Override
        public void onScrollTopEnd(RecyclerView recyclerView) {
            // Skips the request when there is no batch yet or when a history request is still in
            // flight.
            if (listData == null || listData.size() <= 0 || isLoadingHistory) {
                return;
            }

            // The comment id of the last item in the latest batch is sent as the cursor for older
            // messages.
            String oldTime = listData.get(listData.size() - 1).getCommentId();
            isLoadingHistory = true;
            // The cast requires the view to sit in an Activity context; each request asks for
            // pageSize items.
            ShowManager.requsetHistoryMessage((Activity) getContext(), showProgramId, oldTime, pageSize, 0,
                    netCallBackListener);
        }

        @Override
        public void onScrollBottomEnd(RecyclerView recyclerView) {

        }
    };

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String requestTag, String responseInfo) {
            // The flag is cleared on both success and failure, so the next top-boundary scroll can
            // ask again.
            isLoadingHistory = false;
            getHistorylist(responseInfo);
        }

        @Override
        public void onFailure(String requestTag, HttpException error, String msg) {
            isLoadingHistory = false;
        }
    };

    /**
     * 用于获取历史消息
     */
    private void getHistorylist(String responseInfo) {
        try {
            Type type = new TypeToken<List<QQIMRoot>>() {
            }.getType();
            historyMessageList = JSONParser.getDataList(responseInfo, type);
            // An empty page leaves listData untouched, so the next request reuses the same cursor.
            if (historyMessageList == null || historyMessageList.size() <= 0) {
                return;
            }

            // listData becomes this page, which moves the cursor for the next request to its last
            // item.
            listData = QQIMInfoFactory.getQQIMInfoList(historyMessageList);
            qqimBaseInfoList.addAll(listData);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Passes the current shouldShowInclue again, because updateIncludeBtn may have
                    // changed it since the adapter was built.
                    mAdapter.setShouldShowInclude(shouldShowInclue);
                    mAdapter.notifyDataSetChanged();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void dismissArrow() {
        // Hides only the arrow block that triggers doHiddenAction, not the chat list.
        hiddentLl.setVisibility(View.GONE);
    }

    public void showArrow() {
        hiddentLl.setVisibility(View.VISIBLE);
    }
}
