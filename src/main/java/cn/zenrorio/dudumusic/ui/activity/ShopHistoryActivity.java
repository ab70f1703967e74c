/*
 * Lists the shops the user has visited, read from BaseSharedPreferences rather than the network.
 * That is why processLogic has nothing to do. Tapping an entry opens that shop's home page through
 * JumpPageManager.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.ShopHistoryAdapter;
import cn.zenrorio.dudumusic.entity.ShopEntity;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ShopHistoryActivity extends BaseActivity {
    //视图UI
    private RecyclerView    shopHistoryRv;

    //数据
    private ShopHistoryAdapter  adapter;
    private List<ShopEntity>    dataList;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_history;
    }

    @Override
    protected void findViewById() {
        shopHistoryRv = findViewById(R.id.shop_history_rv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("我逛过");
        // The history is read once, here. Nothing in this class reloads it while the screen stays
        // open.
        dataList = BaseSharedPreferences.getShopHistory();
        adapter = new ShopHistoryAdapter(dataList);
        shopHistoryRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(shopHistoryRv);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        shopHistoryRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first row gets an extra 12dp at the top, and every row gets 8dp on the
                // left, right and bottom. Two adjacent rows are therefore 8dp apart, from the
                // upper row's bottom inset.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 12.0F);
                }
                int dp8 = BaseUtils.dp2px(mContext, 8.0F);
                outRect.left = dp8;
                outRect.right = dp8;
                outRect.bottom = dp8;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // dataList is the list the adapter was built with, so position maps straight to
                // the tapped shop.
                JumpPageManager.jumpToShopHomePage(mContext, dataList.get(position).get_id());
            }
        });
    }
}
