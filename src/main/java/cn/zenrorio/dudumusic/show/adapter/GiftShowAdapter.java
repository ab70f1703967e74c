/*
 * Feeds a RecyclerView of gift-style messages, mapping each SONG, AWARD, VP or USEKIT message to
 * one of four GiftShowBaseView subclasses. Full binds hand the view its message, the adapter and
 * its position, while payload binds pass a boolean so the view can update in place. The adapter
 * also keeps one show-arrow flag that notifyItemView sets before refreshing a row, and views can
 * read it through isShowArrow.
 */
package cn.zenrorio.dudumusic.show.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.show.entity.GiftShowViewHolder;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.view.gift.GiftShowAppreciateView;
import cn.zenrorio.dudumusic.show.view.gift.GiftShowBaseView;
import cn.zenrorio.dudumusic.show.view.gift.GiftShowGiftView;
import cn.zenrorio.dudumusic.show.view.gift.GiftShowSilkBagView;
import cn.zenrorio.dudumusic.show.view.gift.GiftShowSongView;

import java.util.List;

public class GiftShowAdapter extends RecyclerView.Adapter<GiftShowViewHolder> {

    private Context context;
    private List<QQIMBaseInfo> qqimInfoList;
    private DialogAtUserListener dialogAtUserListener;
    /**
     * One flag for the whole adapter, not one per row: after notifyItemView(2, false), any row
     * bound later also reads false until another call changes it.
     */
    private boolean showArrow = true;
    private final int MSG_TYPE_SONG = 1;
    private final int MSG_TYPE_AWARD = 2;
    private final int MSG_TYPE_VP = 3;
    private final int MSG_TYPE_SILKBAG_EFFECT = 4;

    public GiftShowAdapter(Context context, List<QQIMBaseInfo> infoList) {
        this.qqimInfoList = infoList;
        this.context = context;
    }

    /**
     * 设置回调监听
     *
     * @param dialogAtUserListener 回调
     */
    public void setListener(DialogAtUserListener dialogAtUserListener) {
        this.dialogAtUserListener = dialogAtUserListener;
    }

    @Override
    public GiftShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GiftShowViewHolder viewHolder = null;
        switch (viewType) {
            case MSG_TYPE_SONG:
                viewHolder = new GiftShowViewHolder(new GiftShowSongView(context, dialogAtUserListener));
                break;
            case MSG_TYPE_AWARD:
                viewHolder = new GiftShowViewHolder(new GiftShowAppreciateView(context, dialogAtUserListener));
                break;
            case MSG_TYPE_VP:
                viewHolder = new GiftShowViewHolder(new GiftShowGiftView(context, dialogAtUserListener));
                break;
            case MSG_TYPE_SILKBAG_EFFECT:
                viewHolder = new GiftShowViewHolder(new GiftShowSilkBagView(context, dialogAtUserListener));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GiftShowViewHolder holder, int position) {
        QQIMBaseInfo qqimInfo = qqimInfoList.get(position);
        GiftShowBaseView view = (GiftShowBaseView) holder.itemView;
        view.setData(qqimInfo, this, position);
    }


    /**
     * Only the first payload is read, and Boolean.parseBoolean gives true only for the text "true"
     * in any case, so a payload such as "yes" or 1 updates the view with false; an empty payload
     * list falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(GiftShowViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.size() == 0) {
            //不是我们要处理的payload,按常规方法处理
            super.onBindViewHolder(holder, position, payloads);
        } else {
            GiftShowBaseView view = (GiftShowBaseView) holder.itemView;
            boolean showArrow = Boolean.parseBoolean(payloads.get(0).toString());
            view.update(showArrow);
        }
    }


    @Override
    public int getItemCount() {
        return qqimInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any other type, ENTRY and COMMENT included, is shown with the song view.
        switch (qqimInfoList.get(position).getMsgType()) {
            case "SONG":
                return MSG_TYPE_SONG; //点歌
            case "AWARD":
                return MSG_TYPE_AWARD; //手持固定的乐票
            case "VP":
                return MSG_TYPE_VP; //可以多次赠送的乐票
            case "USEKIT":
                return MSG_TYPE_SILKBAG_EFFECT;//锦囊特效
            default:
                return MSG_TYPE_SONG;
        }
    }

    /**
     * Sends no payload, so the row is fully rebound through setData and has to read the new flag
     * from isShowArrow.
     */
    public void notifyItemView(int position, boolean showArrow) {
        this.showArrow = showArrow;
        this.notifyItemChanged(position);
    }

    public boolean isShowArrow() {
        return showArrow;
    }
}
