/*
 * Binds article search results with image, title, description and like, favourite and comment
 * counts, and wires the like and favourite buttons to network calls. When a search keyword was
 * given, the title goes through ViewUtil.findSearch with that keyword and a colour. Each click
 * callback edits the bound entity in place and then calls notifyItemChanged, so convert redraws
 * the row from the updated counts and flags.
 */
package cn.zenrorio.dudumusic.adapter.searchFindAdapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.search.SearchFindArticleEntity;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class SearchFindArticleAdapter extends BaseQuickAdapter<SearchFindArticleEntity, BaseViewHolder> {
    /**
     * Empty unless the second constructor supplies it; empty means titles are shown unchanged.
     */
    private String keySearchString = "";

    public SearchFindArticleAdapter(@Nullable List<SearchFindArticleEntity> data) {
        super(R.layout.item_search_article, data);
    }

    public SearchFindArticleAdapter(@Nullable List<SearchFindArticleEntity> data, String keySearchString) {
        super(R.layout.item_search_article, data);
        this.keySearchString = keySearchString;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchFindArticleEntity item) {
        ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.article_img_iv), R.drawable.find_banner_default);
        helper.setText(R.id.name, TextUtils.isEmpty(keySearchString) ? item.getTitle() : ViewUtil.findSearch(Color.parseColor("#61BEC0"), item.getTitle(), keySearchString))
                .setText(R.id.article_description, item.getDescription())
                .setText(R.id.article_like_count_tv, item.getLikecount() + "")
                .setText(R.id.article_collection_count_tv, item.getFavoritecount() + "")
                .setText(R.id.article_comment_count_tv, item.getCommentcount() + "")
                .setGone(R.id.line, helper.getLayoutPosition() != 0)
                .setImageResource(R.id.search_like_iv, item.isIs_like() ? R.drawable.icon_like_dynamic_list_selected : R.drawable.icon_search_like)
                .setImageResource(R.id.search_collection_iv, item.isIs_favorite() ? R.drawable.collect_select_icon : R.drawable.icon_search_collection);
        // Listeners are set on every bind, replacing the one left on a recycled view. Each
        // captures this call's item, so a click acts on the entity currently shown.
        helper.getView(R.id.search_like_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already liked article only gets a toast; no unlike request is made.
                if (item.isIs_like()) {
                    BaseUtils.toastErrorShow(mContext, "你已点赞");
                } else {
                    HttpUtil.ArticleLike(mContext, item.get_id(), new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity baseEntity) throws Throwable {
                                    item.setLikecount(item.getLikecount() + 1);
                                    item.setIs_like(true);
                                    // getAdapterPosition is read when the response arrives, so the
                                    // row refreshed is the item's position at that moment, not at
                                    // bind time.
                                    notifyItemChanged(helper.getAdapterPosition());
                                }
                            }
                    );
                }
            }
        });
        helper.getView(R.id.search_collection_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current favourite flag is sent with the request and the success branch flips
                // it, so one button toggles the favourite.
                HttpUtil.ArticleCollect(mContext, item.get_id(), item.isIs_favorite(), "article", new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        // Only result 1 changes local state; for example, a favourited article
                        // with 5 favourites becomes unfavourited with 4. Any other result leaves
                        // the entity as it is and shows the error text from the response.
                        if (baseEntity.getResult() == 1) {
                            if (item.isIs_favorite()) {
                                item.setFavoritecount(item.getFavoritecount() - 1);
                                item.setIs_favorite(false);
                            } else {
                                item.setFavoritecount(item.getFavoritecount() + 1);
                                item.setIs_favorite(true);
                            }
                            notifyItemChanged(helper.getAdapterPosition());
                        } else {
                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                        }

                    }
                });
            }
        });
    }
}
