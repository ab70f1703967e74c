/*
 * Shows one group's notifications (group id from the "GROUPID" extra) as a paged pull-to-refresh
 * list and lets the user open or mark them read. Every request is sent through HttpImpls with this
 * activity as the callback, and each reply comes back through processNetData, which routes it
 * either to the list handler or to the mark-all-read handler. The fields page, isDownloadRefresh
 * and notificationEntity are shared by the refresh, load-more, reload-on-resume and mark-all-read
 * paths. A tapped item either opens WantSingActivity for wish-list entries or is marked read and
 * sent to the screen that JumpManager picks.
 */
package cn.zenrorio.dudumusic.notice;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.artist.BaseArtistInfo;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.qiangge.entity.ArtistInfo;
import cn.zenrorio.dudumusic.activity.qiangge.wantsing.WantSingActivity;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.RecyclerOnItemClickListener;
import cn.zenrorio.dudumusic.manager.JumpManager;
import cn.zenrorio.dudumusic.notice.adapter.NotificationListSecondAdapter;
import cn.zenrorio.dudumusic.entity.notice.NotificationEntity;
import cn.zenrorio.dudumusic.entity.notice.NotificationNoticesEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 二级通知列表页面
 */
public class NotificationSecondListActivity extends BaseActivity {

    private RelativeLayout backBtn;
    private RelativeLayout emptyView;
    private TextView allReadBtn;
    private PullToRefreshRecyclerView refreshRecyclerView;
    private RecyclerView recyclerView;
    private LoadingPager loadingPagerView;
    private NotificationListSecondAdapter myAdapter;
    /**
     * Holds the accumulated list: a page-1 reply replaces the whole entity, and later pages append
     * to its notices list.
     */
    private NotificationEntity notificationEntity;
    /**
     * The last normally tapped notice; doJumpAction reads it, so it must be set before that call.
     */
    private NotificationNoticesEntity notificationNoticesEntity;

    /**
     * Is -1 when the launching intent carries no "GROUPID" extra.
     */
    private int groupId;
    /**
     * Pages are 1-based, and count is the page size sent with each request.
     */
    private int page = 1;
    private int count = 10;
    /**
     * True for a page-1 reload and false for load-more; it decides whether a failed reply rolls
     * page back, and it is also passed to judgeLastPage.
     */
    private boolean isDownloadRefresh = true;
    private boolean hasUnread = false;
    private View mErrorView;
    /**
     * One Intent instance is reused for every jump; doJumpAction resets its class each time.
     */
    private Intent intent;
    private String userTokent;

    @Override
    public void initView() {
        setContentView(R.layout.fragment_notification_list);

        backBtn = (RelativeLayout) findViewById(R.id.notification_list_back);
        emptyView = (RelativeLayout) findViewById(R.id.notification_list_null_rl);
        allReadBtn = (TextView) findViewById(R.id.notification_list_read);
        refreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.notification_list_recyclerview);
        loadingPagerView = (LoadingPager) findViewById(R.id.loading_view);

        mErrorView = loadingPagerView.getmErrorView();
        recyclerView = refreshRecyclerView.getRefreshableView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //设置网络接口调用的回调
        NetUtils.setLoadingCallBack(mLoadingCallBack);

        intent = new Intent();
        groupId = getIntent().getIntExtra("GROUPID", -1);
        userTokent = SPUtils.getUserInfo(this)[0];
        notificationEntity = new NotificationEntity();
        myAdapter = new NotificationListSecondAdapter(this);

