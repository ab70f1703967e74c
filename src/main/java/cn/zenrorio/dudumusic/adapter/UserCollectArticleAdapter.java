/*
 * Binds collected articles to rows. Each row shows the column name as a heading, the article title
 * as body text, the author's nickname and avatar, and a background image with the default banner
 * as placeholder.
 */
package cn.zenrorio.dudumusic.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.UserCollectArticleEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCollectArticleAdapter extends BaseQuickAdapter<UserCollectArticleEntity,BaseViewHolder> {

    public UserCollectArticleAdapter(@Nullable List<UserCollectArticleEntity> data) {
        super(R.layout.item_user_collect_article,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserCollectArticleEntity item) {
        // The heading view gets getSpecial_column_name and the content view gets getTitle. getUser
        // must return non-null for the nickname and the avatar.
        helper.setText(R.id.article_title_tv,item.getSpecial_column_name())
                .setText(R.id.article_content_tv,item.getTitle())
                .setText(R.id.article_user_name,item.getUser().getNickname());
        // A user without images shows the user placeholder as the avatar.
        if (item.getUser().getImage() == null || item.getUser().getImage().isEmpty()) {
            helper.setImageResource(R.id.article_user_img, R.drawable.userpic);
        } else {
            ViewUtil.loadImg(mContext, item.getUser().getImage().get(0),(ImageView) helper.getView(R.id.article_user_img),R.drawable.userpic);
        }
        // The background loads with the default banner as placeholder whatever getBackground
        // returns.
        ViewUtil.loadImg(mContext, item.getBackground(),(ImageView) helper.getView(R.id.article_img_rv),R.drawable.find_banner_default);
    }
}
