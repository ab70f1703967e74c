package cn.zenrorio.dudumusic.activity.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.activity.mine.MineManagerActivity;
import cn.zenrorio.dudumusic.activity.yiren.SiXinContentActivity;
import cn.zenrorio.dudumusic.adapter.SiXinListAdapter;
import cn.zenrorio.dudumusic.domain.NotifyDomain;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.SiXinListBean;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.entity.notice.NotificationEntity;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Lists private-message conversations, with a summary row for the newest user notice on top. Every
 * HttpImpls request passes this fragment as its callback, so all responses arrive in onSuccess and
 * are told apart by URL.
 */
public class MySiXinListFragment extends Fragment implements NetUtils.NetCallBackListener {

    private Context mContext;
    private View layout = null;
    private PullToRefreshGridView sixin_list_gv;
    private RelativeLayout sixin_null_rl;
    private PageBean<SiXinListBean> mPageBean;
    private boolean isDownRefresh;
    private List<SiXinListBean> sixinlist;
    private SiXinListAdapter mAdapter;
    private SiXinListBean sixinlistbean;
    private GridView mGridView;
    private String usertoken;
    private Intent intent;
    private SiXinListBean sixinListData;
    private RelativeLayout backBtn;
    private MyTextView readBtn;
    private LoadingPager mLoadingPager;
    private View mErrorView;
    private int pagecount = 1;
    private int pagesize;
    private RelativeLayout userMessageLayout;
    private CustomTextView messageTimeTv, messageContentTv;
    private RTextView messageNumberTv;
    private ImageView personalMessage;
    private NotifyDomain mNotifyDomain;
    private int messageNums;


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mErrorView) {
                /**
                 *  点击刷新数据
                 */
                init();
                pagecount = 1;
                HttpImpls.getSiXinList(getActivity(), mContext, mPageBean.getPagesize(), pagecount, usertoken, MySiXinListFragment.this);
            } else if (v == backBtn) {
                /**
                 * 返回
                 */
                getActivity().finish();
            } else if (v == readBtn) {
                /**
                 *  设为已读
                 */
                showAllReadDialog();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        layout = inflater.inflate(R.layout.fragment_sixin_list, null);
        init();
        return layout;
    }


    /**
     * Also run when the error view is tapped. It looks up the views again, sets the listeners
     * again, and starts a fresh list and adapter. It sends no request; data is requested from
     * onResume and on pull-down.
     */
    private void init() {
        mContext = getActivity();
        sixin_list_gv = (PullToRefreshGridView) layout.findViewById(R.id.sixin_ptrgv);
        sixin_null_rl = (RelativeLayout) layout.findViewById(R.id.sixin_null_rl);
        backBtn = (RelativeLayout) layout.findViewById(R.id.message_list_back);
        readBtn = (MyTextView) layout.findViewById(R.id.message_list_read);
        mLoadingPager = (LoadingPager) layout.findViewById(R.id.loading_view);

        userMessageLayout = (RelativeLayout) layout.findViewById(R.id.user_message_layout);
        messageTimeTv = (CustomTextView) layout.findViewById(R.id.message_time_tv);
        personalMessage = (ImageView) layout.findViewById(R.id.personal_message);
        messageNumberTv = (RTextView) layout.findViewById(R.id.message_number_tv);
        messageContentTv = (CustomTextView) layout.findViewById(R.id.message_content_tv);

        mErrorView = mLoadingPager.getmErrorView();

        // 下拉刷新
        sixin_list_gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                PullDownRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // 上拉加载更多
                PullUpRefresh();

            }
        });

        sixin_list_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ButtonClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Kept in a field because an unread conversation opens only when the
                // READ_MESSAGES_URL response arrives. onSuccess reads this field then, so a second
                // tap before that response changes which conversation opens.
                sixinListData = sixinlist.get(position);
                // An unread item (isread 0) is marked read on the server first, and it opens only
                // if that call returns 1. A read item opens at once.
                if (sixinListData.getIsread() == 0) {
                    HttpImpls.getReadMessages(getActivity(), mContext, sixinListData.get_id(), MySiXinListFragment.this);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("tousertoken", sixinListData.getUsertoken());
                    intent.putExtra("tousername", sixinListData.getUsername());
                    intent.setClass(mContext, SiXinContentActivity.class);
                    startActivity(intent);
                }
            }
        });

        sixin_list_gv.getRefreshableView().setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("确认从列表中移除吗？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is looked up in sixinlist when confirm is tapped, not at
                                // the long-press. If a refresh replaced the list in between, the
                                // position refers to the new list.
                                HttpImpls.getDeleteNotice(getActivity(), mContext, sixinlist.get(position).getUsertoken(),
                                        sixinlist.get(position).getTousertoken(), sixinlist.get(position).get_id(),
                                        MySiXinListFragment.this);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        // Returning true consumes the long press, so the item click listener does
                        // not also fire.
                        return true;
                    }
                });
        NetUtils.setLoadingCallBack(mLoadingCallBack);
        mGridView = sixin_list_gv.getRefreshableView();
        mGridView.setNumColumns(1);
        // 设置模式为pulldowm刷新
        sixin_list_gv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPageBean = new PageBean<SiXinListBean>();
        sixinlist = new ArrayList<SiXinListBean>();
        // Index 0 of the stored user info is the token sent with every request here.
        usertoken = SPUtils.getUserInfo(mContext)[0];
        intent = new Intent();
        mAdapter = new SiXinListAdapter<>(mContext, sixinlist, getActivity());
        mGridView.setAdapter(mAdapter);
        mPageBean.initPage();
        // The next list response replaces the shown list rather than appending to it.
        isDownRefresh = true;
        sixin_null_rl.setOnClickListener(null);
        backBtn.setOnClickListener(mOnClickListener);
        mErrorView.setOnClickListener(mOnClickListener);
        readBtn.setOnClickListener(mOnClickListener);

        userMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 查看用户消息
                 */
                Intent intent = new Intent();
                intent.putExtra("type", 7);
                intent.setClass(mContext, MineManagerActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    private void getUserNotices() {
        // Asks for page 1 with page size 1, so at most the newest notice comes back.
        HttpRetrofit.getPrefixServer().getUserNotices(usertoken, null, 1, 1)
                .compose(RxSchedulers.<BaseEntity<NotificationEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<NotificationEntity>>() {
                    @Override
                    public void accept(BaseEntity<NotificationEntity> NotificationEntity) {
                        // An empty notice list leaves the previous summary text in place. The
                        // adapter is still refreshed.
                        if (NotificationEntity.getData().getNotices().size() > 0) {
                            if (NotificationEntity.getData().getNotices().get(0).getIsread() == 0) {
                                String creatTime = NotificationEntity.getData().getNotices().get(0).getCreatedate();
                                // The time shows everything from index 11 on when
                                // DateUtils.isSameTime holds; otherwise it shows the first 10
                                // characters with '-' turned into '/'. This needs creatTime to be
                                // at least 11 characters long, or substring throws.
                                messageTimeTv.setText(DateUtils.isSameTime(Calendar.getInstance(), creatTime) ? creatTime.substring(11, creatTime.length()) : creatTime.substring(0, 10).replace("-", "/"));
                                messageContentTv.setText(NotificationEntity.getData().getNotices().get(0).getContent());

                                mAdapter.setMessageTime(DateUtils.isSameTime(Calendar.getInstance(), creatTime) ? creatTime.substring(11, creatTime.length()) : creatTime.substring(0, 10).replace("-", "/"));
                                mAdapter.setMessageContent(NotificationEntity.getData().getNotices().get(0).getContent());
                            } else {
                                messageTimeTv.setText("");
                                messageContentTv.setText("");

                                mAdapter.setMessageContent("");
                                mAdapter.setMessageTime("");
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {
        @Override
        public void onErroLoading() {
            if (mLoadingPager != null) {
                mLoadingPager.recycleLoadingGif();
                mLoadingPager.showSafePagerView(3);
            }
        }

        @Override
        public void onCloseLoading() {
            if (mLoadingPager != null) {
                mLoadingPager.recycleLoadingGif();
                mLoadingPager.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onStartRequest() {
    }

    /**
     * 显示全部已读
     */
    private void showAllReadDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否全部设为已读？ ")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogUtil.getInstance().showLoadingDialog(getActivity());
                        // Two batch calls, with 1 and 0. Each success triggers its own reload of
                        // the unread counts and of list page 1, so a full success reloads twice.
                        // The loading dialog shown above is dismissed when a list response is
                        // parsed or a batch call does not succeed.
                        HttpImpls.getReadBatchMessages(getActivity(), getActivity(), 1, usertoken, MySiXinListFragment.this);
                        HttpImpls.getReadBatchMessages(getActivity(), getActivity(), 0, usertoken, MySiXinListFragment.this);
                        dialog.dismiss();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking runs only outside DEBUG. It is paired with onPageEnd in onPause.
        if (!ServerTypeConstant.DEBUG) {
            TCAgent.onPageStart(mContext, "消息中心");
        }
        // Each resume starts again from page 1 and fetches both the unread counts and the first
        // list page.
        pagecount = 1;
        isDownRefresh = true;

        // 获取消息通知
        HttpImpls.getUnreadMessagesV2(getActivity(), getActivity(), usertoken, this);
        /**
         *获取私信列表
         */
        HttpImpls.getSiXinList(getActivity(), mContext, mPageBean.getPagesize(), pagecount, usertoken, this);
    }

    /**
     * 下拉刷新
     */
    private void PullDownRefresh(PullToRefreshBase<GridView> refreshView) {
        String label = android.text.format.DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE
                        | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Page 1 plus isDownRefresh = true makes the response replace the list.
        isDownRefresh = true;
        pagecount = 1;
        HttpImpls.getSiXinList(getActivity(), mContext, mPageBean.getPagesize(), pagecount, usertoken, this);
    }

    /**
     * 上拉刷新
     */
    private void PullUpRefresh() {
        // With isDownRefresh = false the next page's rows are appended to the list.
        isDownRefresh = false;
        pagecount = pagecount + 1;
        HttpImpls.getSiXinList(getActivity(), mContext, mPageBean.getPagesize(), pagecount, usertoken, this);
    }

    @Override
    public void onSuccess(String url, String result) {

        if (ApiConstant.SIXINLIST_URL.equals(url)) {
            int flag;
            try {
                flag = JSONParser.getResult(result);
                if (flag == 1) {
                    sixin_null_rl.setVisibility(View.GONE);
                    Paser_getDuFansList(result);
                }
                if (flag == -1) {

                    // The empty view is shown only when the first page is empty. An empty later
                    // page steps the counter back, so the next load-more asks for that page again.
                    if (pagecount == 1) {
                        sixin_null_rl.setVisibility(View.VISIBLE);
                    }
                    if (pagecount > 1) {
                        pagecount = pagecount - 1;
                    }
                }
                sixin_list_gv.onRefreshComplete();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiConstant.READ_MESSAGES_URL.equals(url)) {
            try {
                if (JSONParser.getResult(result) == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("tousertoken", sixinListData.getUsertoken());
                    intent.putExtra("tousername", sixinListData.getUsername());
                    intent.setClass(mContext, SiXinContentActivity.class);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiConstant.DELETENOTICE_URL.equals(url)) {
            try {
                if (JSONParser.getResult(result) == 1) {
                    // Reloads page 1, and its rows replace the shown list.
                    isDownRefresh = true;
                    pagecount = 1;
                    HttpImpls.getSiXinList(getActivity(), mContext, mPageBean.getPagesize(), 1, usertoken, this);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiConstant.READ_BATCHMESSAGES_URL.equals(url)) {
            try {
                int status = JSONParser.getResult(result);
                if (status == 1) {
                    HttpImpls.getUnreadMessagesV2(getActivity(), getActivity(), usertoken, this);
                    isDownRefresh = true;
                    pagecount = 1;
                    HttpImpls.getSiXinList(getActivity(), mContext, mPageBean.getPagesize(), 1, usertoken, this);
                }
                if (status == -1) {
                    Toast.makeText(mContext, "网络异常或超时，请检查网络！", Toast.LENGTH_LONG).show();
                }
                if (status != 1) {
                    DialogUtil.getInstance().dismissLoadingDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiConstant.UNREAD_MESSAGES_URL_V2.equals(url)) {
            try {
                int result1 = JSONParser.getResult(result);

                setShowPointState(result, result1);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 设置是否显示红点状态
     *
     * @param result  结果
     * @param status  状态
     */
    private void setShowPointState(String result, int status) throws JSONException {
        if (status == 1) {
            mNotifyDomain = JSONParser.getData(result, NotifyDomain.class);
            // The badge is the sum of both counts, e.g. 3 messages + 2 notices shows "5" and makes
            // the read-all button visible.
            messageNums = mNotifyDomain.getMessage() + mNotifyDomain.getNotice();
            readBtn.setVisibility(messageNums > 0 ? View.VISIBLE : View.GONE);
            mAdapter.setMessageNumber(messageNums);
            messageNumberTv.setText(messageNums + "");
            // The notice summary is fetched only after the counts load successfully.
            getUserNotices();
        }
    }

    /**
     * 解析私信列表
     */
    private void Paser_getDuFansList(String result) {
        try {
            Type type = new TypeToken<PageBean<SiXinListBean>>() {
            }.getType();
            mPageBean = JSONParser.getPageBean(result, type);
            if (mPageBean.getResult() == 1) {
                if (mPageBean.getData() == null) {
                    return;
                }
                // The field is pointed at the response list and handed to the adapter, so the
                // adapter, later load-more appends and position lookups on tap and long-press all
                // use one list object.
                if (isDownRefresh) {
                    sixinlist.clear();
                    sixinlist = mPageBean.getData();
                    mAdapter.setList(sixinlist);
                    mAdapter.notifyDataSetChanged();
                } else {
                    List<SiXinListBean> sixin = mPageBean.getData();
                    sixinlist.addAll(sixin);
                    mAdapter.notifyDataSetChanged();
                }
            }

            // Runs only for a -1 result.
            if (mPageBean.getResult() == -1 && (mPageBean.getData().size() == 0 || mPageBean.getData() == null)) {
                List<SiXinListBean> sixin = mPageBean.getData();
                sixinlist.addAll(sixin);
                mAdapter.notifyDataSetChanged();
            }
            // Recomputed from the last known unread count, because a reload can follow a read-all.
            readBtn.setVisibility(messageNums > 0 ? View.VISIBLE : View.GONE);
            // Closes the dialog opened by the read-all confirmation. It also runs after ordinary
            // loads.
            DialogUtil.getInstance().dismissLoadingDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, HttpException exception, String error) {
        // Any failed request, whatever its URL, shows the empty view.
        sixin_null_rl.setVisibility(View.VISIBLE);
        sixin_list_gv.onRefreshComplete();
        if (ApiConstant.READ_BATCHMESSAGES_URL.equals(url)) {
            DialogUtil.getInstance().dismissLoadingDialog();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (!ServerTypeConstant.DEBUG) {
            TCAgent.onPageEnd(mContext, "消息中心");
        }
    }
}
