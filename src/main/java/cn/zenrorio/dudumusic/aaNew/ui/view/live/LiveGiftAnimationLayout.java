/*
 * Keeps at most two gift banners stacked, with the newest at index 0, and decides whether an
 * incoming message updates a banner already shown or gets a new one. setGiftData tries child 0 and
 * then child 1 through isSame, which hands the message to the first banner that matches. Only when
 * neither matches does addGiftView insert a new banner, dropping the older one first if two
 * already exist. Every child is assumed to be a LiveGiftAnimationView.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view.live;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.aaNew.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMGiftMsgEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgAwardInfoEntity;

public class LiveGiftAnimationLayout extends LinearLayout {

    /**
     * Kept so addGiftView can build new banners with the same context this layout was created
     * with.
     */
    private Context mContext;

    public LiveGiftAnimationLayout(Context context) {
        this(context, null);
    }

    public LiveGiftAnimationLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveGiftAnimationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
    }

    /**
     * 添加的礼物数据显示隐藏的item 的显示控件里
     */
    public void setGiftData(LiveGiftHistoryEntity datas, boolean isMatch_TeamCode_Equals) {
        // Checks the newest banner first, then the older one; a match stops the search, so one
        // message updates at most one banner.
        if (getChildCount() > 0) {

            LiveGiftAnimationView animationView = (LiveGiftAnimationView) getChildAt(0);

            boolean same = isSame(animationView, datas,isMatch_TeamCode_Equals);

            if (!same) {

                // getChildAt returns null when there is only one child, which sends the message
                // straight to a new banner.
                if (getChildAt(1) != null) {

                    LiveGiftAnimationView animationView2 = (LiveGiftAnimationView) getChildAt(1);

                    boolean same2 = isSame(animationView2, datas,isMatch_TeamCode_Equals);

                    if (!same2) {
                        addGiftView(datas);
                    }

                } else {
                    addGiftView(datas);
                }

            }

        } else {

            addGiftView(datas);

        }
    }

    /**
     * 判断礼物数据和当前显示的礼物数据是否一致
     * 一致将数据传入显示 返回true
     * 否则返回false
     */
    private boolean isSame(LiveGiftAnimationView animationView, LiveGiftHistoryEntity datas, boolean isMatch_TeamCode_Equals) {

        LiveGiftHistoryEntity giftHistoryEntity = animationView.getGiftData();

        // A banner that hid itself after its countdown has its data set to null, so it never
        // merges and simply waits to be pushed out.
        if (animationView.getGiftData() == null) {
            return false;
        }

        // Messages of different types never merge; a type that no case handles also falls through
        // to false.
        if (giftHistoryEntity.getMsgtype().equals(datas.getMsgtype())) {

            switch (giftHistoryEntity.getMsgtype()) {
                case "VP":

                    IMGiftMsgEntity history = (IMGiftMsgEntity) datas.getValue();

                    IMGiftMsgEntity current = (IMGiftMsgEntity) giftHistoryEntity.getValue();


                    // With the flag set, a VP gift also needs the same team code, so the same gift
                    // from the same user to two teams shows as two banners; without the flag, gift
                    // id and user token alone decide.
                    if (isMatch_TeamCode_Equals){
                        if (history.getVpid().equals(current.getVpid())
                                && history.getUsertoken().equals(current.getUsertoken())
                                && history.getTeamCode() == current.getTeamCode()) {

                            // The matched banner takes the new message, which updates its count
                            // and restarts its countdown, so it stays in place and no new banner
                            // is added.
                            animationView.setGiftData(datas);
                            return true;
                        }

                        return false;
                    }
                    else {

                        if (history.getVpid().equals(current.getVpid()) && history.getUsertoken().equals(current.getUsertoken())) {

                            animationView.setGiftData(datas);
                            return true;
                        }
                        return false;
                    }


                //赞赏比较两个赞赏显示一样就累积
                case "AWARD":

                    IMMsgAwardInfoEntity hentity = (IMMsgAwardInfoEntity) datas.getValue();

                    IMMsgAwardInfoEntity current1 = (IMMsgAwardInfoEntity) giftHistoryEntity.getValue();

                    // Awards merge when the same user rewards the same artist.
                    if (hentity.getArtistid().equals(current1.getArtistid()) && hentity.getUsertoken().equals(current1.getUsertoken())) {

                        animationView.setGiftData(datas);
                        return true;
                    }
                    return false;

                //点歌比较每一次都新增显示
                case "SONG":
                    // Song requests never merge, so every request gets its own banner.
                    return false;

            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * 添加新数据 显示在第一个位置 子view数量为2时先移除第二个
     */
    private void addGiftView(LiveGiftHistoryEntity datas) {

        // Example: with banners [A, B], a new C removes B at index 1 and is inserted at index 0,
        // giving [C, A]; the older banner is dropped even if it is still showing.
        if (getChildCount() == 2) {

            removeViewAt(1);

        }

        LiveGiftAnimationView liveGiftAnimationView = new LiveGiftAnimationView(mContext, datas);

        addView(liveGiftAnimationView, 0);
    }
}
