/*
 * Shows the logged-in user's notice messages, loaded by user token 20 at a time with
 * pull-to-refresh and load-more. When the arguments carry a "system" entry, a header row sums up
 * system notices and shows a red tag while its unread count is above zero. Clicking the header
 * opens SystemNoticeActivity for a result, and onActivityResult lowers that count by the number
 * the activity reports as read. getData follows the same pattern as in the gift list: page 1
 * replaces dataList and later pages append to it. A tapped unread item is marked read through the
 * host MessageCenterActivity and then routed by its detail type. Avatar taps route by message type
 * and user role.
 */
package cn.zenrorio.dudumusic.ui.fragment.messageCenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.messageCenter.NoticeMessageAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.NoticeMessageDetailEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.NoticeMessageEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.UnreadMessageSystemEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ReadNoticeBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.MessageCenterActivity;
import cn.zenrorio.dudumusic.ui.activity.SystemNoticeActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NoticeMessageFragment extends BaseTableFragment {
    private SmartRefreshLayout messageSr;
    private RecyclerView messageRv;
    private int pagesize, pagecount;
    private NoticeMessageAdapter dataAdapter;
    private List<NoticeMessageEntity> dataList;
    private RLinearLayout messageTag;
    /**
     * Holds the unread system-notice count that decides whether messageTag shows; it is null when
     * no header was built.
     */
    private UnreadMessageSystemEntity system;

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_center;
    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    /**
     * Lets outside callers reload page 1; unlike onLazyLoad, it shows no loading overlay.
     */
    @Override
    public void refreshData() {
        getData(false);
    }
    @Override
    public void processLogic() {
    }

    @Override
    protected void findViewById() {
        messageRv = mContentView.findViewById(R.id.message_rv);
        messageSr = mContentView.findViewById(R.id.message_sr);
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here, but the "system" entry may be missing, in which
        // case no header is built.
        system = getArguments().getParcelable("system");
        pagesize = 20;
        dataList = new ArrayList<>();
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        dataAdapter = new NoticeMessageAdapter(dataList);
        dataAdapter.bindToRecyclerView(messageRv);
        // Without a header, messageTag stays null and no row comes before the data rows.
        if (system != null) {
            View view = View.inflate(mContext, R.layout.view_notice_message_head, null);
            messageTag = view.findViewById(R.id.message_tag);
            // The views are CustomTextView instances; only the TextView setText API is used on
            // them.
            TextView nameTv = (CustomTextView) view.findViewById(R.id.user_name_tv);
            TextView contentTv = (CustomTextView) view.findViewById(R.id.message_content_tv);
            // The red tag shows only for a positive count, the same rule onActivityResult applies
            // later.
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
                    // Request code 0 is not checked on return; onActivityResult keys only on
                    // result code 1.
                    startActivityForResult(SystemNoticeActivity.class,0);
                }
            });
            // The header takes adapter row 0, so adapter rows are one ahead of dataList indices
            // whenever a header exists.
            dataAdapter.addHeaderView(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the header click starts an activity for result. The header exists only when system
        // is non-null, so system and messageTag are set here. Result code 1 with an Intent carries
        // the number of notices read under the "resultCount" extra.
        if (resultCode == 1 && data!=null) {
            int readNum = data.getIntExtra("resultCount", 0);
            // The count is clamped at zero so the tag logic never sees a negative value: 5 unread
            // minus 7 reported gives -2, which is stored as 0 and hides the tag.
            int tempNum = system.getNotice() - readNum;
            system.setNotice(tempNum > 0 ? tempNum : 0);
            if (system.getNotice() > 0) {
                messageTag.setVisibility(View.VISIBLE);
            } else {
                messageTag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLazyLoad() {
        showLoading();
        getData(false);
    }

    /**
     * isMore true appends the next page, false reloads page 1; the no-more-data state comes from
     * comparing the returned size with pagesize.
     */
    private void getData(final boolean isMore) {
        if (isMore) {
            pagecount++;
        } else {
            pagecount = 1;
        }
        // Unlike the gift list, this request is keyed by the user token rather than an artist id.
        rxManager.add(HttpRetrofit.getPrefixServer().getNoticeMessageData(UserInfoUtils.getUserToken(), pagecount, pagesize)
                .compose(RxSchedulers.<BaseEntity<List<NoticeMessageEntity>>>io_main()).subscribe(new Consumer<BaseEntity<List<NoticeMessageEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<NoticeMessageEntity>> entity) {
                        showLoadingComplete();
                        if (isMore) {
                            if (entity.getData().size() < pagesize) {
                                messageSr.finishLoadMoreWithNoMoreData();
                            }else {
                                messageSr.finishLoadMore(true);
                            }
                        }else{
                            // The list is cleared only on a successful refresh, so an error keeps
                            // the rows already shown.
                            dataList.clear();
                            if (entity.getData().size() >= pagesize) {
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(false);
                            }else{
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(true);
                            }
                            dataAdapter.setEmptyView(ViewUtil.getFullEmptyView(mContext, "没有新消息", R.drawable.artist_dynamic_empty));
                        }
                        dataList.addAll(entity.getData());
                        dataAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showLoadingError();
                        if (isMore) {
                            // Rolls the page back so a retried load-more asks for the page that
                            // failed.
                            pagecount--;
                            messageSr.finishLoadMore(false);
                        } else {
                            messageSr.finishRefresh();
                        }
                    }
                }));
    }

    @Override
    protected void setListener() {
        messageSr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                getData(true);
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        dataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The cast requires the host activity to be MessageCenterActivity, and only unread
                // items trigger the read call.
                if (dataList.get(position).getIsread() == 0) {
                    ((MessageCenterActivity) mContext).readNoticeMessage(new ReadNoticeBody(UserInfoUtils.getUserToken(), dataList.get(position).get_id()), new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            dataList.get(position).setIsread(1);
                            // Click positions index dataList, but notifyItemChanged takes an
                            // adapter row. The header added in initData, when there is one, takes
                            // row 0, so the index shifts by the header count.
                            dataAdapter.notifyItemChanged(position + dataAdapter.getHeaderLayoutCount());
                        }
                    });
                }

                // Items with no detail open nothing, and a detail type other than the four listed
                // also opens nothing.
                if (dataList.get(position).getDetail() != null) {
                    NoticeMessageDetailEntity detail = dataList.get(position).getDetail();
                    switch (dataList.get(position).getDetail().getType()) {
                        case "shop":
                            JumpPageManager.jumpToShopHomePage(mContext, detail.getId());
                            break;
                        case "dynamic":
                            JumpPageManager.jumpDynamicDetails(mContext,detail.getId(),"",detail.getComment_id());
                            break;
                        case "article":
                            JumpPageManager.jumpToArticleDetail(mContext, detail.getId(),detail.getComment_id());
                            break;
                        case "activity":
                            JumpPageManager.jumpActivityPage(mContext, detail.getId(),detail.getComment_id());
                            break;
                    }
                }

            }
        });

        dataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the avatar view are handled; other child views registered with the
                // adapter do nothing here.
                if (view.getId() == R.id.user_photo_iv) {
                    // Messages of type "user" or "artist" open a profile: the artist home page
                    // when userrole equals the UserRoleType.歌手 constant's string, and the user
                    // home page otherwise.
                    if (dataList.get(position).getType().equals("user") || dataList.get(position).getType().equals("artist")) {
                        if(dataList.get(position).getUserrole().equals(UserRoleType.歌手.toString())){
                            JumpPageManager.jumpToArtistHomePage(mContext, dataList.get(position).getArtistid());
                        }else{
                            JumpPageManager.jumpUserHome(mContext, dataList.get(position).getId());
                        }
                    } else {
                        // Every other message type falls back to the same detail-type routing that
                        // a tap on the whole item uses.
                        if(dataList.get(position).getDetail()!=null){
                            NoticeMessageDetailEntity detail=dataList.get(position).getDetail();
                            switch (dataList.get(position).getDetail().getType()){
                                case "shop":
                                    JumpPageManager.jumpToShopHomePage(mContext, detail.getId());
                                    break;
                                case "dynamic":
                                    JumpPageManager.jumpDynamicDetails(mContext,detail.getId(),"",detail.getComment_id());
                                    break;
                                case "article":
                                    JumpPageManager.jumpToArticleDetail(mContext, detail.getId(),detail.getComment_id());
                                    break;
                                case "activity":
                                    JumpPageManager.jumpActivityPage(mContext, detail.getId(),detail.getComment_id());
                                    break;
                            }
                        }
                    }
                }
            }
        });
    }

}
