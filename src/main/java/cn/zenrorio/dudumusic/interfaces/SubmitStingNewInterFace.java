/*
 * Receives submitted text together with the selected media list and a type code passed as a
 * string.
 */
package cn.zenrorio.dudumusic.interfaces;

import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;

import java.util.List;

public interface SubmitStingNewInterFace {
    //type: 1:文本，2：图片，3：视频，4：语音 ,5 文本+图片，6：文本+视频
    void getString(String text,List<LocalMedia> picLists,String type);
}
