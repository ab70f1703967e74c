/*
 * Shows the user's T币 balance and a paged history list. The balance comes from the launching
 * intent's "userTMoney" extra. Records load pageSize at a time, using the last loaded record's id
 * as the cursor, and pulling up on the SmartRefreshLayout fetches the next page. setListener binds
 * the adapter that initData creates around dataList, so initData must have run first. The get
 * button asks the server for a points-mall URL and opens it in WebTitleActivity, and the question
 * icon opens a fixed explanation page.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.UserTMoneyHistoryAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.BaseUserTMoneyHistoryEntity;
import cn.zenrorio.dudumusic.entity.UserTMoneyHistoryEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.AmountTextView;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户T币记录
 */
public class UserTBActivity extends BaseActivity {
    private AmountTextView userBalanceTv;
    private CustomTextView userBalanceUnitTv;
    private RTextView getTTv;
    private AppCompatImageView tBQuestionIv;
    private SmartRefreshLayout tBRecordSr;
    private RecyclerView tBRecordRv;
    private List<UserTMoneyHistoryEntity> dataList;
    private UserTMoneyHistoryAdapter adapter;
    //分页游标：已加载的最后一条记录的id
    private String last_id;
    /**
     * Sent to the server as the page size and used as the last-page threshold: any reply shorter
     * than this means there is no more data.
     */
    private int pageSize = 20;

    /**
     * With isMore false it refreshes: the cursor is reset to null so the first page is requested,
     * and dataList is replaced only once the reply arrives. With isMore true it appends. Example:
     * a refresh returning 20 records calls finishRefresh and sets last_id to the 20th record's id.
     * A following load returning 7 records calls finishLoadMoreWithNoMoreData, and the list grows
     * to 27.
     */
    private void getUserTMoneyHistory(final boolean isMore) {
        if (!isMore) last_id = null;
        rxManager.add(HttpRetrofit.getPrefixServer().getUserTMoneyHistory(UserInfoUtils.getUserToken(), pageSize, last_id)
                .compose(RxSchedulers.<BaseEntity<BaseUserTMoneyHistoryEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<BaseUserTMoneyHistoryEntity>>() {
                    @Override
                    public void accept(BaseEntity<BaseUserTMoneyHistoryEntity> entity) {
                        if (isMore) {
                            if (entity.getData().getList().size() < pageSize) {//当后台到最后一页时
                                tBRecordSr.finishLoadMoreWithNoMoreData();
                            } else {
                                tBRecordSr.finishLoadMore();
                            }
                        } else {
                            showLoadingComplete();
                            if (entity.getData().getList().size() < pageSize) {//无下一页
                                tBRecordSr.finishRefreshWithNoMoreData();
                                // The empty view is set only on a refresh that returns zero
                                // records.
                                if (entity.getData().getList().size() == 0) {
                                    adapter.setEmptyView(ViewUtil.getFullEmptyView(mContext, "您还没有T币记录", R.drawable.img_shop_show_empty));
                                }
                            } else {
                                // Clears any no-more-data flag left by an earlier short page, so
                                // load-more works again after a full refresh.
                                tBRecordSr.setNoMoreData(false);
                                tBRecordSr.finishRefresh();
                            }
                            dataList.clear();
                        }
                        // The cursor moves only on a non-empty page, so an empty reply keeps the
                        // previous last_id.
                        if (entity.getData().getList().size() > 0) {
                            last_id = entity.getData().getList().get(entity.getData().getList().size() - 1).get_id();
                        }
                        dataList.addAll(entity.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure only the refresh or load indicator is stopped. dataList and
                        // last_id keep their values, so a retry requests the same page.
                        if (isMore) {
                            tBRecordSr.finishLoadMore();
                        } else {
                            tBRecordSr.finishRefresh();
                        }
                    }
                }));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_t_b;
    }

    @Override
    protected void findViewById() {
        userBalanceTv = findViewById(R.id.user_balance_tv);
        userBalanceUnitTv = findViewById(R.id.user_balance_unit_tv);
        getTTv = findViewById(R.id.get_t_tv);
        tBQuestionIv = findViewById(R.id.t_b_question_iv);
        tBRecordSr = findViewById(R.id.t_b_record_sr);
        tBRecordRv = findViewById(R.id.t_b_record_rv);
    }

    @Override
    protected void processLogic() {
        getUserTMoneyHistory(false);
    }

    @Override
    protected void setListener() {
        tBRecordRv.setLayoutManager(new LinearLayoutManager(mContext));
        // adapter must already exist here; initData creates it.
        adapter.bindToRecyclerView(tBRecordRv);
        tBRecordSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserTMoneyHistory(true);
            }
        });
        getTTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxManager.add(HttpRetrofit.getPrefixServer().getPointsMallUrl(UserInfoUtils.getUserToken(), "login")
                        .compose(RxSchedulers.<BaseEntity<String>>io_main())
                        .subscribe(new Consumer<BaseEntity<String>>() {
                            @Override
                            public void accept(BaseEntity<String> entity) {
                                // The mall page opens only when the server returns result 1. Other
                                // results do nothing; network errors show a short message.
                                if (entity.getResult() == 1) {
                                    startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", entity.getData()));
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
                            }
                        }));
            }
        });
        tBQuestionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed explanation page, titled T币说明, with its address passed through
                // ServerTypeConstant.at.
                startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("T币说明", ServerTypeConstant.at("https://saas.example/admin/appweb/ddMoneyInfo.html")));
            }
        });
    }

    @Override
    protected String getTCAgentName() {
        return "我的T币";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("T币");
        // The extra is read as a double and truncated by the int cast, so 12.9 shows as 12; when
        // the key is absent, the default 0 is shown.
        userBalanceTv.setText(((int) getIntent().getExtras().getDouble("userTMoney", 0)) + "");
        dataList = new ArrayList<>();
        // The adapter holds dataList itself, so getUserTMoneyHistory changes that list in place
        // and then calls notifyDataSetChanged.
        adapter = new UserTMoneyHistoryAdapter(dataList);
    }
}
