/*
 * Lists the shops the user has visited and opens a shop's home page when an item is tapped. The
 * list comes from BaseSharedPreferences.getShopHistory, read once in initData, and no method in
 * this class reads it again. processLogic does nothing, and setListener adds the spacing and the
 * click handler after the adapter is bound.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.ShopHistoryAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.ShopEntity;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ShopHistoryActivity extends BaseNewActivity {

    private RecyclerView shopHistoryRv;
    private List<ShopEntity> dataList;
    private ShopHistoryAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_history;
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void findViewById() {
        shopHistoryRv = findViewById(R.id.shop_history_rv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("我逛过");
        // This list object is both the adapter's data and what the click handler indexes by
        // position, so the two stay in step.
        dataList = BaseSharedPreferences.getShopHistory();
        adapter = new ShopHistoryAdapter(dataList);
        shopHistoryRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(shopHistoryRv);
    }

    @Override
    protected void setListener() {
        shopHistoryRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first item gets a 10dp top offset, while every item gets 10dp left,
                // right and bottom. The gap between two items is therefore 10dp, not 20dp.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 10.0f);
                }
                outRect.left = outRect.right = outRect.bottom = BaseUtils.dp2px(mContext, 10.0f);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped shop's _id to JumpPageManager.jumpToShopHomePage.
                JumpPageManager.jumpToShopHomePage(mContext, dataList.get(position).get_id());
            }
        });
    }
}
