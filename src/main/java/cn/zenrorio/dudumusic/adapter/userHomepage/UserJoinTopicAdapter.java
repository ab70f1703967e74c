/*
 * Binds each TopicEntity to an item_user_homepage_topic row, putting the title, participant count
 * and image into the row's text and image views.
 */
package cn.zenrorio.dudumusic.adapter.userHomepage;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserJoinTopicAdapter extends BaseQuickAdapter<TopicEntity,BaseViewHolder> {

    public UserJoinTopicAdapter(@Nullable List<TopicEntity> data) {
        super(R.layout.item_user_homepage_topic,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TopicEntity item) {
        // Appending "" turns the count into text; a bare int would pick setText's string-resource
        // overload instead.
        helper.setText(R.id.topic_name_tv,item.getTitle()).setText(R.id.topic_number_people_tv,item.getCount()+"");
        ViewUtil.loadImg(mContext,item.getImage(),(ImageView)helper.getView(R.id.topic_img));
    }
}
