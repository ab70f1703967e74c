/*
 * Shows the message center's paged notice list, with an optional system-notice header row built
 * from the "system" argument, and sends taps to article, shop, activity, dynamic, user or artist
 * pages. findViewById must fill the views before initData builds the adapter and the header, and
 * setListener then attaches the refresh, row and avatar listeners to that adapter. getData fetches
 * pages with the user token and updates dataList, the adapter and the refresh footer; refreshData
 * and onLazyLoad both reload from page 1. onActivityResult lowers the header's unread badge when
 * the system-notice screen returns.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.messageCenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.messageCenter.NoticeMessageAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.NoticeMessageDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.NoticeMessageEntity;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.UnreadMessageSystemEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReadNoticeBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.MessageCenterActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.SystemNoticeActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 消息中心 消息界面
 */

public class NoticeMessageFragment extends BaseTableFragment {

    private RecyclerView messageRv;
    private SmartRefreshLayout messageSr;
    private NoticeMessageAdapter dataAdapter;
    /**
     * The adapter holds this same list; its rows sit below the optional header, so list index and
     * adapter position differ by the header count.
     */
    private List<NoticeMessageEntity> dataList;
    private int pagecount, pagesize;
    /**
     * Read from the arguments; when it is null no header is added and messageTag stays null.
     */
    private UnreadMessageSystemEntity system;
    /**
     * Unread marker in the header, visible only while the system notice count is above zero.
     */
    private RLinearLayout messageTag;

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_center;
    }

    @Override
    protected void initData() {
        // The fragment must be created with an arguments Bundle; only the "system" entry in it may
        // be absent.
        system = getArguments().getParcelable("system");
        pagesize = 20;
        dataList = new ArrayList<>();
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        dataAdapter = new NoticeMessageAdapter(dataList);
        dataAdapter.bindToRecyclerView(messageRv);
        if (system != null) {
            //添加头部view
            View view = View.inflate(mContext, R.layout.view_notice_message_head, null);
            messageTag = view.findViewById(R.id.message_tag);
            CustomTextView nameTv = view.findViewById(R.id.user_name_tv);
            CustomTextView contentTv = view.findViewById(R.id.message_content_tv);
            // A count of zero or below hides the marker, and the same rule is applied again in
            // onActivityResult.
            if (system.getNotice() > 0) {
                messageTag.setVisibility(View.VISIBLE);
            } else {
                messageTag.setVisibility(View.GONE);
            }
            nameTv.setText(system.getName());
            contentTv.setText(system.getContent());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 0; onActivityResult ignores the request code and reacts only to
                    // result code 1.
                    startActivityForResult(SystemNoticeActivity.class, 0);
                }
            });
            dataAdapter.addHeaderView(view);
        }
    }

    @Override
    protected void findViewById() {
        messageRv = (RecyclerView) mContentView.findViewById(R.id.message_rv);
        messageSr = (SmartRefreshLayout) mContentView.findViewById(R.id.message_sr);
    }

    @Override
    protected void setListener() {
        messageSr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        dataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only unread entries send a read request, and the entry is flagged read only
                // after the call succeeds. The cast requires the host activity to be
                // MessageCenterActivity.
                if (dataList.get(position).getIsread() == 0) {
                    ((MessageCenterActivity) mContext).readNoticeMessage(new ReadNoticeBody(UserInfoUtils.getUserToken(mContext), dataList.get(position).get_id()), new Action1<BaseEntity>() {
                        @Override
                        public void call(BaseEntity entity) {
                            dataList.get(position).setIsread(1);
                            // Adds the header row count, while dataList itself is indexed by
                            // position.
                            dataAdapter.notifyItemChanged(position + dataAdapter.getHeaderLayoutCount());
                        }
                    });
                }
                // An entry without a detail is still marked read, but nothing opens.
                if (dataList.get(position).getDetail() == null) {
                    return;
                }
                NoticeMessageDetailEntity detail = dataList.get(position).getDetail();
                // The detail's type string picks the target page; article, activity and dynamic
                // also pass the comment id, and unknown types do nothing.
                switch (dataList.get(position).getDetail().getType()) {
                    case "article":
                        JumpPageManager.jumpToArticleDetail(mContext, detail.getId(), detail.getComment_id());
                        break;
                    case "shop":
                        JumpPageManager.jumpToShopHomePage(mContext, detail.getId());
                        break;
                    case "activity":
                        JumpPageManager.jumpActivityPage(mContext, detail.getId(), detail.getComment_id());
                        break;
                    case "dynamic":
                        JumpPageManager.jumpDynamicDetails(mContext, detail.getId(), "", detail.getComment_id());
                        break;
                    default:
                        break;
                }
            }
        });
        dataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the avatar view is handled; taps on other child views are ignored.
                switch (view.getId()) {
                    case R.id.user_photo_iv:
                        // A user or artist sender opens a profile: the artist home page via
                        // artistid when the role string equals UserRoleType.歌手, otherwise the user
                        // home page via id. Other senders fall back to the same detail routing as
                        // a row tap.
                        if (dataList.get(position).getType().equals("user") || dataList.get(position).getType().equals("artist")) {
                            if (dataList.get(position).getUserrole().equals(UserRoleType.歌手.toString())) {
                                JumpPageManager.jumpToArtistHomePage(mContext, dataList.get(position).getArtistid());
                            } else {
                                JumpPageManager.jumpUserHome(mContext, dataList.get(position).getId());
                            }
                        } else if (dataList.get(position).getDetail() != null) {
                            NoticeMessageDetailEntity detail = dataList.get(position).getDetail();
                            switch (dataList.get(position).getDetail().getType()) {
                                case "article":
                                    JumpPageManager.jumpToArticleDetail(mContext, detail.getId(), detail.getComment_id());
                                    break;
                                case "shop":
                                    JumpPageManager.jumpToShopHomePage(mContext, detail.getId());
                                    break;
                                case "activity":
                                    JumpPageManager.jumpActivityPage(mContext, detail.getId(), detail.getComment_id());
                                    break;
                                case "dynamic":
                                    JumpPageManager.jumpDynamicDetails(mContext, detail.getId(), "", detail.getComment_id());
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Reloads from page 1 when triggered from outside this fragment.
     */
    @Override
    public void refreshData() {
        getData(false);
    }

    /**
     * Refresh resets pagecount to 1 and load-more moves to the next page; the error handler undoes
     * that move so a retry requests the same page.
     */
    private void getData(final boolean isMore) {
        if (isMore) {
            pagecount++;
        } else {
            pagecount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getNoticeMessageData(UserInfoUtils.getUserToken(mContext), pagecount, pagesize)
                .compose(RxSchedulers.<BaseEntity<List<NoticeMessageEntity>>>io_main())
                .subscribe(new Action1<BaseEntity<List<NoticeMessageEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<NoticeMessageEntity>> entity) {
                        showLoadingComplete();
                        if (isMore) {
                            // A short page ends paging: with pagesize 20, a load-more that returns
                            // 12 items switches the footer to no-more-data.
                            if (entity.getData().size() < pagesize) {
                                messageSr.finishLoadMoreWithNoMoreData();
                            } else {
                                messageSr.finishLoadMore(true);
                            }
                        } else {
                            // The list is cleared only on refresh, so load-more appends to the
                            // pages already shown.
                            dataList.clear();
                            if (entity.getData().size() >= pagesize) {
                                messageSr.finishRefresh();
                                // A full first page re-enables load-more after an earlier short
                                // page turned it off.
                                messageSr.setNoMoreData(false);
                            } else {
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(true);
                            }
                            // The empty view is set on every refresh and appears only while the
                            // list has no rows.
                            dataAdapter.setEmptyView(ViewUtil.getFullEmptyView(mContext, "没有新消息", R.drawable.artist_dynamic_empty));
                        }
                        dataList.addAll(entity.getData());
                        dataAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        showLoadingError();
                        if (isMore) {
                            // Rolls back the increment made at the start of getData for the failed
                            // page.
                            pagecount--;
                            messageSr.finishLoadMore(false);
                        } else {
                            messageSr.finishRefresh();
                        }
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            if (data != null) {
                // The returned intent carries the number of notices read under the extra named
                // "resultCode"; a missing extra counts as 0.
                int readNum = data.getIntExtra("resultCode", 0);
                // The count is clamped at zero, so 5 unread minus 7 read gives 0 and hides the
                // marker.
                int numStr = system.getNotice() - readNum;
                system.setNotice(numStr > 0 ? numStr : 0);
                if (system.getNotice() > 0) {
                    messageTag.setVisibility(View.VISIBLE);
                } else {
                    messageTag.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onLazyLoad() {
        // The first load shows the loading state, then fetches page 1 as a refresh.
        showLoading();
        getData(false);
    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void processLogic() {

    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }
}
