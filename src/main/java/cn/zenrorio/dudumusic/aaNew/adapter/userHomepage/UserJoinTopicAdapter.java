/*
 * Binds each topic to an item_user_homepage_topic row, showing its title, its count as text and
 * its image.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.userHomepage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserJoinTopicAdapter extends BaseQuickAdapter<TopicEntity, BaseViewHolder> {


    public UserJoinTopicAdapter(@Nullable List<TopicEntity> data) {
        super(R.layout.item_user_homepage_topic, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TopicEntity item) {
        // Appending an empty string turns the count into text. With a numeric count, this keeps
        // the call on the text overload rather than one taking a string resource id.
        helper.setText(R.id.topic_name_tv, item.getTitle())
                .setText(R.id.topic_number_people_tv, item.getCount() + "");
        ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.topic_img));
    }
}
