/*
 * Screen listing the shops passed in through the "shopHomeList" Serializable extra. initView must
 * run before initData, since initData uses refreshView and recyclerView. initData turns off
 * pull-to-refresh, attaches the adapter over shopHomeInfoList and copies the entity's follow-shop
 * list into that list. Network results are ignored, and the back button finishes the screen.
 */
package cn.zenrorio.dudumusic.activity.huodong;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.huodong.adapter.ApplyShopAdapter;
import cn.zenrorio.dudumusic.activity.huodong.entity.ApplyShopListEntity;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeInfoEntity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ApplyShopActivity extends BaseActivity {

    private View btnBack;

    private TextView tvTitle;

    private PullToRefreshRecyclerView refreshView;

    private RecyclerView recyclerView;

    private ApplyShopAdapter shopAdapter;

    /**
     * The adapter gets this same list instance, so setData changes it in place and then notifies
     * the adapter, rather than replacing it.
     */
    private List<ShopHomeInfoEntity> shopHomeInfoList = new ArrayList<ShopHomeInfoEntity>();

    private Context context;


    private ApplyShopListEntity applyShopListEntity;

    @Override
    public void initView() {
        setContentView(R.layout.activity_apply_shop);
        btnBack = findViewById(R.id.apply_shop_back);
        tvTitle = (TextView) findViewById(R.id.apply_shop_title);
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.apply_shop_refreshview);
        recyclerView = refreshView.getRefreshableView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        context = this;
        // DISABLED turns off the pull gestures because the list comes fixed from the intent.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        // initRecycler must come before setData so that shopAdapter exists when
        // notifyDataSetChanged runs.
        initRecycler();
        // The extra must be present, since getFollowShopList is called on the result right away.
        applyShopListEntity = (ApplyShopListEntity) getIntent().getSerializableExtra(
                "shopHomeList");
        setData(applyShopListEntity.getFollowShopList());
    }

    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(onClickListener);
    }

    @Override
    public void processNetData(String object, String daTag) {

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == btnBack) {
                doFinishAction();
            }

        }
    };

    private void initRecycler() {
        shopAdapter = new ApplyShopAdapter(context, shopHomeInfoList);
        recyclerView.setAdapter(shopAdapter);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Declares that item changes don't alter the RecyclerView's own size, so it can skip a
        // full relayout.
        recyclerView.setHasFixedSize(true);
    }

    public void setData(List<ShopHomeInfoEntity> shopList) {
        // A null or empty list keeps the current rows and leaves the title unchanged.
        if (shopList == null || shopList.size() == 0) {
            return;
        }
        shopHomeInfoList.clear();
        shopHomeInfoList.addAll(shopList);
        shopAdapter.notifyDataSetChanged();
        // The count fills the title's format argument as a string, e.g. three shops pass "3".
        tvTitle.setText(getString(R.string.activity_title_shop, "" + shopHomeInfoList.size()));
    }

    @Override
    public void doFinishAction() {
        super.doFinishAction();
    }
}
