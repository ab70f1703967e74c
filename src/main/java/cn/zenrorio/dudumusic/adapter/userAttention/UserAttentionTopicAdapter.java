/*
 * Binds topic entries into the item_search_topic row layout, showing a cover image with a banner
 * placeholder, the title, the description and one combined count line.
 */
package cn.zenrorio.dudumusic.adapter.userAttention;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserAttentionTopicAdapter extends BaseQuickAdapter<TopicEntity, BaseViewHolder> {


    public UserAttentionTopicAdapter(@Nullable List<TopicEntity> data) {
        super(R.layout.item_search_topic, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TopicEntity item) {

        ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.topic_img), R.drawable.find_banner_default);
        // The count line puts both numbers into one string, so dynamic 12 and user 3 give "12条动态 ·
        // 3位贡献者".
        helper.setText(R.id.topic_name, item.getTitle())
                .setText(R.id.topic_description, item.getDesc())
                .setText(R.id.topic_dynamic_number, item.getDynamic() + "条动态 · " + item.getUser() + "位贡献者");
    }
}
