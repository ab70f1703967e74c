/*
 * Binds topic entries into the search-topic row layout, showing a cover image with the default
 * banner as fallback, then the title, the description and a counts line.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.userAttention;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserAttentionTopicAdapter extends BaseQuickAdapter<TopicEntity, BaseViewHolder> {


    public UserAttentionTopicAdapter(@Nullable List<TopicEntity> data) {
        super(R.layout.item_search_topic, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TopicEntity entity) {
        //话题头像
        ViewUtil.loadImg(mContext,entity.getImage(),(ImageView)holder.getView(R.id.topic_img),
                R.drawable.find_banner_default);
        //话题名称
        holder.setText(R.id.topic_name,entity.getTitle())
                //话题描述
                .setText(R.id.topic_description,entity.getDesc())
                //动态描述
                .setText(R.id.topic_dynamic_number,entity.getDynamic()+"条动态 · "+entity.getUser()+"位贡献者");

    }
}
