/*
 * Shows the notification list: group entries first, then individual notices, loaded page by page
 * from the server and refreshed by pulling in either direction. Requests go through HttpImpls with
 * this fragment as receiver, and each reply comes back to processNetData. processNetData routes
 * the reply by URL to the list, unread-count or mark-all-read handler. page and isDownloadRefresh
 * are set before each list request and read again in doNotificationCallBack to replace or append
 * data and to undo a failed page increment. Tapping a group opens its second-level list; tapping a
 * notice marks it read and opens the screen JumpManager picks for it.
 */
package cn.zenrorio.dudumusic.notice;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseFragment;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.domain.NotifyDomain;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.RecyclerOnItemClickListener;
import cn.zenrorio.dudumusic.manager.JumpManager;
import cn.zenrorio.dudumusic.notice.adapter.NotificationListAdapter;
import cn.zenrorio.dudumusic.entity.notice.NotificationEntity;
import cn.zenrorio.dudumusic.entity.notice.NotificationGroupsEntity;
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

import org.json.JSONException;

public class NotificationListFragment extends BaseFragment {

    private RelativeLayout backBtn;
    private RelativeLayout emptyView;
    private TextView allReadBtn;
    private PullToRefreshRecyclerView refreshRecyclerView;
    private RecyclerView recyclerView;
    private NotificationListAdapter myAdapter;
    private View rootView;
    /**
     * -1 is the groupId sent for this top-level list, and it is restored after mark-all-read.
     */
    private int groupId = -1;
    /**
     * Page number of the latest list request, starting at 1; count is the page size sent with it.
     */
    private int page = 1;
    private int count = 10;
    /**
     * Holds the data currently shown: it starts as an empty entity, is replaced on each page-1
     * reply and is extended by later pages.
     */
    private NotificationEntity notificationEntity;
    private String userTokent;
    private Intent intent;
    /**
     * True for pull-down or the first load, false for pull-up; tells BaseUtil.judgeLastPage which
     * kind of load finished and limits the page rollback on failure to load-more requests.
     */
    private boolean isDownloadRefresh = true;
    /**
     * Notice tapped most recently, read by doJumpAction.
     */
    private NotificationNoticesEntity notificationNoticesEntity;
    private LoadingPager loadingPagerView;
    private View mErrorView;
    private NotifyDomain mNotifyDomain;
    private int noticeNum;

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_notification_list, null);
        backBtn = (RelativeLayout) rootView.findViewById(R.id.notification_list_back);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.notification_list_null_rl);
        allReadBtn = (TextView) rootView.findViewById(R.id.notification_list_read);
        refreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.notification_list_recyclerview);
        loadingPagerView = (LoadingPager) rootView.findViewById(R.id.loading_view);
        mErrorView = loadingPagerView.getmErrorView();
        recyclerView = refreshRecyclerView.getRefreshableView(); 
        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NetUtils.setLoadingCallBack(mLoadingCallBack);
        // The token is the first element of the saved user info array and is passed to the list,
        // unread and mark-all-read requests.
        userTokent = SPUtils.getUserInfo(getContext())[0];
        notificationEntity = new NotificationEntity();
        myAdapter = new NotificationListAdapter(getContext());
        // One Intent is reused for both group and notice navigation from this screen.
        intent = new Intent();
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setAdapter(myAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // First page request; the reply arrives in processNetData.
        HttpImpls.getNotificationList(getActivity(), getContext(),
                userTokent, groupId, page, count, this);
        myAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void setClickListener() {
        refreshRecyclerView.setOnRefreshListener(onRefreshListener);
        backBtn.setOnClickListener(onClickListener);
        allReadBtn.setOnClickListener(onClickListener);
    }

    /**
     * 下拉上拉刷新
     */
    private PullToRefreshRelativeBase.OnRefreshListener2<RecyclerView> onRefreshListener =
            new PullToRefreshRelativeBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(
                PullToRefreshRelativeBase<RecyclerView> refreshView) {
            requestData(true);
        }
        @Override
        public void onPullUpToRefresh(
                PullToRefreshRelativeBase<RecyclerView> refreshView) {
            requestData(false);
        }
    };

    /**
     * Pull-down resets to page 1. Pull-up increments page before asking, so page 2 becomes 3, and
     * doNotificationCallBack turns it back to 2 if the reply is not a success.
     */
    private void requestData(boolean isRefresh) {
        if (isRefresh) {
            isDownloadRefresh = true;
            page = 1;
            HttpImpls.getNotificationList(getActivity(), getContext(),
                    userTokent, groupId, page, count, this);
        } else {
            isDownloadRefresh = false;
            page += 1;
            HttpImpls.getNotificationList(getActivity(), getContext(),
                    userTokent, groupId, page, count, this);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // backBtn finishes the host activity; allReadBtn asks for confirmation before marking
            // everything read.
            if (v == backBtn) {
                getActivity().finish();
            } else if (v == allReadBtn) {
                BaseViewUtil.openYesOrNoDialog(getActivity(), getResources().
                        getString(R.string.notice_list_all_read_dialog_title),
                        dialogYesOrNoCallBack);
            }
        }
    };

    private DialogYesOrNoCallBack dialogYesOrNoCallBack =
            new DialogYesOrNoCallBack() {

        @Override
        public void onNoClick() {
        }

        @Override
        public void onYesClick() {
            // The loading dialog stays up until doAllReadCallBack has parsed the reply.
            DialogUtil.getInstance().showLoadingDialog(getActivity());
            HttpImpls.getReadBatchMessages(getActivity(),
                    getActivity(), 0, userTokent, NotificationListFragment.this);
        }
    };

    private RecyclerOnItemClickListener onItemClickListener =
            new RecyclerOnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Fast repeated taps are dropped.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            // Adapter positions list groups first, then notices. With 2 groups, position 1 opens
            // group 1's second-level list with its id as GROUPID, and position 4 opens notice
            // index 2.
            if (position < notificationEntity.getGroups().size()) {
                intent.setClass(mContext, NotificationSecondListActivity.class);
                intent.putExtra("GROUPID",
                        notificationEntity.getGroups().get(position).getId());
                getActivity().startActivity(intent);
            } else {
                doNormalJumpItemClick(view, position);
            }
        }
    };

    @Override
    public void processNetData(String reqUrl, String result) {
        // Only the list URL is compared after BaseUtil.getGetUrl processes reqUrl; the unread and
        // batch-read replies are matched against the raw reqUrl.
        String url = BaseUtil.getGetUrl(reqUrl);
        if (ApiConstant.NEW_NOTIFICATION_LIST.equals(url)){
            doNotificationCallBack(result);
        } else if (ApiConstant.UNREAD_MESSAGES_URL_V2.equals(reqUrl)) {
            getUnReadMessageCallBack(result);
        } else if (ApiConstant.READ_BATCHMESSAGES_URL.equals(reqUrl)) {
            doAllReadCallBack(result);
        }
    }

    private void doAllReadCallBack(String result) {
        try {
            int ret = JSONParser.getResult(result);
            // Success reloads page 1 of the top-level list so read states refresh; -1 shows a
            // network error toast, and any other code only closes the dialog.
            if (ret == 1) {
                groupId = -1;
                page = 1;
                HttpImpls.getNotificationList(getActivity(), getContext(),
                        userTokent, groupId, page, count, this);
            } else if (ret == -1) {
                Toast.makeText(mContext,"网络异常或超时，请检查网络！",
                        Toast.LENGTH_LONG).show();
            }
            DialogUtil.getInstance().dismissLoadingDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doNotificationCallBack(String result) {
        try {
            int ret = JSONParser.getResult(result);
            if (ret == 1) {
                NotificationEntity notificationEntityReq =
                        JSONParser.getData(result, NotificationEntity.class);
                // Called before notificationEntity is replaced, so it receives the new notices,
                // the notices shown so far, the load kind and the page size to settle the
                // end-of-list state.
                BaseUtil.judgeLastPage(notificationEntityReq.getNotices(),
                        notificationEntity.getNotices(), isDownloadRefresh, count, refreshRecyclerView);
                // Page 1 replaces the whole entity, groups included; later pages append only
                // notices and keep the groups from page 1.
                if (page == 1) {
                    if ((notificationEntityReq.getGroups() != null 
                            && notificationEntityReq.getGroups().size() != 0)
                            || (notificationEntityReq.getNotices() != null 
                            && notificationEntityReq.getNotices().size() != 0)) {//获取的没组或没通知则显示空
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    notificationEntity = notificationEntityReq;
                } else if (page > 1) {
                    notificationEntity.getNotices().addAll(notificationEntityReq.getNotices());
                }
                // The adapter always gets the full accumulated entity, and onRefreshComplete ends
                // the pull indicator on success and on failure alike.
                myAdapter.setNotificationData(notificationEntity);
                myAdapter.notifyDataSetChanged();
                refreshRecyclerView.onRefreshComplete();
            } else {
                // Undoes the increment made by a failed pull-up so the next pull-up asks for the
                // same page again.
                if (!isDownloadRefresh && page > 1) {
                    page -= 1;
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
        // Each resume reloads page 1 and refreshes the unread count, so the list reflects reads
        // made in screens opened from here.
        requestData(true);
        HttpImpls.getUnreadMessagesV2(getActivity(),
                getActivity(), userTokent, NotificationListFragment.this);
    }

    private void getUnReadMessageCallBack(String result) {
        try {
            int ret = JSONParser.getResult(result);
            if (ret == 1) {
                mNotifyDomain = 
                        JSONParser.getData(result, NotifyDomain.class);
                noticeNum = mNotifyDomain.getNotice();
                // The mark-all-read button is shown only while the unread notice count is above
                // zero.
                allReadBtn.setVisibility(noticeNum > 0 ? View.VISIBLE : View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转点击
     */
    private void doNormalJumpItemClick(View view, int position) {
        //跳转通知
        int size = position - notificationEntity.getGroups().size();
        // The notice index is the adapter position minus the number of groups listed before the
        // notices.
        notificationNoticesEntity = notificationEntity.getNotices().get(size);
        // Unread notices, those with isread 0, get their unread marker hidden at once and a read
        // request sent; navigation below happens whether or not the notice was unread.
        if (notificationEntity.getNotices().get(size).getIsread() == 0) {
            // Depends on the item layout: the root is a RelativeLayout whose child 1 is a
            // RelativeLayout, and that layout's child 3 is the marker ImageView; changing the item
            // layout breaks these casts.
            RelativeLayout nullRlayout = (RelativeLayout) view;
            RelativeLayout nullRlayoutTow =
                    (RelativeLayout) nullRlayout.getChildAt(1);
            ImageView nullImage =
                    (ImageView) nullRlayoutTow.getChildAt(3);
            nullImage.setVisibility(View.GONE);
            HttpImpls.getReadMessages(getActivity(), getActivity(),
                    notificationEntity.getNotices().get(size).getId(), this);
        }
        doJumpAction();
    }

    /**
     * 执行跳转动作
     */
    private void doJumpAction() {
        // JumpManager picks the target activity from the notice; with no match, the tap only logs.
        Class<?> noticeClass = JumpManager.getNoticeClass(notificationNoticesEntity);
        if (noticeClass == null) {
            MyLogUtil.e("MyTongZhiListFragment", "no jump class find by type");
            return;
        }
        intent.setClass(mContext, noticeClass);
        // JumpManager adds the extras that the chosen activity needs.
        JumpManager.setNoticeParam(intent, noticeClass, notificationNoticesEntity);
        startActivity(intent);
    }

    /**
     * Registered through NetUtils in initData. Both callbacks release the loading GIF before
     * changing the pager, and do nothing when the pager view is null.
     */
    private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {
        @Override
        public void onErroLoading() {
            if (loadingPagerView != null) {
                loadingPagerView.recycleLoadingGif();
                loadingPagerView.showSafePagerView(3); //显示网络异常
            }
        }

        @Override
        public void onCloseLoading() {
            if (loadingPagerView != null) {
                loadingPagerView.recycleLoadingGif();
                // Hides the pager entirely once loading ends.
                loadingPagerView.setVisibility(View.GONE);
            }
        }
    };
}
