/*
 * Binds topic rows for the site-wide search page in the item_search_topic layout, filling the
 * topic image, title, description and a combined count line from each TopicEntity.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.searchFindAdapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 全站搜索首页 话题适配器
 */
public class SearchFindTopicAdapter extends BaseQuickAdapter<TopicEntity, BaseViewHolder> {

    public SearchFindTopicAdapter(@Nullable List<TopicEntity> data) {
        super(R.layout.item_search_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicEntity item) {

        //话题图片
        ImageView topic_img = holder.getView(R.id.topic_img);
        ViewUtil.loadImg(mContext, item.getImage(), topic_img, R.drawable.find_banner_default);

        holder.setText(R.id.topic_name, item.getTitle())
                .setText(R.id.topic_description, item.getDescription())
                .setText(R.id.topic_dynamic_number, item.getDynamic() + "条动态 · " + item.getUser() + "位贡献者");
    }
}
