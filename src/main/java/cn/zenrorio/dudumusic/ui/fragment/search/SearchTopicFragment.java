/*
 * Displays a fixed list of topic search results handed over in the arguments as a parcelable list
 * under "dataList", with no network loading or paging. findViewById sets the layout manager,
 * initData wraps the list in the adapter, and setListener attaches the adapter, a click handler
 * that opens the tapped topic's details by id, and the row spacing; setListener therefore depends
 * on initData having run first.
 */
package cn.zenrorio.dudumusic.ui.fragment.search;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchFindTopicAdapter;
import cn.zenrorio.dudumusic.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SearchTopicFragment extends BaseFragment {

    private RecyclerView searchFindRv;

    private List<TopicEntity> dataList;

    private SearchFindTopicAdapter adapter;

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
        // Bundle.getParcelableArrayList returns null when the key is absent; the adapter and the
        // click handler both read this same list.
        dataList = getArguments().getParcelableArrayList("dataList");
        adapter = new SearchFindTopicAdapter(dataList);
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void setListener() {
        searchFindRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses dataList rather than the adapter's data; both refer to the list given to
                // the adapter in initData.
                JumpPageManager.jumpTopicDetails(mContext,dataList.get(position).get_id());
            }
        });
        searchFindRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The first row gets a 24dp top gap and each later row 8dp, so for example the
                // third row sits 8dp below the second.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 24);
                } else {
                    outRect.top = BaseUtils.dp2px(mContext, 8);
                }
                outRect.left = BaseUtils.dp2px(mContext, 16);
                // The right inset copies the left one, giving every row 16dp on both sides.
                outRect.right = outRect.left;
            }
        });
    }
}
