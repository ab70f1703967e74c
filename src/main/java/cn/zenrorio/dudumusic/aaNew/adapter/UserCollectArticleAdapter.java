/*
 * Binds a user's collected articles: the column name as title, the article title as body, the
 * author's nickname and avatar, and a background picture. The avatar falls back to the userpic
 * drawable both when the author has no images and as the loader's fallback argument.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.UserCollectArticleEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCollectArticleAdapter extends BaseQuickAdapter<UserCollectArticleEntity, BaseViewHolder> {

    public UserCollectArticleAdapter(@Nullable List<UserCollectArticleEntity> data) {
        super(R.layout.item_user_collect_article, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserCollectArticleEntity item) {
        // getUser is dereferenced without a check, so each entity needs a non-null user.
        helper.setText(R.id.article_title_tv,item.getSpecial_column_name())
                .setText(R.id.article_content_tv,item.getTitle())
                .setText(R.id.article_user_name,item.getUser().getNickname());

        List<?> userImages = item.getUser().getImage();
        // A null or empty image list sets the default avatar directly instead of loading, which
        // also replaces any picture left from a recycled row.
        if (userImages == null || userImages.isEmpty()) {
            helper.setImageResource(R.id.article_user_img, R.drawable.userpic);
        } else {
            ViewUtil.loadImg(mContext,item.getUser().getImage().get(0),(ImageView)helper.getView(R.id.article_user_img),R.drawable.userpic);
        }
        ViewUtil.loadImg(mContext,item.getBackground(),(ImageView)helper.getView(R.id.article_img_rv),R.drawable.find_banner_default);
    }
}
