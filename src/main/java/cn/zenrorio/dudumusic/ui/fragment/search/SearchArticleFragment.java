/*
 * Shows a ready-made list of article entities passed in through the fragment arguments under
 * "dataList"; it makes no network request. initData builds a SearchFindArticleAdapter on that
 * list, and setListener binds the adapter to the RecyclerView, adds row spacing and opens the
 * tapped article's detail page by its id. setListener uses the RecyclerView from findViewById and
 * the adapter from initData, so both must have run before it.
 */
package cn.zenrorio.dudumusic.ui.fragment.search;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchFindArticleAdapter;
import cn.zenrorio.dudumusic.entity.search.SearchFindArticleEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SearchArticleFragment extends BaseFragment {

    private RecyclerView searchFindRv;
    private SearchFindArticleAdapter adapter;
    private List<SearchFindArticleEntity> dataList;

    @Override
    protected void findViewById() {
        searchFindRv = (RecyclerView) mContentView.findViewById(R.id.search_find_rv);
    }

    @Override
    protected void initData() {
        // If the fragment was created without arguments, getArguments() returns null and this line
        // throws.
        dataList = getArguments().getParcelableArrayList("dataList");
        adapter = new SearchFindArticleAdapter(dataList);
    }

    @Override
    protected void setListener() {
        searchFindRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(searchFindRv);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is looked up in dataList by position, so dataList must keep the
                // same order as the rows the adapter shows.
                JumpPageManager.jumpToArticleDetail(mContext,dataList.get(position).get_id());
            }
        });
        searchFindRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The first row gets a 24dp top gap and every later row 16dp, so the list starts a
                // little lower than the gap between items.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 24);
                } else {
                    outRect.top = BaseUtils.dp2px(mContext, 16);

                }
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_find;
    }

    @Override
    public void processLogic() {

    }
}
