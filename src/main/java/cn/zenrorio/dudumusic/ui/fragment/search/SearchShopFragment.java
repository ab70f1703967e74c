/*
 * Displays a fixed list of shop search results handed over in the arguments as a parcelable list
 * under "dataList", with no network loading or paging. findViewById sets the layout manager,
 * initData wraps the list in the adapter, and setListener attaches that adapter, the click handler
 * and the spacing, so initData has to run before setListener. Tapping a row opens that shop's home
 * page by its id.
 */
package cn.zenrorio.dudumusic.ui.fragment.search;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchFindShopAdapter;
import cn.zenrorio.dudumusic.entity.search.SearchFindShopEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SearchShopFragment extends BaseFragment {

    private RecyclerView searchFindRv;

    private List<SearchFindShopEntity> dataList;

    private SearchFindShopAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_find;
    }

    @Override
    protected void findViewById() {
        searchFindRv = (RecyclerView) mContentView.findViewById(R.id.search_find_rv);
        searchFindRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        // Bundle.getParcelableArrayList returns null when the key is absent; the same list object
        // is then held by the adapter.
        dataList = getArguments().getParcelableArrayList("dataList");
        adapter = new SearchFindShopAdapter(dataList);
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void setListener() {
        // The adapter is attached here rather than in initData, so the list stays empty until
        // setListener runs.
        searchFindRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpPageManager.jumpToShopHomePage(mContext,dataList.get(position).get_id());
            }
        });
        searchFindRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first row gets a 12dp top gap; every other row gets no extra offset.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 12);
                }
            }
        });
    }
}
