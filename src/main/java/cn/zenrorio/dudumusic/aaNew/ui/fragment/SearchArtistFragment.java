/*
 * Loads a list of artists for the search page's discovery tab on lazy load and shows it in a
 * vertical RecyclerView. The server request passes the fixed category "artist", and a non-null
 * reply is appended to entityList, which the adapter was built over. Tapping a row opens
 * ArtistHomePageActivity with the row's id under the key "artistId".
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.searchFindAdapter.SearchFindArtistAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.SearchFindArtistEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ArtistHomePageActivity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

/**
 * 搜索页的发现列表中的乐人
 */

public class SearchArtistFragment extends BaseTableFragment {

    private RecyclerView searchFindRv;

    /**
     * The adapter is constructed over this same list instance, so appending here and calling
     * notifyDataSetChanged is how new rows appear.
     */
    private List<SearchFindArtistEntity> entityList;
    private SearchFindArtistAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_find;
    }

    @Override
    protected void initData() {
        entityList = new ArrayList<>();
        // Created in initData, before setListener attaches it to the RecyclerView.
        adapter = new SearchFindArtistAdapter(R.layout.item_search_artist,entityList);
    }

    @Override
    protected void findViewById() {
        searchFindRv = mContentView.findViewById(R.id.search_find_rv);
        searchFindRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void setListener() {
        searchFindRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                // The tap position indexes entityList directly, which matches because the adapter
                // shows that list in order.
                bundle.putString("artistId",entityList.get(position).get_id());
                startActivity(ArtistHomePageActivity.class,bundle);
            }
        });
        searchFindRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                /**
                 * 获取到当前item在列表中的位置
                 * 如果是第一个item，则设置上边距
                 */
                int itemPosition = parent.getChildAdapterPosition(view);

                // getChildAdapterPosition returns -1 for a view with no adapter position, which
                // falls through to the side and bottom margins only.
                if (itemPosition == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 20);
                }

                // Every row gets 16dp left, right and bottom. Rows after the first keep a zero
                // top, so the gap between rows is 16dp while the first row sits 20dp from the top.
                outRect.left = outRect.right = outRect.bottom = BaseUtils.dp2px(mContext, 16);
            }
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void onLazyLoad() {
        //获取搜索页发现中相关的乐人

        HttpRetrofit.getPrefixServer().getSearchArtistData("artist").compose(RxSchedulers.<BaseEntity<List<SearchFindArtistEntity>>>io_main())
                .subscribe(new c<BaseEntity<List<SearchFindArtistEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<SearchFindArtistEntity>> result) {
                        // A null data field leaves the list untouched; otherwise rows are
                        // appended, not replaced, so a repeat load adds to earlier rows.
                        if (result.getData() != null) {
                            entityList.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new c<Throwable>() {
                    // A failed request leaves the list as it was, with no message shown.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
