/*
 * Binds topic search results, one row each with a cover image, title, description and a line
 * joining the dynamic count and the contributor count. The cover falls back to the default banner
 * drawable, and a divider line shows for every row except the one at layout position 0.
 */
package cn.zenrorio.dudumusic.adapter.searchFindAdapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchResultTopicAdapter extends BaseQuickAdapter<TopicEntity, BaseViewHolder> {

    public SearchResultTopicAdapter(@Nullable List<TopicEntity> data) {
        super(R.layout.item_search_result_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicEntity item) {
        ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.topic_img), R.drawable.find_banner_default);
        helper.setText(R.id.topic_name, item.getTitle())
                .setText(R.id.topic_description, item.getDescription())
                .setText(R.id.topic_dynamic_number, item.getDynamic() + "条动态 · " + item.getUser() + "位贡献者")
                .setGone(R.id.line, helper.getLayoutPosition() != 0);

    }
}
