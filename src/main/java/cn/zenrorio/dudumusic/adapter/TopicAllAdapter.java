/*
 * Shows topics as chips with at most one selected, and choosing the selected chip again clears it.
 * changeSelectTopic updates selectPosition and rebinds the affected rows, and convert marks the
 * matching row. getSelectTopic returns the chosen entity, or null when none is chosen.
 */
package cn.zenrorio.dudumusic.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicAllAdapter extends BaseQuickAdapter<TopicEntity,BaseViewHolder> {

    /**
     * -1 means no topic is selected.
     */
    private int selectPosition = -1;
    private String topicId;

    public TopicAllAdapter(@Nullable List<TopicEntity> data) {
        super(R.layout.item_topic,data);
    }


    /**
     * 更改选择话题
     */
    public void changeSelectTopic(int position) {
        int lastSelectPosition = selectPosition;
        // Suppose row 3 is selected. Choosing 3 again sets -1 and rebinds row 3. Choosing 5
        // instead rebinds row 3, then stores 5 and rebinds row 5.
        if (position==lastSelectPosition){
            selectPosition=-1;
            notifyItemChanged(lastSelectPosition);
        }else{
            // The old row is rebound only when something was selected, so -1 is never passed to
            // notifyItemChanged.
            if (lastSelectPosition!=-1){
                notifyItemChanged(lastSelectPosition);
            }
            selectPosition=position;
            notifyItemChanged(position);
        }
    }

    public TopicEntity getSelectTopic(){
        if (selectPosition!=-1){
            // The stored position indexes getData directly, so it must still be within the list's
            // range.
            return getData().get(selectPosition);
        }
        return null;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TopicEntity item) {
        RTextView topicTv=helper.getView(R.id.topic_tv);
        helper.setText(R.id.topic_tv,item.getTitle());
        if (helper.getAdapterPosition()==selectPosition){
            topicTv.setSelected(true);
        }else{
            topicTv.setSelected(false);
        }
    }
}
