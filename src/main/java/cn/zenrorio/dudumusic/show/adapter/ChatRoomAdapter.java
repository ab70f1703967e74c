/*
 * Feeds a RecyclerView of chat-room messages, picking an item view for each message from its
 * message-type string. getItemViewType maps the string to an int code, and onCreateViewHolder
 * builds the matching view with the at-user listener. onBindViewHolder fills the view through the
 * ChatRoomSetDataCallBack interface, passing the message, the message after it and the adapter.
 * Progress updates arrive as integer payloads instead of full rebinds. Shop name, show time,
 * artist name and movie title are kept on the adapter for item views to read.
 */
package cn.zenrorio.dudumusic.show.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.show.ChatRoomItemView.ChatRoomAppreciateItemView;
import cn.zenrorio.dudumusic.show.ChatRoomItemView.ChatRoomCommentItemView;
import cn.zenrorio.dudumusic.show.ChatRoomItemView.ChatRoomEnterItemView;
import cn.zenrorio.dudumusic.show.ChatRoomItemView.ChatRoomFavourItemView;
import cn.zenrorio.dudumusic.show.ChatRoomItemView.ChatRoomGetKitsItemView;
import cn.zenrorio.dudumusic.show.ChatRoomItemView.ChatRoomGiftItemView;
import cn.zenrorio.dudumusic.show.ChatRoomItemView.ChatRoomImagItemView;
import cn.zenrorio.dudumusic.show.ChatRoomItemView.ChatRoomMovieItemView;
import cn.zenrorio.dudumusic.show.ChatRoomItemView.ChatRoomSongItemView;
import cn.zenrorio.dudumusic.show.ChatRoomItemView.ChatRoomUseKitsItemView;
import cn.zenrorio.dudumusic.show.entity.ChatRoomViewHolder;
import cn.zenrorio.dudumusic.show.iface.ChatRoomSetDataCallBack;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;

import java.util.List;

