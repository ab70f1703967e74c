/*
 * Binds topic search results with image, title, description and a summary of dynamic and
 * contributor counts. When the adapter is built with a search keyword, titles are passed through
 * ViewUtil.findSearch with that keyword and a colour.
 */
package cn.zenrorio.dudumusic.adapter.searchFindAdapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchFindTopicAdapter extends BaseQuickAdapter<TopicEntity, BaseViewHolder> {
    /**
     * Stays empty with the single-argument constructor, which keeps titles plain.
     */
    private String keySearchString = "";

    public SearchFindTopicAdapter(@Nullable List<TopicEntity> data) {
        super(R.layout.item_search_topic, data);
    }

    public SearchFindTopicAdapter(@Nullable List<TopicEntity> data, String keySearchString) {
        super(R.layout.item_search_topic, data);
        this.keySearchString = keySearchString;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicEntity item) {
        ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.topic_img), R.drawable.find_banner_default);
        helper.setText(R.id.topic_name, TextUtils.isEmpty(keySearchString) ? item.getTitle() : ViewUtil.findSearch(Color.parseColor("#61BEC0"), item.getTitle(), keySearchString))
                .setText(R.id.topic_description, item.getDescription())
                .setText(R.id.topic_dynamic_number, item.getDynamic() + "条动态 · " + item.getUser() + "位贡献者");

    }
}
