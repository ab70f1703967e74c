package cn.zenrorio.dudumusic.widget.videoview;

import android.view.View;

/**
 * Host callbacks for the overlay buttons. canInclude and canShare are read once, when the
 * controller is attached, and they set the button widths.
 */
public interface MediaControllerListener {

    /**
     * 返回时，结束界面
     */
    void onFinish();

    /**
     * 分享
     */
    void onShare();

    /**
     * 保存
     */
    void onSave();

    /**
     * 收录
     */
    void onInclude();

    /**
     * 是否能收录
     * @return  true:能收录;false:不能收录
     */
    boolean canInclude();

    /**
     * 是否能分享
     *
     * @return true:能;false:不能
     */
    boolean canShare();

    /**
     * 开始准备播放了
     */
    void doRealStart();

    /**
     * 填充参数。 pos[0]:歌手的TextView; pos[1]:商家名字的TextView
     *
     * @param views 参数。 pos[0]:歌手的TextView; pos[1]:商家名字的TextView
     */
    void updateView(View... views);
}
