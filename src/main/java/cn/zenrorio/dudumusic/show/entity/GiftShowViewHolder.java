/*
 * Wraps one gift feed row whose itemView is one of several gift show views and sizes it to full
 * width. It lets callers get the row's head image view, chosen by message type, or run its head
 * image click action.
 */
package cn.zenrorio.dudumusic.show.entity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.show.view.gift.GiftShowAppreciateView;
import cn.zenrorio.dudumusic.show.view.gift.GiftShowBaseView;
import cn.zenrorio.dudumusic.show.view.gift.GiftShowGiftView;
import cn.zenrorio.dudumusic.show.view.gift.GiftShowSilkBagView;
import cn.zenrorio.dudumusic.show.view.gift.GiftShowSongView;

public class GiftShowViewHolder extends RecyclerView.ViewHolder {
    public GiftShowViewHolder(View itemView) {
        super(itemView);
        RecyclerView.LayoutParams layoutParams=new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

    }

    /**
     * Casts itemView to the view class that matches the message type (AWARD, SONG, VP or USEKIT)
     * and returns its head image. Any other type returns null. A null type makes the string switch
     * throw NullPointerException, and an itemView of another class throws ClassCastException.
     */
    public View getHeadView(QQIMBaseInfo base) {
        View view = null;
        switch (base.getMsgType()) {
            case "AWARD":
                view = ((GiftShowAppreciateView) itemView).getHeadImg();
                break;
            case "SONG":
                view = ((GiftShowSongView) itemView).getHeadImg();
                break;
            case "VP":
                view = ((GiftShowGiftView) itemView).getHeadImg();
                break;
            case "USEKIT":
                view = ((GiftShowSilkBagView) itemView).getHeadImg();
                break;
            default:
                break;
        }
        return view;

    }

    /**
     * Passes the token and a null second argument to the base gift view, so itemView must extend
     * GiftShowBaseView.
     */
    public void doHeadImgClickAction(String usertoken) {
        ((GiftShowBaseView) itemView).doHeadImgClickAction(usertoken, null);
    }
}
