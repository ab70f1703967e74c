/*
 * Lays out search results as sections, one row per result group, each with a title, an optional
 * more button and a nested list. For shop and article groups, convert builds a fresh nested
 * adapter from the group's value, binds it to the inner RecyclerView and stores it as the tag of
 * the more button. Clicks on the more button go to this adapter's child click listener. Taps on
 * nested rows open the shop home page or the article detail page by id.
 */
package cn.zenrorio.dudumusic.adapter.searchFindAdapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.search.BaseSearchResultDataEntity;
import cn.zenrorio.dudumusic.entity.search.SearchFindArticleEntity;
import cn.zenrorio.dudumusic.entity.search.SearchFindShopEntity;
import cn.zenrorio.dudumusic.util.JumpPageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchResultNewAdapter extends BaseQuickAdapter<BaseSearchResultDataEntity, BaseViewHolder> {


    public SearchResultNewAdapter(@Nullable List<BaseSearchResultDataEntity> data) {
        super(R.layout.item_search_result, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BaseSearchResultDataEntity item) {
        helper.setText(
                R.id.search_result_tag_tv,
                item.getTitle())
                .setGone(
                        R.id.search_result_more_rt,
                        item.isMore())
                .addOnClickListener(R.id.search_result_more_rt);
        // Rows are recycled, so the nested adapter and the tag are cleared first; without this, a
        // group of a type that binds nothing would still show the previous group's list.
        RecyclerView rv = helper.getView(R.id.search_result_rv);
        rv.setAdapter(null);
        helper.setTag(R.id.search_result_more_rt, null);
        // Only "shop" and "article" bind a nested adapter here. The other listed types leave the
        // nested list without an adapter.
        switch (item.getType()) {
            case "bast_artist":
            case "artist":
                // 艺人
                break;
            case "shop":
                // 店铺
                BaseQuickAdapter<SearchFindShopEntity, BaseViewHolder> adapter = new SearchFindShopAdapter((List<SearchFindShopEntity>) item.getValue());
                // A new vertical layout manager is created on each bind, before the nested adapter
                // is attached to the list.
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                adapter.bindToRecyclerView(rv);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes the nested adapter's own data, so the id comes from
                        // the tapped shop and not from the section.
                        JumpPageManager.jumpToShopHomePage(mContext, ((SearchFindShopEntity) adapter.getData().get(position)).get_id());
                    }
                });
                // The more button carries the nested adapter, so a handler of its click can reach
                // the section's data; other types leave the tag null.
                helper.setTag(R.id.search_result_more_rt, adapter);
                break;
            case "article":
                // 文章
                BaseQuickAdapter<SearchFindArticleEntity, BaseViewHolder> ffleAdapter = new SearchFindArticleAdapter((List<SearchFindArticleEntity>) item.getValue());
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                ffleAdapter.bindToRecyclerView(rv);
                ffleAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        JumpPageManager.jumpToArticleDetail(mContext, ((SearchFindArticleEntity) adapter.getData().get(position)).get_id());
                    }
                });
                helper.setTag(R.id.search_result_more_rt, ffleAdapter);
                break;
            case "topic":
                break;
            case "show":
                break;
            case "activity":
                break;
        }
    }
}
