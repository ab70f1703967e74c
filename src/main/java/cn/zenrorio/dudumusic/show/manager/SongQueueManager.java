/*
 * Turns "SONG" IM messages into updates of the song-request button and its count tip, one message
 * at a time. A single shared instance is built by getInstance and dropped by clear. setData
 * supplies the views, context and Handler, and must run before any message is handled. The
 * listener pops a message, posts its view update to the Handler, and pops the next one after that
 * update finishes.
 */
package cn.zenrorio.dudumusic.show.manager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.base.MessageQueue;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMSongInfo;
import cn.zenrorio.dudumusic.common.iface.MsgQueueListener;
import cn.zenrorio.dudumusic.common.model.MessageQQ;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.zero.zerolib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SongQueueManager extends MessageQueue{
    /**
     * Reset to null by clear(), so the next getInstance() builds a fresh queue and listener.
     */
    private static SongQueueManager instance;
    private ImageView musicIcon;
    private View blockSongTip;
    private MyTextView tvSongTip;
    private RelativeLayout chooseSongBtn;
    private Context mContext;
    private QQIMBaseInfo dataInfo;
    private Handler myHandler;

    public SongQueueManager(){
        // Field initializers run before the constructor body, so msgQueueListener is already
        // non-null here.
        setMsgQueueListener(msgQueueListener) ;
    }
    public static SongQueueManager getInstance() {
        if(instance == null) {
            instance = new SongQueueManager();
        }
        return instance;
    }

    @Override
    public void clear() {
        super.clear();
        // Unregisters this queue from IMManager before the shared instance is dropped.
        IMManager.getInstance().unregisterMsgObserver(this);
        instance = null;
    }

    public void setData(Context mContext, View blockSongTip, MyTextView tvSongTip, RelativeLayout chooseSongBtn){
        this.blockSongTip = blockSongTip;
        this.tvSongTip = tvSongTip;
        this.mContext = mContext;
        this.musicIcon = musicIcon;
        this.chooseSongBtn = chooseSongBtn;
        // A no-argument Handler binds to the calling thread's Looper, so view updates run on the
        // thread that called setData.
        myHandler = new Handler();
    }

    @Override
    public List<String> getMessageType() {
        // Only the "SONG" type is listed for this queue.
        return new ArrayList<String>(){{
            add("SONG");
        }};
    }

    private MsgQueueListener msgQueueListener = new MsgQueueListener() {

        @Override
        public void startPop() {
            MessageQQ message = pop();
            // A null pop ends the chain of startPop calls until startPop is called again.
            if (message == null) {
                return;
            }
            if (message != null) {
                runBack(message);
            }
        }

        // Updates the song button with the remaining count, then continues with the next message
        private void runBack(final MessageQQ message) {
            dataInfo = message.getQQIMInfo();
            myHandler.post(new Runnable() {
                @Override
                public void run() {

                    // With getLeft() of 0 or less, the no-song background shows and the tip is
                    // hidden; with 3, the can-song icon shows and the tip reads "3".
                    if(((QQIMSongInfo)dataInfo).getLeft() <= 0) {
                        chooseSongBtn.setBackground(mContext.getResources().getDrawable(R.drawable.show_no_song));
                        blockSongTip.setVisibility(View.INVISIBLE);
                    }else {
                        chooseSongBtn.setBackground(mContext.getResources().getDrawable(R.drawable.show_can_song_icon));
                        blockSongTip.setVisibility(View.VISIBLE);

                        LogUtil.e("SongQueue", "剩余可点歌曲:" + ((QQIMSongInfo)dataInfo).getLeft());
                        tvSongTip.setText(((QQIMSongInfo)dataInfo).getLeft()+"");
                    }
                    // Popping only after the update keeps messages handled one at a time and in
                    // order on the Handler's thread.
                    startPop();
                }
            });
        }
    };

}
