/*
 * Lets the user pick one of the current artist's shows, or no show, and hands the choice back to
 * the screen that opened it. initData builds an empty list bound to the adapter with a header row,
 * and processLogic fills that list from the server. The header or a row click stores the choice in
 * the intent field and then calls onBackPressed, which turns that field into the activity result.
 * The result code is RESULT_CANCELED whether or not a choice was made, so only the showId and
 * showName extras tell a pick apart from a plain back.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.DynamicReleaseShowAdapter;
import cn.zenrorio.dudumusic.entity.ArtistLiveEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DynamicReleaseShowActivity extends BaseActivity {
    private SmartRefreshLayout showSl;
    private RecyclerView showRv;
    private DynamicReleaseShowAdapter adapter;
    private List<ArtistLiveEntity> dataList;
    /**
     * Reply built by a click; it stays null when the user leaves with back, and then no extras are
     * returned.
     */
    private Intent intent;

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_release_show;
    }

    @Override
    protected void findViewById() {
        showSl = (SmartRefreshLayout) findViewById(R.id.show_sl);
        showRv = (RecyclerView) findViewById(R.id.show_rv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("我的演出");
        dataList = new ArrayList<>();
        showRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DynamicReleaseShowAdapter(dataList);
        adapter.bindToRecyclerView(showRv);
        // The header is added to the adapter, not to dataList, and its own click listener handles
        // it.
        CustomTextView view = (CustomTextView) View.inflate(mContext, R.layout.view_dynamic_release_address_head, null);
        view.setText("不显示演出");
        adapter.addHeaderView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent();
                // Empty strings mean "no show", which differs from a null intent, meaning the user
                // left without choosing.
                intent.putExtra("showId", "");
                intent.putExtra("showName", "");
                onBackPressed();
            }
        });
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent();
                // The id and name are copied from the clicked row's entity at click time.
                intent.putExtra("showId", dataList.get(position).get_id());
                intent.putExtra("showName", dataList.get(position).getShopname());
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic() {
        getArtistShowData();
    }

    /**
     * 获取演出
     */
    private void getArtistShowData() {
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getArtistLiveList(UserInfoUtils.getArtistId())
                .compose(RxSchedulers.<BaseEntity<List<ArtistLiveEntity>>>io_main())
                .subscribe(new Consumer<BaseEntity<List<ArtistLiveEntity>>>() {
                    @Override
                    public void accept(final BaseEntity<List<ArtistLiveEntity>> entity) {
                        // The list is refilled in place rather than reassigned because the adapter
                        // was built around this same list object.
                        dataList.clear();
                        dataList.addAll(entity.getData());
                        // The empty view is set only for a zero-length reply; with data the rows
                        // are shown directly.
                        if (entity.getData().size() == 0) {
                            adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "你目前没有演出", R.drawable.calendar_null_img));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // On failure dataList is left as it was, and the retry view calls this
                        // method again, repeating the whole request.
                        View emptyView = ViewUtil.getEmptyView(mContext, "加载失败，点击重试", R.drawable.calendar_null_img);
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getArtistShowData();
                            }
                        });
                        adapter.setEmptyView(emptyView);
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // Null means no header or row was clicked, so the result carries no data.
        if (intent != null) {
            setResult(RESULT_CANCELED, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    @Override
    protected String getTCAgentName() {
        return "发动态选择演出";
    }

}
