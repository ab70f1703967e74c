/*
 * Shows a ready-made list of artist entities passed in through the fragment arguments under
 * "dataList", with no network request. findViewById sets up the RecyclerView's layout manager,
 * initData builds the adapter on the list, and setListener attaches it, adds spacing and handles
 * taps. Tapping a row starts ArtistHomePageActivity with the row's id under "artistId".
 * setListener needs both earlier steps, because it uses the RecyclerView and the adapter they
 * create.
 */
package cn.zenrorio.dudumusic.ui.fragment.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchFindArtistAdapter;
import cn.zenrorio.dudumusic.entity.search.SearchFindArtistEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.ArtistHomePageActivity;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SearchArtistFragment extends BaseFragment {

    private RecyclerView searchFindRv;
    private SearchFindArtistAdapter adapter;
    private List<SearchFindArtistEntity> dataList;

    @Override
    protected void findViewById() {
        searchFindRv = (RecyclerView) mContentView.findViewById(R.id.search_find_rv);
        // The layout manager is set here, as soon as the view is found, before any adapter is
        // attached.
        searchFindRv.setLayoutManager(new LinearLayoutManager(mContext));

    }

    @Override
    protected void initData() {
        dataList = getArguments().getParcelableArrayList("dataList");
        adapter = new SearchFindArtistAdapter(dataList);
    }

    @Override
    protected void setListener() {
        searchFindRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The target activity reads the artist from this "artistId" extra; the row is
                // found in dataList by its position.
                bundle.putString("artistId", dataList.get(position).get_id());
                startActivity(ArtistHomePageActivity.class, bundle);
            }
        });
        searchFindRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The first row gets a 24dp top gap and each later row 18dp, so the list starts
                // lower than the spacing between artists.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 24);
                } else {
                    outRect.top = BaseUtils.dp2px(mContext, 18);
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