public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied: removeData edits the caller's list directly, and getItemCount
     * and binding read it live, so outside changes need a matching notify call.
     */
    private List<QQIMBaseInfo> qqimBaseInfoList;//消息列表
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; every code
     * from 1 to 11 has a case there.
     */
    private final int ITEM_TYPE_ENTER = 1;
    private final int ITEM_TYPE_COMMENT = 2;
    private final int ITEM_TYPE_GIFT = 3;
    private final int ITEM_TYPE_APPRECIATE = 4;//手持乐票
    private final int ITEM_TYPE_SONG = 5;
    private final int ITEM_TYPE_FAVOUR = 6; //点赞
    private final int ITEM_TYPE_GET_KITS = 7;//获得锦囊
    private final int ITEM_TYPE_USEKITS = 8;//使用锦囊
    private final int ITEM_TYPE_IMAGE=9;//赠送图片的
    private final int ITEM_TYPE_MOVIE=10;//赠送竖屏的
    private final int ITEM_TYPE_FULL_SCREEN=11;//赠送横屏幕的
    private LayoutInflater mLayoutInflater;
    /**
     * Copied onto each message as it is bound; setShouldShowInclude notifies nothing, so rows
     * already on screen keep the old value until they are rebound.
     */
    private boolean shouldShowInclude;
    private View.OnClickListener onItemClickListener;
    private DialogAtUserListener dialogAtUserListener;

    /**
     * 店名
     */
    private String shopName;

    /**
     * 演出时间
     */
    private String showTime;

    /**
     * 艺人名
     */
    private String allArtistName;

    /**
     * 电影名字
     */
    private String movieTitle;

    /**
     * Must be called before rows are created: each item view gets the listener in its constructor,
     * so holders built earlier keep the previous, possibly null, listener even when recycled.
     */
    public void setDialogAtUserListener(DialogAtUserListener dialogAtUserListener) {
        this.dialogAtUserListener = dialogAtUserListener;
    }

    public ChatRoomAdapter(Context mContext, List<QQIMBaseInfo> qqimList, boolean shouldShowInclude,
                           final View.OnClickListener onItemClickListener) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.qqimBaseInfoList = qqimList;
        this.shouldShowInclude = shouldShowInclude;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ChatRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChatRoomViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_TYPE_ENTER:
                viewHolder = new ChatRoomViewHolder(new ChatRoomEnterItemView(mContext, dialogAtUserListener));
                break;
            case ITEM_TYPE_COMMENT:
                viewHolder = new ChatRoomViewHolder(new ChatRoomCommentItemView(mContext, dialogAtUserListener));
                break;
            case ITEM_TYPE_GIFT:
                viewHolder = new ChatRoomViewHolder(new ChatRoomGiftItemView(mContext, dialogAtUserListener));
                break;
            case ITEM_TYPE_APPRECIATE:
                viewHolder = new ChatRoomViewHolder(new ChatRoomAppreciateItemView(mContext, dialogAtUserListener));
                break;
            case ITEM_TYPE_SONG:
                viewHolder = new ChatRoomViewHolder(new ChatRoomSongItemView(mContext, dialogAtUserListener));
                break;

            case ITEM_TYPE_FAVOUR:
                viewHolder = new ChatRoomViewHolder(new ChatRoomFavourItemView(mContext, dialogAtUserListener));
                break;
            case ITEM_TYPE_GET_KITS:
                viewHolder = new ChatRoomViewHolder(new ChatRoomGetKitsItemView(mContext, dialogAtUserListener));
                break;
            case ITEM_TYPE_USEKITS:
                viewHolder = new ChatRoomViewHolder(new ChatRoomUseKitsItemView(mContext, dialogAtUserListener));
                break;
            case ITEM_TYPE_IMAGE:
                viewHolder = new ChatRoomViewHolder(new ChatRoomImagItemView(mContext, dialogAtUserListener));
                break;
            case ITEM_TYPE_MOVIE:
                viewHolder = new ChatRoomViewHolder(new ChatRoomMovieItemView(mContext, dialogAtUserListener));
                break;
            // Full-screen messages are drawn with the same entry item view as ENTRY messages.
            case ITEM_TYPE_FULL_SCREEN:
                viewHolder = new ChatRoomViewHolder(new ChatRoomEnterItemView(mContext, dialogAtUserListener));
                break;
        }
        return viewHolder;
    }

    /**
     * Binds a full row: with 3 messages, position 2 gets a null nextQQIM and positions 0 and 1 get
     * the message after them; the adapter itself is passed so the view can reach the show fields
     * kept here.
     */
    @Override
    public void onBindViewHolder(ChatRoomViewHolder viewHolder, int position) {
        QQIMBaseInfo qqimBaseInfo = qqimBaseInfoList.get(position);
        qqimBaseInfo.setShouldShowInclude(shouldShowInclude);
        // The cast relies on every view made in onCreateViewHolder implementing
        // ChatRoomSetDataCallBack.
        ChatRoomSetDataCallBack itemView = (ChatRoomSetDataCallBack) viewHolder.itemView;
        QQIMBaseInfo nextQQIM = (position + 1) >= qqimBaseInfoList.size() ? null : qqimBaseInfoList.get(position + 1);
        itemView.setData(qqimBaseInfo, nextQQIM, this);
        if(onItemClickListener != null){
            viewHolder.itemView.setOnClickListener(onItemClickListener);
        }
    }

    /**
     * Partial rebind used by notifyItemProgress: with no payload the base class runs the full
     * two-argument bind; otherwise only the first payload is read as text and parsed, so
     * notifyItemProgress(info, 40) reaches view.update(40) without resetting the row, and
     * non-numeric text makes parseInt throw NumberFormatException.
     */
    @Override
    public void onBindViewHolder(ChatRoomViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.size() == 0) {
            //不是我们要处理的payload,按常规方法处理
            super.onBindViewHolder(holder, position, payloads);
        } else {
            ChatRoomSetDataCallBack view = (ChatRoomSetDataCallBack) holder.itemView;
            int progress = Integer.parseInt(payloads.get(0).toString());
            view.update(progress);
        }
    }

    /**
     * Unlisted type strings fall to the default branch and show as entry rows; a null type makes
     * the string switch throw NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        switch (qqimBaseInfoList.get(position).getMsgType()) {
            case "ENTRY":
                return ITEM_TYPE_ENTER;
            case "COMMENT":
                return ITEM_TYPE_COMMENT;
            case "AWARD":
                return ITEM_TYPE_APPRECIATE;
            case "SONG":
                return ITEM_TYPE_SONG;
            case "VP":
                return ITEM_TYPE_GIFT;
            case "LIKE":
                return ITEM_TYPE_FAVOUR;
            case "GETKIT":
                return ITEM_TYPE_GET_KITS;
            case "USEKIT":
                return ITEM_TYPE_USEKITS;//使用锦囊
            case "IMAGE":
                return ITEM_TYPE_IMAGE;//赠送的图片
            case "VIDEO":
                return ITEM_TYPE_MOVIE;//赠送的是视频
            case "FUL_SCR":
                return ITEM_TYPE_FULL_SCREEN;//赠送的是横屏幕
            default:
                return ITEM_TYPE_ENTER;
        }
    }

    @Override
    public int getItemCount() {
        return qqimBaseInfoList.size();
    }

    /**
     * Removes by position and animates only that row; the index must be within the list.
     */
    public void removeData(int index){
        qqimBaseInfoList.remove(index);
        this.notifyItemRemoved(index);
    }

    /**
     * Matching follows QQIMBaseInfo.equals, so the first equal message is removed; an absent
     * message gives -1, which is passed straight to removeData(int).
     */
    public void removeData(QQIMBaseInfo qqimBaseInfo) {
        int index = qqimBaseInfoList.indexOf(qqimBaseInfo);
        removeData(index);
    }

    /**
     * Sends the progress as a change payload so only the three-argument onBindViewHolder runs for
     * that row; the index is found with indexOf, as in removeData.
     */
    public void notifyItemProgress(QQIMBaseInfo qqimBaseInfo, int progress) {
        this.notifyItemChanged(qqimBaseInfoList.indexOf(qqimBaseInfo), progress);
    }

    public void setShouldShowInclude(boolean shouldShowInclude) {
        this.shouldShowInclude = shouldShowInclude;
    }

    /**
     * These show details are read by item views through the adapter passed to setData; setting
     * them does not refresh rows already bound.
     */
    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getAllArtistName() {
        return allArtistName;
    }

    public void setAllArtistName(String allArtistName) {
        this.allArtistName = allArtistName;
    }

    public String getMovieTitle() {
        return movieTitle;
    }

    public void setMovieTitle(String movieTitle) {
        this.movieTitle = movieTitle;
    }
}
