/*
 * Shows a private-message conversation in a RecyclerView, one PrivateLetterItemView per message in
 * list order. Each message is bound together with the message before it, or with null for the
 * first one.
 */
package cn.zenrorio.dudumusic.show.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.activity.mine.privateletter.PrivateLetterItemView;
import cn.zenrorio.dudumusic.domain.SiXinContentBean;

import java.util.List;

public class PrivateLetterChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SiXinContentBean> privateLetterList;

    public PrivateLetterChatAdapter(Context context, List<SiXinContentBean> privateLetterList) {
        this.context = context;
        this.privateLetterList = privateLetterList;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty conversation instead of an exception.
        return privateLetterList == null ? 0 : privateLetterList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets a fresh PrivateLetterItemView, which the cast in onBindViewHolder
        // relies on.
        return new PrivateLetterChatHolderextends(new PrivateLetterItemView(context));
    }

    /**
     * setData receives the current message, the previous one (null at position 0), and a third
     * argument that is always null here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((PrivateLetterItemView) holder.itemView).setData(privateLetterList.get(position),
                position == 0 ? null : privateLetterList.get(position - 1), null);

    }

    /**
     * Holder with no fields of its own; the bound state lives in the PrivateLetterItemView it
     * wraps.
     */
    public class PrivateLetterChatHolderextends extends RecyclerView.ViewHolder {

        public PrivateLetterChatHolderextends(View itemView) {
            super(itemView);
        }
    }
}