        // BOTH enables pull-down and pull-up, which map to onPullDownToRefresh and
        // onPullUpToRefresh.
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setAdapter(myAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        myAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void setClickListener() {
        refreshRecyclerView.setOnRefreshListener(onRefreshListener);
        backBtn.setOnClickListener(onClickListener);
        allReadBtn.setOnClickListener(onClickListener);
    }


    /**
     * Wraps the notice's artist as a one-element ArtistInfo list, with its introduce text as the
     * only tag and its first image as the picture, so the image list must not be empty or get(0)
     * throws.
     */
    private void toWantSingActivity(BaseArtistInfo artistInfo) {
        ArtistInfo info = new ArtistInfo();
        List<String> tags = new ArrayList<>();
        tags.add(artistInfo.getIntroduce());
        info.setArtistId(artistInfo.getId());
        info.setArtistImage(artistInfo.getImage().get(0));
        info.setArtistName(artistInfo.getName());
        info.setSex(artistInfo.getSex());
        info.setTag(tags);

        List<ArtistInfo> artistInfos = new ArrayList<>();
        artistInfos.add(info);

        Intent intent = new Intent(mContext, WantSingActivity.class);
        // The cast only changes the putExtra overload; ArrayList itself is Serializable.
        intent.putExtra("artistInfoList", (Serializable) artistInfos);
        intent.putExtra("selectArtistInfo", info);
        startActivity(intent);
    }

    /**
     * 正常的Item点击
     *
     * @param view
     * @param position
     */
    private void doNormalJumpItemClick(View view, int position) {
        notificationNoticesEntity = notificationEntity.getNotices().get(position);
        // Only unread notices (isread 0) hide the dot and send a read request; read ones go
        // straight to the jump.
        if (notificationEntity.getNotices().get(position).getIsread() == 0) {
            // Relies on the item layout: the root is a RelativeLayout, its second child is a
            // RelativeLayout, and that child's fourth child is the ImageView dot; changing the
            // item layout makes these casts throw.
            RelativeLayout itemFatherLayout = (RelativeLayout) view;
            RelativeLayout infoLayout = (RelativeLayout) itemFatherLayout.getChildAt(1);
            ImageView circleView = (ImageView) infoLayout.getChildAt(3);
            circleView.setVisibility(View.GONE);
            //设置已读
            HttpImpls.getReadMessages(this, this, notificationEntity.getNotices().get(position).getId(), this);
        }
        // The jump does not wait for the read request to return.
        doJumpAction();
    }

    private void doJumpAction() {
        // A null class means JumpManager maps no screen to this notice, so it is only logged.
        Class<?> class1 = JumpManager.getNoticeClass(notificationNoticesEntity);
        if (class1 == null) {
            MyLogUtil.e("MyTongZhiListFragment", "no jump class find by type");
        }else{
            //type 7 且 infotype 2 时不跳转
            if (7 == notificationNoticesEntity.getType() &&
                    notificationNoticesEntity.getInfotype() == 2) {
                return;
            }
            intent.setClass(mContext, class1);
            JumpManager.setNoticeParam(intent, class1, notificationNoticesEntity);
            startActivity(intent);
        }
    }

    /**
     * 加载更多和刷新的请求
     *
     * @param isRefresh
     */
    private void requestData(boolean isRefresh) {
        // Refresh resets page to 1, while load-more increments it before requesting; for example,
        // going from page 3 sends page 4, and a failed reply rolls it back to 3.
        if (isRefresh) {
            isDownloadRefresh = true;
            page = 1;
            HttpImpls.getNotificationList(this, this, userTokent, groupId, page, count, this);
        } else {
            isDownloadRefresh = false;
            page++;
            HttpImpls.getNotificationList(this, this, userTokent, groupId, page, count, this);
        }
    }

    @Override
    public void processNetData(String type, String resultData) {
        // Only the list URL is normalised through BaseUtil.getGetUrl before comparing; the
        // batch-read constant is matched against the raw type.
        String realType = BaseUtil.getGetUrl(type);
        if (ApiConstant.NEW_NOTIFICATION_LIST.equals(realType)) {
            //拿到列表数据，更新
            doNoticeDataCallBack(resultData);
        } else if (ApiConstant.READ_BATCHMESSAGES_URL.equals(type)) {
            //拿到一键已读数据，更新
            doAllReadCallBack(resultData);
        }
    }

    /**
     * 一键已读的回调
     *
     * @param resultData
     */
    private void doAllReadCallBack(String resultData) {
        try {
            int result = JSONParser.getResult(resultData);
            // A result of 1 reloads from page 1 so the read flags and button refresh; -1 shows the
            // network toast; any other result only closes the dialog.
            if (result == 1) {
                page = 1;
                HttpImpls.getNotificationList(this, this, userTokent, groupId, page, count, this);
            } else if (result == -1) {
                Toast.makeText(mContext, "网络异常或超时，请检查网络！", Toast.LENGTH_LONG).show();
            }
            // Closes the loading dialog opened in onYesClick for every result that parses.
            DialogUtil.getInstance().dismissLoadingDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取到列表数据的回调
     *
     * @param resultData
     */
    private void doNoticeDataCallBack(String resultData) {
        try {
            int notificationRes = JSONParser.getResult(resultData);
            if (notificationRes == 1) {
                //获取到的数据
                NotificationEntity notificationEntities = JSONParser.getData(resultData, NotificationEntity.class);
                //判断是否是最后一页
                BaseUtil.judgeLastPage(notificationEntities.getNotices(),notificationEntity.getNotices(),isDownloadRefresh,count,refreshRecyclerView);
                //处理返回的数据
                if (page == 1) {//刷新之前判断是否有未读消息
                    // A null or empty first page shows the empty view and leaves the all-read
                    // button as it was.
                    if (notificationEntities.getNotices() != null && notificationEntities.getNotices().size() != 0) {
                        hasUnread = false;
                        for (NotificationNoticesEntity notice : notificationEntities.getNotices()) {
                            //判断是否有未读消息
                            if (notice.getIsread() == 0) {
                                // One unread notice is enough to show the button.
                                hasUnread = true;
                            }
                        }
                        //显示、隐藏一键已读
                        allReadBtn.setVisibility(hasUnread == true ? View.VISIBLE : View.GONE);
                        //隐藏列表为空提示
                        emptyView.setVisibility(View.GONE);
                    } else {
                        //显示列表为空提示
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    notificationEntity = notificationEntities;
                } else if (page > 1) {
                    // With 10 items per page, a successful page 2 leaves 20 notices in the list.
                    notificationEntity.getNotices().addAll(notificationEntities.getNotices());
                }

                //填充适配器
                myAdapter.setNotificationData(notificationEntity.getNotices());
                myAdapter.notifyDataSetChanged();
                // Both branches end the pull animation so the view accepts the next pull.
                refreshRecyclerView.onRefreshComplete();
            } else {
                // Only load-more failures step page back, so the next pull-up asks for the same
                // page again; refresh failures keep page at 1.
                if (!isDownloadRefresh && page > 1) {
                    page--;
                }
                refreshRecyclerView.onRefreshComplete();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the reload; doNoticeDataCallBack sets it again from the new first page.
        hasUnread = false;
        // initData sends no request, so this is also the first load; it reloads from page 1.
        isDownloadRefresh = true;
        page = 1;
        HttpImpls.getNotificationList(this, this, userTokent, groupId, page, count, this);
    }

    /**
     * Registered with NetUtils in initData; the null checks keep these callbacks from touching the
     * pager before initView has found it.
     */
    private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {
        @Override
        public void onErroLoading() {
            if (loadingPagerView != null) {
                loadingPagerView.recycleLoadingGif();
                // On error the loading gif is released and the pager is switched to its state 3.
                loadingPagerView.showSafePagerView(3);
            }
        }

        @Override
        public void onCloseLoading() {
            if (loadingPagerView != null) {
                loadingPagerView.recycleLoadingGif();
                loadingPagerView.setVisibility(View.GONE);
            }
        }
    };

    private RecyclerOnItemClickListener onItemClickListener = new RecyclerOnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // A second tap arriving too soon after the first is dropped, so the same screen is not
            // opened twice.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            // Wish-list notices go to WantSingActivity and skip both the read request and
            // JumpManager.
            if (notificationEntity.getNotices().get(position).isIs_wish_list()) {
                toWantSingActivity(notificationEntity.getNotices().get(position).getArtist());
            } else {
                doNormalJumpItemClick(v, position);
            }
        }
    };

    /**
     * Pull-down reloads page 1; pull-up asks for the next page.
     */
    private PullToRefreshRelativeBase.OnRefreshListener2 onRefreshListener = new PullToRefreshRelativeBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshRelativeBase<RecyclerView> refreshView) {
            //下拉刷新
            requestData(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshRelativeBase<RecyclerView> refreshView) {
            //上推加载更多
            requestData(false);
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both buttons, so the clicked view is told apart by identity.
            if (v == backBtn) {
                finish();
            } else if (v == allReadBtn) {
                //一键已读
                BaseViewUtil.openYesOrNoDialog(NotificationSecondListActivity.this, getResources().
                        getString(R.string.notice_list_all_read_dialog_title), dialogYesOrNoCallBack);
            }
        }
    };

    private DialogYesOrNoCallBack dialogYesOrNoCallBack = new DialogYesOrNoCallBack() {

        @Override
        public void onYesClick() {
            // The loading dialog shown here is closed in doAllReadCallBack once the reply parses.
            DialogUtil.getInstance().showLoadingDialog(NotificationSecondListActivity.this);
            HttpImpls.getReadBatchMessages(NotificationSecondListActivity.this, NotificationSecondListActivity.this, groupId, userTokent, NotificationSecondListActivity.this);
        }

        // Declining sends no request and changes no state.
        @Override
        public void onNoClick() {

        }
    };

}
