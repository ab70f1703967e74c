/*
 * Binds each recommended article row: the article image is loaded into recommend_article_iv
 * through ViewUtil.loadImg, and the tag, title and introduction text come straight from the
 * entity. The adapter holds no state of its own and registers no click targets.
 */
package cn.zenrorio.dudumusic.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.article.RecommendArticleEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

//推荐文章
public class RecommendArticleAdapter extends BaseQuickAdapter<RecommendArticleEntity, BaseViewHolder> {

    public RecommendArticleAdapter(@Nullable List<RecommendArticleEntity> data) {
        super(R.layout.item_article_recommend, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecommendArticleEntity item) {

        //加载文章图片
        ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.recommend_article_iv));

        helper.setText(R.id.article_tag_tv, item.getTag())
                .setText(R.id.article_title_tv, item.getTitle())
                .setText(R.id.article_content_tv, item.getIntroduction());

    }
}
